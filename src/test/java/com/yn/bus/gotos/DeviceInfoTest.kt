/*
 * Checks the parameter maps DeviceInfo builds for reports and headers, before and after the user
 * agrees. Identifying values stay empty strings until AgreementState is saved, and then appear
 * hashed with PlateMD5Utils. The fingerprint is computed on the first header build and stored
 * under "fingerprint" in PlateMmkvUtils. Later builds read it back from there.
 */
package com.yn.bus.gotos

import android.provider.Settings
import android.webkit.WebView
import com.androidx.utils.PlateMD5Utils
import com.androidx.utils.PlateMmkvUtils
import com.drasator.util.AgreementState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.sdk.sdk.sdk.device.DeviceInfo
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private val ids = listOf("azid", "azem", "mc", "muid")

    @Test
    fun reportHasHashedIdsOnlyOnceAgreed() {
        Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2")
        val before = DeviceInfo.buildReportParams("oaid")
        // Before agreement each of the four keys maps to "" rather than being absent.
        assertEquals(List(ids.size) { "" }, ids.map { before[it] })
        assertFalse(before.containsKey("fingerprint"))
        assertEquals(listOf("xzgj", "official", "1.0.0"), listOf("appSource", "channel", "appver").map { before[it] })

        AgreementState.saveAgreement(true)
        val after = DeviceInfo.buildReportParams("oaid")
        assertEquals(PlateMD5Utils.stringToMD5("a1b2"), after["azid"])
        // muid has the shape of an MD5 hex string: 32 lowercase hex characters.
        assertTrue((after["muid"] as String).matches(Regex("[0-9a-f]{32}")))
        assertEquals("", after["azem"])
    }

    @Test
    fun fingerprintIsFetchedOnceThenReadBack() {
        AgreementState.saveAgreement(true)
        Settings.System.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2")
        // The first build carries no fingerprint yet, but stores one as a side effect.
        assertFalse(DeviceInfo.buildHeaderParams().containsKey("fingerprint"))
        val stored = PlateMmkvUtils.getString("fingerprint")
        assertEquals(PlateMD5Utils.stringToMD5(DeviceInfo.getDeviceId() + DeviceInfo.getAndroidId()), stored)
        assertEquals(stored, DeviceInfo.buildHeaderParams()["fingerprint"])
        assertEquals(stored, DeviceInfo.buildUidParams("oaid")["fingerprint"])
    }

    @Test
    fun paramsBuiltOffTheMainThreadCarryTheUserAgent() {
        var params: Map<String, Any>? = null
        // The map is built on a worker thread and joined, so "uua" must equal the WebView default
        // user agent even off the main thread.
        thread { params = DeviceInfo.buildExtendedParams("oaid", emptyMap()) }.join()
        assertEquals(WebView(RuntimeEnvironment.getApplication()).settings.userAgentString, params!!["uua"])
    }
}
