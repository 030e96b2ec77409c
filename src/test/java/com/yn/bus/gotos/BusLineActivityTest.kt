/*
 * Robolectric tests for BusLineActivity, fed by the map library's test line data. They cover line
 * details, stations and map drawing, swapping direction and the empty case. They also check how
 * collecting a line updates storage and MainActivity's collect tab.
 */
package com.yn.bus.gotos

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.amap.api.services.busline.BusLineData
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusStationItem
import com.amap.api.services.core.LatLonPoint
import com.app.busline.BusLineActivity
import com.app.main.MainActivity
import com.app.main.busline.helper.BusCollectHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.drasator.util.AgreementState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BusLineActivityTest {
    /**
     * The city is always 北京; only the line id varies.
     */
    private fun open(id: String) = launch<BusLineActivity>(
        Intent(RuntimeEnvironment.getApplication(), BusLineActivity::class.java).putExtra("busLineId", id).putExtra("cityCode", "北京")
    )

    private fun BusLineActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Station names come straight from the list adapter's data.
     */
    private fun BusLineActivity.stations() = (findViewById<RecyclerView>(R.id.cgipt).adapter as BaseQuickAdapter<*, *>).data

    /**
     * Resource id behind the star's drawable, which tells a collected line from one that is not.
     */
    private fun BusLineActivity.collectIcon() =
        shadowOf(findViewById<ImageView>(R.id.xtjzpl_vuzbvt).drawable).createdFromResId

    @Test
    fun lineDetailShowsStationsMapAndSwaps() {
        val line = open("BJ010")
        assertEquals(listOf("10路", "南河沿", "北京西站"), listOf(R.id.bvpx_ntxcdxj, R.id.mmkhs_xytcti, R.id.dmdo).map { line.text(it) })
        assertEquals(listOf("南河沿", "天安门东", "前门", "虎坊桥", "广安门", "北京西站"), line.stations())
        // The map is filled in only after 500 ms. Then one polyline runs through all six stations,
        // with markers only at the two ends.
        idleFor(500)
        val map = line.findViewById<MapView>(R.id.rggybbw_ljdo).map
        assertEquals(6, map.polylines.single().points.size)
        assertEquals(listOf("南河沿", "北京西站"), map.markers.map { it.title })
        assertEquals(39.8890, map.camera!!.bounds.southwest.latitude, 1e-9)

        // nsgatam swaps the end labels and reverses the station list; alqvq_boeymom finishes the
        // activity.
        line.findViewById<View>(R.id.nsgatam).tap()
        assertEquals(listOf("北京西站", "南河沿"), listOf(line.text(R.id.mmkhs_xytcti), line.text(R.id.dmdo)))
        assertEquals("北京西站", line.stations().first())
        line.findViewById<View>(R.id.alqvq_boeymom).tap()
        assertTrue(line.isFinishing)
    }

    @Test
    fun lineWithoutStationsBetweenShowsEmptyView() {
        val stations = listOf(BusStationItem("甲", LatLonPoint(1.0, 2.0)), BusStationItem("乙", LatLonPoint(3.0, 4.0)))
        val short = BusLineItem("T1", "短线(甲--乙)", "北京", "010", "甲", "乙", stations)
        // BusLineData.lines is shared static data, so the added line is removed in finally even if
        // an assertion fails.
        BusLineData.lines.add(short)
        try {
            val line = open("T1")
            assertEquals(View.VISIBLE, line.findViewById<View>(R.id.ynamgp_fchxd).visibility)
            assertEquals(View.GONE, line.findViewById<View>(R.id.cgipt).visibility)
        } finally {
            BusLineData.lines.remove(short)
        }
    }

    @Test
    fun saveAndUnsaveRefreshesTheCollectTab() {
        AgreementState.saveAgreement(true)
        // MainActivity is opened first and fggyk tapped, so the test can watch its figo_vzawzz
        // list react to the save made in BusLineActivity.
        val main = launch<MainActivity>()
        main.findViewById<View>(R.id.fggyk).tap()
        val line = open("BJ101")
        val star = line.findViewById<View>(R.id.xtjzpl_vuzbvt)
        assertEquals(R.mipmap.mpenjkh_uzfy, line.collectIcon())

        // Collecting shows 收藏成功, swaps the icon, and stores 101路 under 北京 with its two ends;
        // main's list then has 2 items.
        star.tap()
        assertEquals("收藏成功", toast())
        assertEquals(R.mipmap.fxpdc_dwrivuj_vxca, line.collectIcon())
        assertEquals("北京", BusCollectHelper.getBusCityName("北京", "BJ101"))
        val saved = BusCollectHelper.collectBusList().single().busList.single()
        assertEquals(listOf("101路", "百万庄", "红庙路口西"), listOf(saved.busLineName, saved.originatingStation, saved.terminalStation))
        assertEquals(2, main.findViewById<RecyclerView>(R.id.figo_vzawzz).adapter!!.itemCount)

        idleFor(500)
        // Uncollecting reverses each of those steps, and main shows wwoqylm.
        star.tap()
        assertEquals("取消收藏成功", toast())
        assertEquals(R.mipmap.mpenjkh_uzfy, line.collectIcon())
        assertFalse(BusCollectHelper.judgeBusIsCollect("北京", "BJ101"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.wwoqylm).visibility)
    }
}
