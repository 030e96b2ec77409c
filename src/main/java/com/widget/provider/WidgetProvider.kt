/*
 * onEnabled runs when the first instance is added and onDisabled after the last is removed, so
 * isCreateWg says whether any exists.
 */
package com.widget.provider

import android.appwidget.AppWidgetProvider
import android.content.Context
import com.common.utils.PrefsUtil

/** 桌面小部件：记录是否已添加，内容由 MainActivity 填写 */
class WidgetProvider : AppWidgetProvider() {
    override fun onEnabled(context: Context) = PrefsUtil.set("isCreateWg", true)

    override fun onDisabled(context: Context) = PrefsUtil.set("isCreateWg", false)
}
