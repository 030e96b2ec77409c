/*
 * Lazily builds an ApiService for one host type, adding the shared cookie jar to its HTTP client.
 */
package com.jalnozo.api

import com.drasator.util.CookieHelper
import okhttp3.OkHttpClient

class ApiClient(hostType: Int) : BaseApiClient() {

    val service by lazy { getService(ApiService::class.java, hostType) }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(CookieHelper.getCookieJar())
    }

}
