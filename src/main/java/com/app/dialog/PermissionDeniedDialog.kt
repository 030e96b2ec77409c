/*
 * The sure button opens this app's settings page and then calls setting(), which does nothing
 * unless overridden; the close button calls closeTop() before ConfirmDialog dismisses. Any type
 * besides 1 and 2 reads as location.
 */
package com.app.dialog

import android.app.Activity
import com.common.utils.AppInfo

/** 权限被拒绝（type 同 PermissionPromptDialog：1 相机，2 存储，3 定位） */
class PermissionDeniedDialog(activity: Activity, type: Int) : ConfirmDialog(
    activity,
    "权限未开启",
    "您已拒绝“${when (type) { 1 -> "相机"; 2 -> "存储"; else -> "定位" }}权限”，相关功能无法使用，可前往设置开启",
    "去设置",
    "关闭"
) {
    interface OnClickListener {
        fun setting() {}

        fun closeTop()
    }

    private var listener: OnClickListener? = null

    fun setOnDeleteListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onSure() {
        AppInfo.openSettings(mcontext)
        listener?.setting()
    }

    override fun onCancel() {
        listener?.closeTop()
    }
}
