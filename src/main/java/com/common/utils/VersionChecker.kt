/*
 * Missing or non-numeric parts count as 0, so 1.2 equals 1.2.0 and 1.10 is newer than 1.9; equal
 * versions give false.
 */
package com.common.utils

object VersionChecker {
    /** latest 比 current 高时为 true，按点分的各段数字依次比较 */
    fun isUpdata(current: String, latest: String): Boolean {
        val now = current.split(".")
        val new = latest.split(".")
        for (i in 0 until maxOf(now.size, new.size)) {
            val a = now.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = new.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) return b > a
        }
        return false
    }
}
