/*
 * Builds a new mutable list holding one CityBean per hot_cities array entry, in resource order.
 */
package com.common.utils

import com.application.core.MainApplication
import com.city.model.CityBean
import com.yn.bus.gotos.R

object HotCityRepository {
    fun getHotCites(): MutableList<CityBean> =
        MainApplication.CONTEXT.resources.getStringArray(R.array.hot_cities).mapTo(ArrayList()) { CityBean(it) }
}
