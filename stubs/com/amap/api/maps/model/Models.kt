// Stand-in for the Gaode (AMap) SDK: the map renders natively and the search needs Gaode's servers.
// What BusLineOverlay draws: points, bounds, a polyline and markers.
package com.amap.api.maps.model

import com.amap.api.maps.AMap

data class LatLng(val latitude: Double, val longitude: Double)

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    companion object {
        fun builder() = Builder()
    }

    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(point: LatLng) = apply { points.add(point) }

        fun build() = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }
}

class PolylineOptions {
    val points = ArrayList<LatLng>()

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(position: LatLng) = apply { this.position = position }

    fun title(title: String?) = apply { this.title = title }
}

class Polyline(private val map: AMap, val points: List<LatLng>) {
    fun remove() {
        map.polylines.remove(this)
    }
}

class Marker(private val map: AMap, val position: LatLng?, val title: String?) {
    fun remove() {
        map.markers.remove(this)
    }
}
