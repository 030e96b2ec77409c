/*
 * Uses a fresh default Gson per call; a null object becomes the text null.
 */
package com.common.utils

import com.google.gson.Gson

object JsonUtil {
    fun objectToString(obj: Any?): String = Gson().toJson(obj)
}
