/*
 * Returns the manufacturer name reported by android.os.Build.
 */
package com.common.utils

import android.os.Build

object DeviceUtil {
    fun getManufacturer(): String = Build.MANUFACTURER
}
