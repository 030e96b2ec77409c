/*
 * Both use the application context and differ only in short versus long duration.
 */
package com.common.utils

import android.widget.Toast
import com.application.core.MainApplication

object ToastUtils {
    fun showShort(msg: String) = Toast.makeText(MainApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()

    fun showLong(msg: String) = Toast.makeText(MainApplication.CONTEXT, msg, Toast.LENGTH_LONG).show()
}
