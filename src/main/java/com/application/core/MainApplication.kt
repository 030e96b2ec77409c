/*
 * onCreate sets CONTEXT and AppHolder.context before anything else; PrefsUtil, ToastUtils and
 * other helpers read CONTEXT and throw if used earlier.
 */
package com.application.core

import android.app.Application
import android.content.Context
import com.androidx.utils.PlateInsideActivityUtil
import sdk.sdk.sdk.sdk.app.AppHolder

class MainApplication : Application() {
    companion object {
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        AppHolder.context = this
        registerActivityLifecycleCallbacks(PlateInsideActivityUtil.getInstance())
    }
}
