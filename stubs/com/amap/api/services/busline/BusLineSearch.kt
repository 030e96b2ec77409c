// Stand-in for the Gaode (AMap) SDK: the map renders natively and the search needs Gaode's servers.
// Searches BusLineData: by name, the city's lines whose name holds the query, paged; by id, that line.
package com.amap.api.services.busline

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.services.core.AMapException

class BusLineSearch(context: Context, private val query: BusLineQuery?) {
    interface OnBusLineSearchListener {
        fun onBusLineSearched(result: BusLineResult?, rCode: Int)
    }

    private var listener: OnBusLineSearchListener? = null

    fun setOnBusLineSearchListener(listener: OnBusLineSearchListener?) {
        this.listener = listener
    }

    fun searchBusLineAsyn() {
        val query = query ?: return
        val result = if (query.category == BusLineQuery.SearchType.BY_LINE_ID) {
            val found = BusLineData.lines.filter { it.busLineId == query.queryString }
            BusLineResult(query, found.size, found)
        } else {
            val found = BusLineData.lines.filter {
                BusLineData.inCity(it, query.city) && it.busLineName.contains(query.queryString ?: "")
            }
            val size = query.pageSize.coerceAtLeast(1)
            BusLineResult(query, (found.size + size - 1) / size, found.drop(query.pageNumber * size).take(size))
        }
        Handler(Looper.getMainLooper()).post { listener?.onBusLineSearched(result, AMapException.CODE_AMAP_SUCCESS) }
    }
}
