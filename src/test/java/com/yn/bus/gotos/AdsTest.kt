/*
 * Robolectric tests for the ad entry points. They check that each loader runs its follow-up
 * exactly once, with the ad switches off or on and also when the ad arrives late. They also cover
 * how native ads fill their views, the tip dialog MainActivity shows, and how FeedAdLoader reports
 * errors and frees its ad. BasisTask holds the switches in static fields, so switchOn sets them
 * per test and reset clears them after each test.
 */
package com.yn.bus.gotos

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.ad.feed.FeedAdLoader
import app.ad.sdk.manager.AdSdkHolder
import com.androidx.basis.BasisTask
import com.androidx.basis.LuckEntry
import com.androidx.provider.callback.ResourceCallback
import com.androidx.wall.PlateWallMsg
import com.app.main.MainActivity
import com.drasator.util.AgreementState
import com.drasator.util.loadFull1
import com.drasator.util.loadInter1
import com.drasator.util.loadMixRNative
import com.drasator.util.loadNative
import com.drasator.util.loadReward
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdRequest
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import app.ad.feed.NativeAdDialog as AdDialog
import com.app.dialog.NativeAdDialog as TipDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun switchOn() {
        BasisTask.events.add(5)
        BasisTask.totalW = true
        BasisTask.insideL = true
    }

    /**
     * The three full-screen loaders, written as functions of their follow-up so one loop can check
     * them alike.
     */
    private val loads = listOf<(() -> Unit) -> Unit>({ activity.loadInter1(then = it) }, { activity.loadFull1(then = it) }, { activity.loadReward(then = it) })

    @Before
    fun agree() = AgreementState.saveAgreement(true)

    @After
    fun reset() {
        BasisTask.events.clear()
        BasisTask.totalW = false
        BasisTask.insideL = false
        BasisTask.inOpen = false
        BasisTask.wall = false
        BasisTask.ggsSource = 0
    }

    @Test
    fun adCallsRunTheirFollowUp() {
        var runs = 0
        // With every switch off the follow-up runs at once, before loadInter1 returns.
        activity.loadInter1 { runs++ }
        assertEquals(1, runs)

        switchOn()
        loads.forEach { load ->
            load { runs++ }
            // After idle the ad dialog is up and the follow-up has not run yet; dismissing the
            // dialog runs it within 5000 ms.
            idle()
            val ad = ShadowDialog.getLatestDialog() as AdDialog
            assertEquals(1, runs)
            ad.dismiss()
            idleFor(5000)
            assertEquals(2, runs)
            // Reset to 1 so the next loader is checked from the same count.
            runs = 1
        }

        // With ggsSource 7 the follow-up of loadFull1 runs at exactly 5000 ms: not at 4999, but
        // one millisecond later.
        BasisTask.ggsSource = 7
        activity.loadFull1 { runs++ }
        idleFor(4999)
        assertEquals(1, runs)
        idleFor(1)
        assertEquals(2, runs)
    }

    @Test
    fun adShownAfterTheTimeoutRunsFollowUpOnce() {
        // Each SDK ad answers 6000 ms late. By then the follow-up has run once, and showing and
        // closing the late ad must not run it again.
        switchOn()
        loads.zip(listOf(BasisTask.BASIS_ONE, BasisTask.BASIS_TWO, BasisTask.BASIS_FOUR)).forEach { (load, id) ->
            AdSdkHolder.cache()[id] = object : WMNativeAd(activity, WMNativeAdRequest(id, null, 3, emptyMap())) {
                override fun loadAd(listener: NativeAdLoadListener) {
                    // super.loadAd is posted to the main looper, so the real load starts only when
                    // idleFor(6000) reaches it.
                    Handler(Looper.getMainLooper()).postDelayed({ super.loadAd(listener) }, 6000)
                }
            }
            var runs = 0
            load { runs++ }
            idleFor(6000)
            assertEquals(1, runs)
            (ShadowDialog.getLatestDialog() as AdDialog).dismiss()
            idle()
            assertEquals(1, runs)
        }
    }

    @Test
    fun nativeAdsRenderTheirHalf() {
        switchOn()
        val containers = List(3) { FrameLayout(activity) }
        activity.loadNative(containers[0])
        activity.loadMixRNative(containers[1], 1, 1)
        activity.loadMixRNative(containers[2], 1, 2)
        idle()
        val halves = containers.map { c -> listOf(R.id.pawcjzg_evetsvv, R.id.pvrsza).map { c.findViewById<View>(it).visibility == View.VISIBLE } }
        assertEquals(listOf(listOf(true, true), listOf(true, false), listOf(false, true)), halves)
        assertEquals("广告 native_1", containers[0].findViewById<android.widget.TextView>(R.id.nietxur).text)
    }

    @Test
    fun mainActivityShowsTipDialogBetweenInterstitials() {
        switchOn()
        val main = launch<MainActivity>()
        (ShadowDialog.getLatestDialog() as AdDialog).dismiss()
        idle()
        val tip = ShadowDialog.getLatestDialog() as TipDialog
        listOf(R.id.kjlws_badiyxu, R.id.ycriy).forEach { assertEquals(1, tip.findViewById<FrameLayout>(it).childCount) }
        tip.findViewById<View>(R.id.iksqhfw).tap()
        assertTrue(ShadowDialog.getLatestDialog() is AdDialog && ShadowDialog.getLatestDialog().isShowing)

        BasisTask.inOpen = true
        BasisTask.wall = true
        val walled = launch<MainActivity>()
        assertTrue(walled.isbz)
        EventBus.getDefault().post(PlateWallMsg(111))
        assertTrue(walled.isbz)
        EventBus.getDefault().post(PlateWallMsg(222))
        assertFalse(walled.isbz)
        assertFalse(main.isFinishing)
    }

    @Test
    fun feedAdLoaderReportsErrorsAndReleasesTheAd() {
        val errors = ArrayList<String?>()
        fun loader(id: String) = FeedAdLoader().also {
            it.context = activity
            it.entry = LuckEntry(id)
            it.callback = object : ResourceCallback {
                override fun onShow() {}
                override fun onClose() {}
                override fun onError(source: String?, id: String?, message: String?) {
                    errors.add("$source $message")
                }
            }
            it.show()
            idle()
        }
        val failed = loader("")
        assertEquals(listOf("windmill placement id is empty"), errors)
        assertNull(failed.nativeAd)

        val shown = loader("inter_1")
        // Copied first so the ad can still be checked after destroy.
        val ads = shown.nativeAdDataList.toList()
        shown.destroy()
        assertNull(shown.nativeAd)
        assertTrue(ads.single().destroyed)
    }
}
