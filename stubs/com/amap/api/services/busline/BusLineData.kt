// Stand-in for the Gaode (AMap) SDK: the map renders natively and the search needs Gaode's servers.
// The lines it searches, read from amap-buslines.txt in stubs/ (a test may add its own).
package com.amap.api.services.busline

import com.amap.api.services.core.LatLonPoint

object BusLineData {
    val lines: MutableList<BusLineItem> by lazy { load() }

    /** city: a city name (市 ignored) or a citycode */
    fun inCity(line: BusLineItem, city: String?) =
        city?.removeSuffix("市").let { it == line.cityName.removeSuffix("市") || it == line.cityCode }

    // 城市|citycode|线路id|线路名|起点|终点|站名,纬度,经度;…
    private fun load(): MutableList<BusLineItem> =
        BusLineData::class.java.getResourceAsStream("/amap-buslines.txt")!!.bufferedReader().readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .mapTo(ArrayList()) { row ->
                val f = row.split("|")
                val stations = f[6].split(";").map { station ->
                    station.split(",").let { BusStationItem(it[0], LatLonPoint(it[1].toDouble(), it[2].toDouble())) }
                }
                BusLineItem(f[2], f[3], f[0], f[1], f[4], f[5], stations)
            }
}
