/*
 * OkHttp interceptor that calls params() again for every request and adds each entry as a header
 * via toString().
 */
package com.jalnozo.api

import okhttp3.Interceptor
import okhttp3.Response

/** 把公共参数加到每个请求的请求头 */
class HeaderInterceptor(private val params: () -> Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        params().forEach { (key, value) -> builder.addHeader(key, value.toString()) }
        return chain.proceed(builder.build())
    }
}
