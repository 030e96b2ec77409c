/*
 * Each row shows the line name and "origin → terminal", where a null station prints as null. Taps
 * pass the tapped bean to the function from setItemClick and do nothing before one is set.
 */
package com.app.main.busline.adapter

import com.app.main.busline.bean.BusLineBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.bus.gotos.R

/** 线路列表：线路名，起点 → 终点 */
class SearchBusAdapter : BaseQuickAdapter<BusLineBean, BaseViewHolder>(R.layout.item_bus_line) {
    private var itemClick: ((BusLineBean) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position -> itemClick?.invoke(data[position]) }
    }

    fun setItemClick(click: (BusLineBean) -> Unit) {
        itemClick = click
    }

    override fun convert(holder: BaseViewHolder, item: BusLineBean) {
        holder.setText(R.id.tv_name, item.busLineName)
            .setText(R.id.tv_route, "${item.originatingStation} → ${item.terminalStation}")
    }
}
