/*
 * setPaddingSmart adds the status bar height to the view's current top padding and keeps the other
 * sides, so each call adds it once more.
 */
package com.common.utils

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtils {
    /** 给标题栏加上状态栏的高度 */
    fun setPaddingSmart(activity: Activity, view: View) = view.setPadding(
        view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(activity), view.paddingRight, view.paddingBottom
    )

    /** 状态栏深色图标 */
    fun darkMode(activity: Activity) = ImmersionBar.with(activity).statusBarDarkFont(true).init()
}
