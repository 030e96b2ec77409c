/*
 * Converts dp to whole pixels with the application density, rounding by adding 0.5.
 */
package com.common.utils

import com.application.core.MainApplication

object DensityUtils {
    fun dp2px(dp: Float) = (dp * MainApplication.CONTEXT.resources.displayMetrics.density + 0.5f).toInt()
}
