/*
 * Wraps one mutable, nullable city name; HotCityRepository fills it from resources.
 */
package com.city.model

data class CityBean(var city: String? = null)
