/*
 * Each call reads a whole list from PrefsUtil, changes it in memory and writes it all back as
 * JSON, so nothing is cached. Entries are identified by cityCode plus busLineId. Collecting
 * replaces a match in place or appends, and a repeated search moves to the front.
 */
package com.app.main.busline.helper

import com.app.main.busline.bean.BusCityBean
import com.app.main.busline.bean.BusLineBean
import com.common.utils.PrefsUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** 收藏线路与搜索记录，以 JSON 存在 PrefsUtil */
object BusCollectHelper {
    private const val COLLECT = "bus_collect"
    private const val SEARCH = "bus_search"

    /**
     * A missing key or a stored JSON null gives a new empty list.
     */
    private fun read(key: String): MutableList<BusLineBean> = PrefsUtil.getString(key)?.let {
        Gson().fromJson<MutableList<BusLineBean>>(it, object : TypeToken<MutableList<BusLineBean>>() {}.type)
    } ?: ArrayList()

    private fun save(key: String, list: List<BusLineBean>) = PrefsUtil.set(key, Gson().toJson(list))

    /**
     * Returns -1 when absent; null fields match null fields.
     */
    private fun find(list: List<BusLineBean>, cityCode: String?, busLineId: String?) =
        list.indexOfFirst { it.cityCode == cityCode && it.busLineId == busLineId }

    fun judgeBusIsCollect(cityCode: String, busLineId: String) = find(read(COLLECT), cityCode, busLineId) >= 0

    fun getBusCityName(cityCode: String, busLineId: String): String =
        read(COLLECT).let { it.getOrNull(find(it, cityCode, busLineId)) }?.cityName ?: ""

    fun setBusCollect(bean: BusLineBean) {
        val list = read(COLLECT)
        val index = find(list, bean.cityCode, bean.busLineId)
        if (index >= 0) list[index] = bean else list.add(bean)
        save(COLLECT, list)
    }

    fun deleteBusCollect(bean: BusLineBean) {
        val list = read(COLLECT)
        find(list, bean.cityCode, bean.busLineId).let { if (it >= 0) list.removeAt(it) }
        save(COLLECT, list)
    }

    /**
     * groupBy keeps first-seen order: lines in cities A, B, A give two groups, with A first
     * holding both of its lines.
     */
    fun collectBusList(): List<BusCityBean> =
        read(COLLECT).groupBy { it.cityName }.map { BusCityBean(it.key, it.value.toMutableList()) }

    fun insertBusSerch(bean: BusLineBean) {
        val list = read(SEARCH)
        // Dropping the old copy before inserting at index 0 keeps one entry per line, newest
        // first.
        find(list, bean.cityCode, bean.busLineId).let { if (it >= 0) list.removeAt(it) }
        list.add(0, bean)
        save(SEARCH, list)
    }

    fun getBusSerchList(): MutableList<BusLineBean> = read(SEARCH)

    fun cleanBusSerchList() = save(SEARCH, emptyList())
}
