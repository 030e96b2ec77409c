/*
 * Retrofit interface whose suspend functions POST to paths relative to the base URL chosen by
 * getHost. Every call returns an ApiResult, which callers unwrap with apiData. Parameters marked
 * @Query are appended to the URL even on these POSTs. Header maps passed per call are sent in
 * addition to the headers the client adds.
 */
package com.jalnozo.api

import com.appmodel.bean.ConfigData
import com.appmodel.bean.FeedbackRequest
import com.appmodel.bean.LoginInfo
import com.appmodel.bean.ProtocolItem
import com.appmodel.bean.RequestBean
import com.appmodel.bean.weather.WeatherResult
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @description 请求API相关
 */
interface ApiService {
    /**
     * The Gson converter set up in BaseApiClient serializes the RequestBean body to JSON.
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(
        @Body body: RequestBean
    ): ApiResult<ConfigData>


    /**
     * 获取短信验证码
     */
    @POST("ntyyap/agmbrv/user/sendAuthSms.json")
    suspend fun getSMS(
        @HeaderMap header: MutableMap<String, Any>,
        @Query("phoneNumber") phone: String,
        @Query("from") from: String,
    ): ApiResult<Any>

    /**
     * 描述: 获取用户token
     */
    @POST("ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json")
    suspend fun getLoginToken(
        @Body map: MutableMap<String, Any>,
        @Header("reqimei") reqimei: String,
    ): ApiResult<LoginInfo>

    /**
     * 获取协议配置信息
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): ApiResult<List<ProtocolItem>>

    /**
     * 获取反馈结果
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(
        @Body map: FeedbackRequest
    ): ApiResult<String>

    /**
     * 登录
     */
    @POST("ntyyap/agmbrv/user/phoneLoginAccount.json")
    suspend fun login(
        @Query("phoneNumber") phone: String,
        @Query("code") code: String,
        @HeaderMap headers: MutableMap<String, Any>,
    ): ApiResult<LoginInfo>

    @FormUrlEncoded
    @POST("ntyyap/agmbrv/weather/getWeather.json")
    suspend fun postWeatherInfo(
        @HeaderMap headers: MutableMap<String, Any>,
        @FieldMap map: MutableMap<String, Any>
    ): ApiResult<WeatherResult>
}
