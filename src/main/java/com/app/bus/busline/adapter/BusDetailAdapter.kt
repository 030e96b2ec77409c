/*
 * Binds each string item unchanged into tv_station of the item_station row, one row per item in
 * list order.
 */
package com.app.bus.busline.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.bus.gotos.R

/** 线路站点，一站一行 */
class BusDetailAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_station) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_station, item)
    }
}
