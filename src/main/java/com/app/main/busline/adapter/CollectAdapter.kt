/*
 * Header rows (null busLineId) and line rows share item_bus_line in one flat list, and convert
 * switches which views show. Row taps reach itemClick only for line rows, while tv_delete taps
 * pass whichever row was hit to deleteCollect. Headers keep that button invisible, so it cannot be
 * tapped there.
 */
package com.app.main.busline.adapter

import com.app.main.busline.bean.BusLineBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.bus.gotos.R

/** 收藏列表：busLineId 为空的是城市标题行，其余是可删除的线路行 */
class CollectAdapter : BaseQuickAdapter<BusLineBean, BaseViewHolder>(R.layout.item_bus_line) {
    private var itemClick: ((BusLineBean) -> Unit)? = null
    private var deleteCollect: ((BusLineBean) -> Unit)? = null

    init {
        addChildClickViewIds(R.id.tv_delete)
        setOnItemClickListener { _, _, position ->
            data[position].takeIf { it.busLineId != null }?.let { itemClick?.invoke(it) }
        }
        setOnItemChildClickListener { _, _, position -> deleteCollect?.invoke(data[position]) }
    }

    fun setItemClick(click: (BusLineBean) -> Unit) {
        itemClick = click
    }

    fun setDeleteCollect(delete: (BusLineBean) -> Unit) {
        deleteCollect = delete
    }

    override fun convert(holder: BaseViewHolder, item: BusLineBean) {
        val header = item.busLineId == null
        // Every text is set on both kinds of row; on a header the route reads "null → null" when
        // its stations are null.
        holder.setGone(R.id.tv_city, !header).setGone(R.id.ll_line, header).setVisible(R.id.tv_delete, !header)
            .setText(R.id.tv_city, item.cityName)
            .setText(R.id.tv_name, item.busLineName)
            .setText(R.id.tv_route, "${item.originatingStation} → ${item.terminalStation}")
    }
}
