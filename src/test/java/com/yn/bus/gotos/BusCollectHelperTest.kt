/*
 * Robolectric tests for BusCollectHelper's collected lines and search history, which persist
 * between calls, and for how HotCityAdapter shows city names and the current city.
 */
package com.yn.bus.gotos

import android.widget.FrameLayout
import android.widget.TextView
import com.app.busline.HotCityFragment
import com.app.main.busline.bean.BusLineBean
import com.app.main.busline.data.CurrentCityStore
import com.app.main.busline.helper.BusCollectHelper
import com.city.model.CityBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BusCollectHelperTest {
    /**
     * Builds a line whose name defaults to its id, with code in both of the last two slots and
     * fixed ends.
     */
    private fun line(id: String, code: String, name: String = id) = BusLineBean(name, id, "甲", "乙", code, code)

    @Test
    fun collectReplacesDeletesAndGroupsByCity() {
        BusCollectHelper.setBusCollect(line("1", "北京"))
        BusCollectHelper.setBusCollect(line("1", "上海"))
        BusCollectHelper.setBusCollect(line("2", "北京"))
        BusCollectHelper.setBusCollect(line("1", "北京", "1路新"))
        assertEquals(
            listOf("北京" to listOf("1路新", "2"), "上海" to listOf("1")),
            BusCollectHelper.collectBusList().map { group -> group.cityName to group.busList.map { it.busLineName } }
        )
        assertEquals("", BusCollectHelper.getBusCityName("广州", "1"))
        BusCollectHelper.deleteBusCollect(BusLineBean(busLineId = "1", cityCode = "北京"))
        assertFalse(BusCollectHelper.judgeBusIsCollect("北京", "1"))
        assertTrue(BusCollectHelper.judgeBusIsCollect("上海", "1"))
    }

    @Test
    fun searchHistoryNewestFirstOneEntryALine() {
        // Re-inserting 北京1 moves it to the front instead of adding a second copy.
        listOf(line("1", "北京"), line("2", "北京"), line("1", "上海"), line("1", "北京")).forEach { BusCollectHelper.insertBusSerch(it) }
        assertEquals(listOf("北京1", "上海1", "北京2"), BusCollectHelper.getBusSerchList().map { it.cityCode + it.busLineId })
        BusCollectHelper.cleanBusSerchList()
        assertTrue(BusCollectHelper.getBusSerchList().isEmpty())
    }

    @Test
    fun hotCitiesShowShortNamesAndTheCurrentCity() {
        CurrentCityStore.currenCity = "上海"
        val adapter = HotCityFragment.HotCityAdapter(R.layout.dlcqjb_cgraea)
        adapter.setNewInstance(mutableListOf(CityBean("西双版纳傣族自治州"), CityBean("上海")))
        // Each row is bound on its own view. The test expects 西双版纳傣族自治州 cut to 西双, and only the
        // current city, 上海, selected.
        val views = (0..1).map { position ->
            adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
                .also { adapter.bindViewHolder(it, position) }.itemView as TextView
        }
        assertEquals(listOf("西双", "上海"), views.map { it.text })
        assertEquals(listOf(false, true), views.map { it.isSelected })
    }
}
