/*
 * Converts the line's direction coordinates to map points once. addToMap draws a polyline through
 * them and places markers titled with the origin and terminal stations at the first and last
 * points. It keeps references so that removeFromMap can take them off and reset. zoomToSpan fits
 * the camera to every point. Without a map or points, drawing and zooming do nothing.
 */
package com.app.bus.busline.overlay

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.busline.BusLineItem

/** 在地图上画出一条公交线路：走向折线与起终点标记 */
class BusLineOverlay(context: Context, private val aMap: AMap?, private val busLineItem: BusLineItem) {
    private val points = busLineItem.directionsCoordinates.map { LatLng(it.latitude, it.longitude) }
    private var polyline: Polyline? = null
    private val markers = ArrayList<Marker>()

    fun addToMap() {
        val map = aMap ?: return
        if (points.isEmpty()) return
        polyline = map.addPolyline(PolylineOptions().addAll(points))
        markers.add(map.addMarker(MarkerOptions().position(points.first()).title(busLineItem.originatingStation)))
        markers.add(map.addMarker(MarkerOptions().position(points.last()).title(busLineItem.terminalStation)))
    }

    fun removeFromMap() {
        polyline?.remove()
        polyline = null
        markers.forEach { it.remove() }
        markers.clear()
    }

    fun zoomToSpan() {
        if (points.isEmpty()) return
        val builder = LatLngBounds.builder()
        points.forEach { builder.include(it) }
        // The second argument is the padding, in pixels, kept between the bounds and the map
        // edges.
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50))
    }
}
