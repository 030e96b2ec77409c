/*
 * Tests the settings tab of MainActivity and the pages it opens: the push switch, agreement pages,
 * privacy, permission and guide pages, the update check, and account withdrawal. The update check
 * makes a real HTTP request to a ConfigServer on a free local port, found through the "api.url"
 * system property. serve() writes the properties file the server answers from, and checkUpdate()
 * polls until a dialog or toast appears. tearDown stops the server and clears the property and
 * BasisTask.events, so nothing carries into the next test.
 */
package com.yn.bus.gotos

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.androidx.basis.BasisTask
import com.app.dialog.VersionDialog
import com.app.main.MainActivity
import com.app.main.busline.data.CurrentCityStore
import com.app.main.settings.PermissionActivity
import com.app.main.settings.PermissionGuideActivity
import com.app.main.settings.PrivacyActivity
import com.app.main.web.WebActivity
import com.appmodel.bean.RequestBean
import com.common.utils.AppInfo
import com.common.utils.VersionChecker
import com.drasator.util.AgreementState
import com.drasator.util.permisssionLocation
import com.jalnozo.api.ApiClient
import com.jalnozo.api.NEW_URL
import com.sun.net.httpserver.HttpServer
import configserver.ConfigServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * The running config server. serve() replaces it and tearDown stops it.
     */
    private var server: HttpServer? = null

    @After
    fun tearDown() {
        server?.stop(0)
        System.clearProperty("api.url")
        BasisTask.events.clear()
    }

    /**
     * Agrees, launches a new MainActivity and switches to the third tab. Each call gives a fresh
     * activity, which the tests use to check what was persisted.
     */
    private fun mine(): MainActivity {
        AgreementState.saveAgreement(true)
        return launch<MainActivity>().also { it.findViewById<View>(R.id.ciamibb).tap() }
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).tap()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun serve(status: Int = 1, value: String? = null) {
        // The temporary file is removed when the JVM exits.
        val file = Files.createTempFile("config", ".properties").also { it.toFile().deleteOnExit() }
        val key = "xzgj.version_message_info"
        // Example: serve(2, v) writes "xzgj.version_message_info.status=2" and
        // "xzgj.version_message_info.value=v" on two lines. With value null, only the status line
        // is written.
        Files.writeString(file, "$key.status=$status\n" + (value?.let { "$key.value=$it" } ?: ""))
        server?.stop(0)
        // Port 0 lets the system pick a free port, which is then read back into the URL.
        server = ConfigServer.start(0, file)
        System.setProperty("api.url", "http://127.0.0.1:${server!!.address.port}/")
    }

    private fun version(id: String, must: Boolean = false) =
        """{"versionId":"$id","versionBody":"修复问题","downloadUrl":"https://app.example/bus.apk","mustUpdate":$must}"""

    /** taps 检查更新 and waits for the dialog or the toast */
    private fun MainActivity.checkUpdate(): Any {
        // Resetting both records keeps a dialog or toast from an earlier check from being taken as
        // this answer.
        ShadowToast.reset()
        ShadowDialog.reset()
        tap(R.id.kzwwj_verxisd)
        // The answer comes from an HTTP call, so real time is polled while the main looper is
        // idled, failing after 10 s.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // A dialog is returned ahead of a toast when both exist. toast() stays null until a
            // toast shows.
            idle()
            (ShadowDialog.getLatestDialog() ?: toast())?.let { idleFor(600); return it }
            assertTrue("no answer", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun assertOpensAppSettings(from: Activity) = shadowOf(from).nextStartedActivity.let {
        // Action and data are compared as a pair, so a failure message shows both.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.yn.bus.gotos", it.action to it.dataString)
    }

    @Test
    fun pushSwitchTogglesAndStays() {
        val push = mine().findViewById<View>(R.id.pvpcs)
        // Push starts selected. After one tap, a fresh screen also reads unselected, so the choice
        // is stored.
        assertTrue(push.isSelected)
        push.tap()
        assertFalse(push.isSelected)
        assertFalse(mine().findViewById<View>(R.id.pvpcs).isSelected)
    }

    @Test
    fun agreementPagesOpenWithTitles() {
        val main = mine()
        mapOf(
            R.id.xbtvte_rueocwf to ("privacy_agreement" to "隐私协议"),
            R.id.katj to ("user_agreement" to "用户协议"),
            R.id.jskpx to ("sdk_list_agreement" to "第三方SDK列表"),
            R.id.xbgay_qqecjp to ("detailed_list_agreement" to "收集个人信息明示清单")
        ).forEach { (row, page) ->
            main.tap(row)
            val web = follow<WebActivity>(main)
            assertEquals(page.second, web.findViewById<TextView>(R.id.tv_title).text)
            val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
            // Each page is a bundled asset named after the first string of the pair, and its text
            // contains the page title.
            assertEquals("file:///android_asset/${page.first}.html", url)
            assertTrue(web.assets.open("${page.first}.html").reader().readText().contains(page.second))
        }
    }

    @Test
    fun privacyPermissionAndGuidePages() {
        val main = mine()
        assertEquals(View.GONE, main.findViewById<View>(R.id.atvzrz).visibility)
        main.tap(R.id.ytoj_paiuksm)
        follow<PrivacyActivity>(main).findViewById<SwitchCompat>(R.id.sw_recommend).apply { assertTrue(isChecked) }.tap()
        // A newly launched PrivacyActivity reads the switch off, so the change persisted.
        assertFalse(launch<PrivacyActivity>().findViewById<SwitchCompat>(R.id.sw_recommend).isChecked)

        shadowOf(main.application).grantPermissions(*permisssionLocation)
        main.tap(R.id.wdxxz_serpin)
        val permission = follow<PermissionActivity>(main)
        val rows = listOf(R.id.tv_location, R.id.tv_storage, R.id.tv_camera)
        // Takes the last space-separated word of each row: "已开启" for the granted location
        // permission, and "去设置" for storage and camera.
        val states = rows.map { permission.findViewById<TextView>(it).text.toString().substringAfterLast(' ') }
        assertEquals(listOf("已开启", "去设置", "去设置"), states)
        permission.tap(R.id.tv_camera)
        assertOpensAppSettings(permission)

        // With 5 in BasisTask.events, a new settings screen shows atvzrz, which is GONE otherwise.
        BasisTask.events.add(5)
        val withGuide = mine()
        assertEquals(View.VISIBLE, withGuide.findViewById<View>(R.id.atvzrz).visibility)
        withGuide.tap(R.id.atvzrz)
        val guide = follow<PermissionGuideActivity>(withGuide)
        guide.tap(R.id.btn_setting)
        assertOpensAppSettings(guide)
    }

    @Test
    fun checkUpdateShowsNewerVersion() {
        serve(value = version("9.1.0"))
        val main = mine()
        val dialog = main.checkUpdate() as VersionDialog
        assertEquals("发现新版本 V9.1.0", dialog.text(R.id.tv_title))
        assertEquals("修复问题", dialog.text(R.id.tv_message))
        assertEquals("以后再说", dialog.text(R.id.tv_cancel))
        dialog.findViewById<View>(R.id.tv_sure).tap()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://app.example/bus.apk", intent.action to intent.dataString)
    }

    @Test
    fun updateCheckBranches() {
        val main = mine()
        // serve runs after the screen is already open, so the server address is read when the
        // check runs.
        serve(value = version("2.0", must = true))
        val must = main.checkUpdate() as VersionDialog
        // A forced update cannot be cancelled, hides tv_cancel, and stays showing after tv_sure is
        // tapped.
        assertFalse(shadowOf(must).isCancelable)
        assertEquals(View.GONE, must.findViewById<View>(R.id.tv_cancel).visibility)
        must.findViewById<View>(R.id.tv_sure).tap()
        assertTrue(must.isShowing)
        // These are three server answers that all mean no update: the installed version itself,
        // status 0 with a newer value, and status 1 with no value.
        listOf(
            { serve(value = version(AppInfo.getAppVersionName())) },
            { serve(0, version("2.0")) },
            { serve() }
        ).forEach {
            it()
            assertEquals("您已是最新版本", main.checkUpdate())
        }
        // With the server stopped, the request fails and the failure toast appears.
        server!!.stop(0)
        assertEquals("检查更新失败，请稍后重试", main.checkUpdate())
    }

    @Test
    fun versionChecker() {
        // Versions compare part by part as numbers. 1.9 to 1.10 is an update because 10 > 9, and
        // 1.0 to 1.0.1 is one because of the extra part, while 1.0.0 to 1.0 is not.
        assertTrue(VersionChecker.isUpdata("1.0.0", "1.1.0"))
        assertTrue(VersionChecker.isUpdata("1.9", "1.10"))
        assertTrue(VersionChecker.isUpdata("1.0", "1.0.1"))
        assertFalse(VersionChecker.isUpdata("1.0.0", "1.0"))
        assertFalse(VersionChecker.isUpdata("1.2.0", "1.1.9"))
        assertFalse(VersionChecker.isUpdata("1.10", "1.9"))
    }

    @Test
    fun configServerAnswersKnownAndUnknownKeys() = runBlocking {
        // Status 2 comes back unchanged, so the server passes any status number through.
        serve(2, version("1.2.0"))
        fun request(key: String) = RequestBean().apply { appSource = "xzgj"; configKey = key }
        val known = ApiClient(NEW_URL).service.getUpdate(request("version_message_info")).apiData()
        assertEquals(2, known.status)
        assertEquals(version("1.2.0"), known.configValue)
        // An unknown key gets null data.
        assertNull(ApiClient(NEW_URL).service.getUpdate(request("other_key")).apiData())
    }

    @Test
    fun unregisterAndWithdrawExitAfter3s() {
        listOf(
            Triple(R.id.ljodn_mscxryb, listOf("注销账号", "确认注销"), "已注销，3s后将自动退出应用"),
            Triple(R.id.kaiisb_dcad, listOf("撤回同意"), "已撤销协议，3s后将自动退出应用")
        ).forEach { (row, titles, text) ->
            val main = mine()
            // Set to 上海 so the reset to 北京 after exit can be seen.
            CurrentCityStore.currenCity = "上海"
            main.tap(R.id.ytoj_paiuksm)
            val page = follow<PrivacyActivity>(main)
            main.tap(row)
            // Unregistering asks twice and withdrawing once. Each dialog's title is checked before
            // its tv_sure is tapped.
            titles.forEach { title ->
                val dialog = ShadowDialog.getLatestDialog()
                assertEquals(title, dialog.text(R.id.tv_title))
                dialog.findViewById<View>(R.id.tv_sure).tap()
            }
            assertEquals(text, toast())
            // At 2900 ms after the toast nothing has changed. At 3100 ms the agreement is cleared,
            // the city is back to 北京, and both MainActivity and PrivacyActivity are finishing.
            idleFor(2900)
            assertTrue(AgreementState.isAgree() && !main.isFinishing)
            idleFor(200)
            assertFalse(AgreementState.isAgree())
            assertEquals("北京", CurrentCityStore.currenCity)
            assertTrue(main.isFinishing && page.isFinishing)
        }
    }

    @Test
    fun unregisterCancelledAtSecondConfirmationKeepsAll() {
        val main = mine()
        main.tap(R.id.ljodn_mscxryb)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).tap()
        // Cancelled at the second confirmation, so even at 3100 ms, past the 3 s exit, the
        // agreement holds and MainActivity stays open.
        idleFor(3100)
        assertTrue(AgreementState.isAgree() && !main.isFinishing)
    }
}
