/*
 * An empty class with no properties, constructor parameters or functions.
 */
package com.appmodel.bean.weather

class WeatherResult
