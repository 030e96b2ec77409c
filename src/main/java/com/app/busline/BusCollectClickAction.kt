/*
 * Toggles whether the bus line shown by a BusLineActivity is saved, and is run as a no-argument
 * callback. It flips the activity's isCollect flag, shows a toast and swaps the collect icon. It
 * then deletes or stores a BusLineBean through BusCollectHelper. Both branches post a
 * BusCollectChangedEvent on the default EventBus so subscribers can reload.
 */
package com.app.busline

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.main.busline.helper.BusCollectHelper
import com.app.main.busline.data.CurrentCityStore
import com.app.main.busline.bean.BusCollectChangedEvent
import com.app.main.busline.bean.BusLineBean
import com.common.utils.ToastUtils
import com.yn.bus.gotos.R
import org.greenrobot.eventbus.EventBus

class BusCollectClickAction constructor(private val busLineActivity: BusLineActivity) :
    Function0<Unit> {
    override fun invoke() {
        // The flag alone picks the branch. Each branch sets it before doing anything else, so the
        // next tap takes the opposite path.
        if (busLineActivity.isCollect) {
            busLineActivity.isCollect = false
            ToastUtils.showShort("取消收藏成功")
            val mCollectImg = busLineActivity.findViewById<AppCompatImageView>(R.id.xtjzpl_vuzbvt)
            mCollectImg.setImageResource(R.mipmap.mpenjkh_uzfy)
            // Reads the stored city name while the record still exists. A later re-collect in the
            // else branch can then reuse it.
            busLineActivity.busCityName =
                BusCollectHelper.getBusCityName(busLineActivity.cityCode.toString(),busLineActivity. busLineId.toString())
            // Deletion is keyed only by busLineId and cityCode, so no other fields are passed.
            BusCollectHelper.deleteBusCollect(
                BusLineBean(
                    busLineId = busLineActivity.busLineId,
                    cityCode = busLineActivity.cityCode
                )
            )
            //发送刷新消息
            EventBus.getDefault().post(BusCollectChangedEvent())
        } else {
            busLineActivity.isCollect = true
            ToastUtils.showShort("收藏成功")
            val mCollectImg = busLineActivity.findViewById<AppCompatImageView>(R.id.xtjzpl_vuzbvt)
            mCollectImg.setImageResource(R.mipmap.fxpdc_dwrivuj_vxca)
            // If busCityName is null or empty, CurrentCityStore.currenCity is stored. Otherwise
            // the name read at removal is kept, so a line un-collected and re-collected on this
            // screen keeps its earlier city.
            if (null == busLineActivity.busCityName || busLineActivity.busCityName?.isEmpty() ==true) {
                BusCollectHelper.setBusCollect(
                    BusLineBean(
                        busLineActivity.findViewById<TextView>(R.id.bvpx_ntxcdxj).text.toString(),
                        busLineActivity.busLineId,
                        busLineActivity.findViewById<AppCompatTextView>(R.id.mmkhs_xytcti).text.toString(),
                        busLineActivity.findViewById<AppCompatTextView>(R.id.dmdo).text.toString(),
                        busLineActivity.cityCode,
                        CurrentCityStore.currenCity
                    )
                )
            } else {
                BusCollectHelper.setBusCollect(
                    BusLineBean(
                        busLineActivity.findViewById<TextView>(R.id.bvpx_ntxcdxj).text.toString(),
                        busLineActivity.busLineId,
                        busLineActivity.findViewById<AppCompatTextView>(R.id.mmkhs_xytcti).text.toString(),
                        busLineActivity.findViewById<AppCompatTextView>(R.id.dmdo).text.toString(),
                        busLineActivity.cityCode,
                        busLineActivity.busCityName
                    )
                )
            }
            //发送刷新消息
            EventBus.getDefault().post(BusCollectChangedEvent())
        }
    }
}
