/*
 * Every call fetches the private bus_prefs file through the application context and writes with
 * apply, which updates memory at once and disk in the background. Missing keys read as false or
 * the given default, null, or 0.
 */
package com.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.application.core.MainApplication

object PrefsUtil {
    private val prefs: SharedPreferences
        get() = MainApplication.CONTEXT.getSharedPreferences("bus_prefs", Context.MODE_PRIVATE)

    fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun set(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun set(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun setLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false) = prefs.getBoolean(key, default)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun getInt(key: String) = prefs.getInt(key, 0)
}
