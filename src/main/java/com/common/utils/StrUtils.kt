/*
 * True for null or a zero-length string; a string of spaces counts as non-empty.
 */
package com.common.utils

object StrUtils {
    fun isEmpty(str: String?) = str.isNullOrEmpty()
}
