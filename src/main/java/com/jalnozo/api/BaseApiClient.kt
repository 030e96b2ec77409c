/*
 * Builds Retrofit services on a shared OkHttp setup. getService creates a fresh client through
 * getClient each time it is called. That client adds common headers, logging and a 5-second
 * connect and read timeout, then lets the subclass finish the builder through handleBuilder.
 */
package com.jalnozo.api

import com.common.utils.AppInfo
import com.common.utils.DeviceUtil
import com.common.utils.PrefsUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * @description 请求器基类
 */
abstract class BaseApiClient {

    /**
     * Reads the whole body into a string and rebuilds the response around it with the same media
     * type, so the converter still gets intact content. A null body stays null.
     */
    private val mLoggingInterceptor = Interceptor { chain: Interceptor.Chain ->
        val response = chain.proceed(chain.request())

        val mediaType = response.body?.contentType()
        val content = response.body?.string()
        response.newBuilder()
            .body(content?.toResponseBody(mediaType))
            .build()
    }

    /**
     * 获取client
     */
    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // BASIC logs only the request and response lines, not headers or bodies.
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        // Interceptors run in the order they are added, so the common headers are already attached
        // when the request is logged.
        builder.addInterceptor(HeaderInterceptor { getCommonHeadParams() })
            .addInterceptor(loggingInterceptor)
            .addInterceptor(mLoggingInterceptor)
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
        // Called after the defaults are set, so a subclass can add to them or replace them.
        // ApiClient uses it to add a cookie jar.
        handleBuilder(builder)
        return builder.build()
    }

    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * 获取service
     *
     * @param serviceClass 类
     * @param <S> 泛型
     * @return service
     */
    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        return Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost(hostType))
            .build()
            .create(serviceClass)
    }

    /**
     * 添加公共请求参数
     *
     * @return 参数map
     */
    protected open fun getCommonHeadParams(): Map<String, Any> {
        val params = HashMap<String, Any>()

        params["brand"] = DeviceUtil.getManufacturer().lowercase(Locale.getDefault())
        params["reqtime"] = System.currentTimeMillis()
        //参数来源
        params["reqAppSource"] = "xzgj"
        // Dots are removed before parsing, so version 1.2.3 is sent as 123. A name containing
        // other non-digits would throw NumberFormatException.
        params["appver"] = AppInfo.getAppVersionName().replace(".", "").toInt()
        params["reqimei"] = ""
        params["channel"] = PrefsUtil.getString("cpt_chl") ?: ""
        return params
    }

    companion object {

        private const val TIME_OUT = 5
    }

}
