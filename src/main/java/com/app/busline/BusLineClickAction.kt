/*
 * Opens BusLineActivity from the home fragment for one bus line, passing that line's busLineId and
 * cityCode as intent extras.
 */
package com.app.busline

import android.content.Intent
import com.app.main.busline.bean.BusLineBean

class BusLineClickAction(
    private val fragment: HomeFragment,
    private val bean: BusLineBean
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), BusLineActivity::class.java)
        intent.putExtra("busLineId", bean.busLineId)
        intent.putExtra("cityCode", bean.cityCode)
        fragment.startActivity(intent)
    }
}
