/*
 * Forwards the sure tap to the listener set by setSureListen, then ConfirmDialog dismisses; with
 * no listener the tap only closes the dialog.
 */
package com.app.dialog

import android.app.Activity

/** 撤回同意确认 */
class DeleteUserDialog(activity: Activity) :
    ConfirmDialog(activity, "撤回同意", "撤回同意后将清除您的数据并退出应用，确定撤回吗？") {
    interface OnClickListen {
        fun onClickSure()
    }

    private var listen: OnClickListen? = null

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onSure() {
        listen?.onClickSure()
    }
}
