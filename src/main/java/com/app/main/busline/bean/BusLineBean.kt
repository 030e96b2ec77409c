/*
 * Every field defaults to null; stored entries are matched on cityCode plus busLineId, and a null
 * busLineId marks a header row.
 */
package com.app.main.busline.bean

data class BusLineBean(
    var busLineName: String? = null,
    var busLineId: String? = null,
    var originatingStation: String? = null,
    var terminalStation: String? = null,
    var cityCode: String? = null,
    var cityName: String? = null
)

/** 按城市分组的收藏线路 */
data class BusCityBean(val cityName: String?, val busList: MutableList<BusLineBean>)
