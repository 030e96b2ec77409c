/*
 * Each doubleClick call keeps its own last-tap time; starting at -500 ms lets the first tap
 * through, and taps within 500 ms of an accepted one are dropped.
 */
package com.common.utils

import android.os.SystemClock
import android.view.View

object ClickUtil {
    private const val INTERVAL = 500L

    interface OnEvent {
        fun onEventClick()
    }

    /** 防重复点击：间隔内的第二次点击不响应 */
    fun doubleClick(view: View, event: OnEvent, type: Int = 0) {
        var last = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL) {
                last = now
                event.onEventClick()
            }
        }
    }
}
