// Stand-in for the Gaode (AMap) SDK: the map renders natively and the search needs Gaode's servers.
// Bus lines and their stations, as the search answers them.
package com.amap.api.services.busline

import com.amap.api.services.core.LatLonPoint

class BusStationItem(val busStationName: String, val latLonPoint: LatLonPoint)

class BusLineItem(
    val busLineId: String,
    val busLineName: String,
    val cityName: String,
    val cityCode: String,
    val originatingStation: String,
    val terminalStation: String,
    val busStations: List<BusStationItem>
) {
    /** the line's course: its stations' points */
    val directionsCoordinates get() = busStations.map { it.latLonPoint }
}

data class BusLineQuery(
    val queryString: String?,
    val category: SearchType,
    val city: String?,
    var pageSize: Int = 10,
    var pageNumber: Int = 0
) {
    enum class SearchType { BY_LINE_ID, BY_LINE_NAME }
}

class BusLineResult(val query: BusLineQuery, val pageCount: Int, val busLines: List<BusLineItem>)
