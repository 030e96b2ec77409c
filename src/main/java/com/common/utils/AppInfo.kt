/*
 * getAppVersionName reads the installed version name through the application context and gives an
 * empty string when none is set; openSettings opens this app's system details page from the given
 * context.
 */
package com.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.application.core.MainApplication

object AppInfo {
    fun getAppVersionName(): String = MainApplication.CONTEXT.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }

    /** 打开本应用的系统设置页 */
    fun openSettings(context: Context) = context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    )
}
