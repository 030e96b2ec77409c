/*
 * Divides a by b with BigDecimal, rounding half up: div(2.0, 3.0, 2) gives 0.67.
 */
package com.common.utils

import java.math.BigDecimal
import java.math.RoundingMode

object MathUtil {
    fun div(a: Double, b: Double, scale: Int): Double =
        BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).toDouble()
}
