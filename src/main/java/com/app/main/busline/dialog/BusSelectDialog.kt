/*
 * Sure forwards to the listener's sure() and ConfirmDialog then dismisses; the dialog clears
 * nothing itself, and cancel only closes it.
 */
package com.app.main.busline.dialog

import android.app.Activity
import com.app.dialog.ConfirmDialog

/** 清空搜索记录确认 */
class BusSelectDialog(activity: Activity) : ConfirmDialog(activity, "提示", "确定清空全部搜索记录吗？") {
    interface OnSelectListener {
        fun sure()
    }

    private var listener: OnSelectListener? = null

    fun setOnSelectButtonListener(listener: OnSelectListener) {
        this.listener = listener
    }

    override fun onSure() {
        listener?.sure()
    }
}
