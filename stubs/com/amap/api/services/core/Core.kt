// Stand-in for the Gaode (AMap) SDK: the map renders natively and the search needs Gaode's servers.
package com.amap.api.services.core

data class LatLonPoint(val latitude: Double, val longitude: Double)

class AMapException(message: String) : Exception(message) {
    companion object {
        const val CODE_AMAP_SUCCESS = 1000
    }
}
