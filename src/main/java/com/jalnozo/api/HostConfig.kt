/*
 * Holds the base URLs and maps a host-type constant to its URL.
 */
package com.jalnozo.api

//配置域名
const val debugUrl = "https://app-api.appbrand.example/"
/**
 * Reads the system property on every access and falls back to the default URL when it is unset.
 */
val newUrl get() = System.getProperty("api.url") ?: "https://app-api.appbrand.example/"

const val THEME = "appbrand"
const val IS_DEBUG = false

const val bd_api = "https://aip.baidubce.com/"
const val BaseJiSuUrl = "https://api.jisuapi.com/"
const val BaseVideoUrl = "https://api.kuyinyun.com/"

const val NEW_URL = 2
const val ASTRO_FORTUNE_URL = 3
const val OTHER_URL = 4
const val VIDEO_URL = 5

/**
 * For example, getHost(3) returns the jisu base. Any value not listed throws
 * UninitializedPropertyAccessException.
 */
fun getHost(hostType: Int): String {
    return when (hostType) {
        //新版api
        NEW_URL -> newUrl
        //星座api
        ASTRO_FORTUNE_URL -> BaseJiSuUrl
        //其他api
        OTHER_URL -> bd_api
        //视频api
        VIDEO_URL -> BaseVideoUrl
        else -> null
    } ?: throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
}
