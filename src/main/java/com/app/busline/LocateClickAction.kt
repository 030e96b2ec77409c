/*
 * On a locate tap, a location is requested when checkLoca passes. Otherwise, with internet, isGps
 * picks between the settings dialog and the system GPS screen; without internet, a toast asks the
 * user to connect.
 */
package com.app.busline

import com.common.utils.ToastUtils
import com.common.utils.isInternetAvailable

class LocateClickAction(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        if (fragment.checkLoca()) {
            fragment.requestLocation()
        } else {
            if (isInternetAvailable()) {
                if (fragment.isGps()) {
                    fragment.toSettingDialog()
                } else {
                    fragment.toSystemGPS()
                }
            } else {
                ToastUtils.showLong("请连接网络")
            }
        }
    }
}
