// Stand-in for the Gaode (AMap) SDK: the map renders natively and the search needs Gaode's servers.
// The map keeps what is drawn on it, so that it can be read.
package com.amap.api.maps

import android.view.View
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions

class AMap {
    interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker?): Boolean
    }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker?): View?

        fun getInfoContents(marker: Marker?): View?
    }

    val polylines = ArrayList<Polyline>()
    val markers = ArrayList<Marker>()
    var camera: CameraUpdate? = null
        private set
    /**
     * The click listener and info window adapter are only stored and never called here, unlike the
     * SDK's AMap, which calls them when a marker is tapped.
     */
    private var markerClickListener: OnMarkerClickListener? = null
    private var infoWindowAdapter: InfoWindowAdapter? = null

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    fun addPolyline(options: PolylineOptions) = Polyline(this, options.points.toList()).also { polylines.add(it) }

    fun addMarker(options: MarkerOptions) = Marker(this, options.position, options.title).also { markers.add(it) }

    fun moveCamera(update: CameraUpdate) {
        camera = update
    }

    fun clear() {
        polylines.clear()
        markers.clear()
    }
}

class CameraUpdate(val bounds: LatLngBounds, val padding: Int)

object CameraUpdateFactory {
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds, padding)
}
