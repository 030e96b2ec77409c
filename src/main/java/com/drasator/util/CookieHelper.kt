/*
 * Cookies live only in memory, keyed by host, and every access locks on the store. A new cookie
 * replaces any stored one of the same name for that host. Loading returns only unexpired cookies
 * that match the request URL.
 */
package com.drasator.util

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** 按域名保存服务器下发的 cookie */
object CookieHelper {
    private val store = HashMap<String, MutableList<Cookie>>()

    private val cookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            synchronized(store) {
                val list = store.getOrPut(url.host) { ArrayList() }
                list.removeAll { old -> cookies.any { it.name == old.name } }
                list.addAll(cookies)
            }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(store) {
            store[url.host]?.filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) } ?: emptyList()
        }
    }

    fun getCookieJar(): CookieJar = cookieJar
}
