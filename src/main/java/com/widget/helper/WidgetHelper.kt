/*
 * Asks the launcher to pin a WidgetProvider widget, passing no extra options and no success
 * callback.
 */
package com.widget.helper

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.widget.provider.WidgetProvider

/** 请求系统把小部件固定到桌面 */
fun showApWidget(context: Context) {
    AppWidgetManager.getInstance(context).requestPinAppWidget(ComponentName(context, WidgetProvider::class.java), null, null)
}
