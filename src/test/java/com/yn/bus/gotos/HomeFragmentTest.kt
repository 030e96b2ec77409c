/*
 * Exercises the home tab of MainActivity: the city label, the city picker, the search bar, the
 * record link, the recent-lines list and the locate button. Each test starts agreed, with one
 * recent line (10路 in 北京) and a freshly launched MainActivity. ShanghaiGeocoder makes every
 * located fix resolve to 上海市, so a successful locate always shows 上海. The locate tests walk its
 * outcomes in turn: no network, GPS provider off, permission prompt denied and granted, and
 * missing or present last known fix.
 */
package com.yn.bus.gotos

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.app.busline.BusLineActivity
import com.app.busline.BusSearchActivity
import com.app.busline.PageActivity
import com.app.dialog.PermissionDeniedDialog
import com.app.dialog.PermissionPromptDialog
import com.app.main.MainActivity
import com.app.main.busline.bean.BusLineBean
import com.app.main.busline.helper.BusCollectHelper
import com.app.main.web.WebActivity
import com.drasator.util.AgreementState
import com.drasator.util.permisssionLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** the device's geocoder: every point lies in 上海市 */
@Implements(Geocoder::class)
class ShanghaiGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) =
        listOf(Address(Locale.CHINA).apply { locality = "上海市" })
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShanghaiGeocoder::class])
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the system LocationManager, used to switch the GPS provider and set its last known
     * fix.
     */
    private val gps = shadowOf(app.getSystemService(LocationManager::class.java))
    private lateinit var main: MainActivity

    @Before
    fun start() {
        AgreementState.saveAgreement(true)
        // Saved as a recent search, so rv_history has a row at position 0.
        BusCollectHelper.insertBusSerch(BusLineBean("10路", "BJ010", "南河沿", "北京西站", "北京"))
        main = launch()
    }

    private fun text(id: Int) = main.findViewById<TextView>(id)

    private fun RecyclerView.tapItem(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.tap()

    @Test
    fun cityPickerChangesTheCity() {
        assertEquals("北京", text(R.id.tv_city).text)
        text(R.id.tv_city).tap()
        val picker = follow<PageActivity>(main)
        // Item 1 of the picker list is 上海, which the label shows once the picker finishes.
        picker.findViewById<RecyclerView>(R.id.tjbsuv).tapItem(1)
        assertTrue(picker.isFinishing)
        assertEquals("上海", text(R.id.tv_city).text)
    }

    @Test
    fun searchBarOpensSearchForTheCity() {
        text(R.id.tv_search).tap()
        assertEquals("北京", follow<BusSearchActivity>(main).intent.getStringExtra("cityCode"))
    }

    @Test
    fun icpLinkOpensRecordPage() {
        text(R.id.tv_icp).tap()
        val web = follow<WebActivity>(main)
        assertEquals("备案", web.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", shadowOf(web.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun recentLineOpensLineDetail() {
        main.findViewById<RecyclerView>(R.id.rv_history).tapItem(0)
        val detail = follow<BusLineActivity>(main)
        assertEquals("BJ010", detail.intent.getStringExtra("busLineId"))
        assertEquals("北京", detail.intent.getStringExtra("cityCode"))
    }

    @Test
    fun locateWithPermissionTakesTheCityOfTheLastFix() {
        shadowOf(app).grantPermissions(*permisssionLocation)
        text(R.id.tv_locate).tap()
        // With permission granted but no last known fix, the tap only toasts 定位失败.
        assertEquals("定位失败", toast())
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER))
        // 600 ms of looper time pass before each further tap on tv_locate.
        idleFor(600)
        text(R.id.tv_locate).tap()
        // The geocoder's locality 上海市 is shown as 上海.
        assertEquals("上海", text(R.id.tv_city).text)
    }

    @Test
    fun locateWithoutPermissionBranches() {
        val network = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Captured before being cleared, so the network can be restored.
        val info = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        text(R.id.tv_locate).tap()
        assertEquals("请连接网络", toast())

        network.setActiveNetworkInfo(info)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        idleFor(600)
        text(R.id.tv_locate).tap()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity.action)

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER))
        // Runs the prompt twice. The first answer denies and must leave a PermissionDeniedDialog
        // showing; the second grants, after which the city is located.
        for (granted in listOf(false, true)) {
            idleFor(600)
            text(R.id.tv_locate).tap()
            val prompt = ShadowDialog.getLatestDialog() as PermissionPromptDialog
            assertTrue(prompt.findViewById<TextView>(R.id.aknd_kyfmtof).text.contains("定位权限"))
            prompt.findViewById<TextView>(R.id.lqgt).tap()
            // Sends the system's answer to the request made after lqgt is tapped in the prompt.
            answerPermissions(main, granted)
            if (!granted) assertTrue(ShadowDialog.getLatestDialog() is PermissionDeniedDialog)
        }
        assertEquals("上海", text(R.id.tv_city).text)
    }
}
