/*
 * Reading falls back to the built-in default city when the stored value is missing or empty.
 */
package com.app.main.busline.data

import com.common.utils.PrefsUtil

object CurrentCityStore {
    private const val KEY = "city_manager"

    var currenCity: String
        get() = PrefsUtil.getString(KEY).takeUnless { it.isNullOrEmpty() } ?: "北京"
        set(value) = PrefsUtil.set(KEY, value)
}
