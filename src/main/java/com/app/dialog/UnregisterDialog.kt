/*
 * Only type 0 gets the first-warning texts; every other value shows the final confirmation. Sure
 * calls onClickAgree if a listener is set, and the dialog then dismisses.
 */
package com.app.dialog

import android.app.Activity

/** 注销账号：type 0 首次提醒，1 最终确认 */
class UnregisterDialog(activity: Activity, type: Int) : ConfirmDialog(
    activity,
    if (type == 0) "注销账号" else "确认注销",
    if (type == 0) "注销后您的所有数据将被清除且无法恢复，是否继续？" else "请再次确认是否注销账号，注销后将退出应用。"
) {
    interface OnClickListen {
        fun onClickAgree()
    }

    private var listen: OnClickListen? = null

    fun setSurekListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onSure() {
        listen?.onClickAgree()
    }
}
