// Stand-in for the Gaode (AMap) SDK: the map renders natively and the search needs Gaode's servers.
// Bus routes between two points: one path for each line of the city that stops at both.
package com.amap.api.services.route

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.busline.BusLineData
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusStationItem
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint

class RouteBusLineItem(line: BusLineItem, val passStations: List<BusStationItem>) {
    val busLineId = line.busLineId
}

class BusStep(val busLines: List<RouteBusLineItem>) {
    val busLine get() = busLines[0]
}

class BusPath(val steps: List<BusStep>)

class BusRouteResult(val paths: List<BusPath>)

class DriveRouteResult

class RideRouteResult

class WalkRouteResult

class RouteSearch(context: Context) {
    interface OnRouteSearchListener {
        fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int)

        fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int)

        fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int)

        fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int)
    }

    class FromAndTo(val from: LatLonPoint, val to: LatLonPoint)

    class BusRouteQuery(val fromAndTo: FromAndTo, val mode: Int, val city: String?, val nightFlag: Int)

    private var listener: OnRouteSearchListener? = null

    fun setRouteSearchListener(listener: OnRouteSearchListener?) {
        this.listener = listener
    }

    /**
     * Unlike the SDK, which asks Gaode's servers and may join several lines with walking steps,
     * each path here has one step on one line, and the mode and nightFlag are ignored.
     */
    fun calculateBusRouteAsyn(query: BusRouteQuery) {
        val paths = BusLineData.lines.filter { BusLineData.inCity(it, query.city) }.mapNotNull { line ->
            val points = line.directionsCoordinates
            val from = points.indexOf(query.fromAndTo.from)
            val to = points.indexOf(query.fromAndTo.to)
            if (from < 0 || to < 0) return@mapNotNull null
            // the stations strictly between the two, in travel order
            val between = (minOf(from, to) + 1 until maxOf(from, to)).map { line.busStations[it] }
            BusPath(listOf(BusStep(listOf(RouteBusLineItem(line, if (from > to) between.reversed() else between)))))
        }
        Handler(Looper.getMainLooper()).post { listener?.onBusRouteSearched(BusRouteResult(paths), AMapException.CODE_AMAP_SUCCESS) }
    }
}
