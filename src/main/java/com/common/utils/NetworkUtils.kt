/*
 * True only when an active network exists and reports itself connected; no active network counts
 * as offline.
 */
package com.common.utils

import android.content.Context
import android.net.ConnectivityManager
import com.application.core.MainApplication

fun isInternetAvailable(): Boolean {
    val manager = MainApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
