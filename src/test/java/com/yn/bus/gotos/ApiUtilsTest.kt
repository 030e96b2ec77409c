/*
 * Robolectric tests for the API client, run against a local HttpServer, and for the host table and
 * ApiResult errors. They also cover the phone, text, size, storage-tier, click-throttle and login
 * helpers.
 */
package com.yn.bus.gotos

import android.os.Build
import android.os.Environment
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.appmodel.bean.RequestBean
import com.common.utils.PrefsUtil
import com.drasator.util.checkLogin
import com.drasator.util.clickWithTrigger
import com.drasator.util.getToalAvailableInternalMemorySize
import com.drasator.util.getUnitValue
import com.drasator.util.htmlToSpanned
import com.drasator.util.isContainChinese
import com.drasator.util.isMobileNO
import com.drasator.util.setPhone
import com.jalnozo.api.ApiClient
import com.jalnozo.api.ApiException
import com.jalnozo.api.ApiResult
import com.jalnozo.api.NEW_URL
import com.jalnozo.api.getHost
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ApiUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun apiSendsCommonHeadersAndKeepsCookies() {
        val seen = mutableListOf<Map<String, List<String>>>()
        // Port 0 lets the OS pick a free port. The handler records each request's headers and
        // answers code 200 with a cookie.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            seen += it.requestHeaders
            val body = """{"code":200,"message":"ok","data":{"configValue":"v"}}""".toByteArray()
            it.responseHeaders.add("Set-Cookie", "sid=abc; Path=/")
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        // Points the client at the local server; the finally block clears the property and stops
        // the server even if a call fails.
        System.setProperty("api.url", "http://127.0.0.1:${server.address.port}/")
        try {
            val api = ApiClient(NEW_URL).service
            assertEquals("v", runBlocking { api.getUpdate(RequestBean()).apiData().configValue })
            // A second call, made only so the cookie from the first reply can be seen going back.
            runBlocking { api.getUpdate(RequestBean()) }
        } finally {
            server.stop(0)
            System.clearProperty("api.url")
        }
        val names = listOf("brand", "reqAppSource", "appver", "Cookie")
        // The first request carries brand as the lower-case manufacturer, reqAppSource and appver,
        // and no Cookie yet. reqtime varies, so only its presence is checked.
        assertEquals(listOf(Build.MANUFACTURER.lowercase(), "xzgj", "100", null), names.map { seen[0][it]?.single() })
        assertNotNull(seen[0]["reqtime"])
        assertEquals(listOf("sid=abc"), seen[1]["Cookie"])
    }

    @Test
    fun hostsPerTypeAndApiErrors() {
        // Types 2 to 5 map to fixed hosts, while type 1 reads a lateinit value that is not yet set
        // and throws. A non-200 ApiResult makes apiData throw ApiException with that code and
        // message.
        val hosts = (2..5).map(::getHost)
        assertEquals(listOf("https://app-api.appbrand.example/", "https://api.jisuapi.com/", "https://aip.baidubce.com/", "https://api.kuyinyun.com/"), hosts)
        assertThrows(UninitializedPropertyAccessException::class.java) { getHost(1) }
        val error = assertThrows(ApiException::class.java) { ApiResult(500, "busy", "x").apiData() }
        assertEquals(500 to "busy", error.code to error.message)
    }

    @Test
    fun phoneAndTextRules() {
        // 13912345678 passes; a 12 prefix, 10 or 12 digits, or null all fail. setPhone hides the
        // middle four digits and gives "" for a number that is too short.
        assertTrue(isMobileNO("13912345678"))
        assertFalse(listOf("12912345678", "1391234567", "139123456789", null).any { isMobileNO(it) })
        assertEquals("139****5678" to "", setPhone("13912345678") to setPhone("139"))
        assertEquals(listOf(true, true, false), listOf("a北京", "N1", "abc").map { isContainChinese(it) })
        assertEquals("", null.htmlToSpanned())
        val bold = "<b>粗</b>体".htmlToSpanned() as Spanned
        assertEquals("粗体" to listOf(1), bold.toString() to bold.getSpans(0, 2, StyleSpan::class.java).map { bold.getSpanEnd(it) })
    }

    @Test
    fun unitValueAndStorageTiers() {
        val sizes = listOf(1000f, 3 * 1024f * 1024 * 1024, 2048f * 1024 * 1024 * 1024 * 1024)
        // 1000 stays 1000 and 3·1024³ gives 3. But 2048·1024⁴ gives 2048 rather than 2, so the
        // division stops after four steps.
        assertEquals(listOf(1000, 3, 2048), sizes.map { getUnitValue(it, 1024f) })
        val tier = { blocks: Int ->
            ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, 0, 0)
            getToalAvailableInternalMemorySize()
        }
        // gb blocks count as one GB here. The result rounds up to a power of two between 2GB and
        // 2048GB: 0 gives 2GB, exactly 4 gives 4GB, one block more gives 8GB, and both 1500 and
        // 3000 give 2048GB.
        val gb = 262144
        val tiers = listOf(0, 4 * gb, 4 * gb + 1, 1500 * gb, 3000 * gb).map(tier)
        assertEquals(listOf("2GB", "4GB", "8GB", "2048GB", "2048GB"), tiers)
    }

    @Test
    fun clickWithTriggerAndCheckLogin() {
        var clicks = 0
        val view = View(app).apply { clickWithTrigger { clicks++ } }
        view.tap()
        view.tap()
        // The second tap, right after the first, is ignored; the third comes after 600 ms and
        // counts.
        Thread.sleep(600)
        view.tap()
        // checkLogin returns false and skips the block until is_login is true, so 2 taps plus 1
        // run make 3.
        assertFalse(app.checkLogin { clicks++ })
        PrefsUtil.set("is_login", true)
        assertTrue(app.checkLogin { clicks++ })
        assertEquals(3, clicks)
    }
}
