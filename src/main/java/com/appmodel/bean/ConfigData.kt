/*
 * Pairs an integer status with an optional config value string.
 */
package com.appmodel.bean

data class ConfigData(val status: Int, val configValue: String?)
