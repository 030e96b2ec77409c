/*
 * Tests the splash screen's agreement dialog, and MainActivity's tabs, back handling and
 * recreation. Agreeing saves AgreementState, enables Config and moves on to MainActivity. Refusing
 * finishes the splash with nothing started, and an earlier agreement skips the dialog. The tab
 * tests pair each tab view with its label, icon and fragment by list index.
 */
package com.yn.bus.gotos

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.app.busline.HomeFragment
import com.app.main.MainActivity
import com.drasator.util.AgreementState
import com.yn.bus.goto_.ui.splash.SplashActivityZs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sdk.sdk.sdk.sdk.config.Config

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {
    /**
     * The agreement prompt is the latest dialog, cast to AlertDialog to reach its buttons.
     */
    private fun agreementDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** README's start command: the launcher, 同意, then what MainActivity shows */
    @Test
    fun agreeOpensMainActivity() {
        val splash = launch<SplashActivityZs>()
        val dialog = agreementDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        assertTrue(AgreementState.isAgree() && Config.isEnabled())
        assertTrue(splash.isFinishing)
        val main = follow<MainActivity>(splash)
        val tabs = listOf(R.id.sguceze, R.id.ibxgiy_csxfzs, R.id.csjdvhz_edrszoy).map { main.findViewById<TextView>(it).text }
        assertEquals(listOf("首页", "收藏", "我的"), tabs)
        val home = listOf(R.id.tv_city, R.id.tv_locate, R.id.tv_search, R.id.tv_empty, R.id.tv_icp)
        // Printed rather than asserted, so the home texts appear in the test output.
        println("MainActivity: tabs $tabs; home " + home.map { main.findViewById<TextView>(it).text })
    }

    @Test
    fun disagreeFinishes() {
        val splash = launch<SplashActivityZs>()
        agreementDialog().getButton(DialogInterface.BUTTON_NEGATIVE).tap()
        assertTrue(splash.isFinishing)
        assertFalse(AgreementState.isAgree())
        // No activity is started after refusing.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun agreedGoesStraightOn() {
        AgreementState.saveAgreement(true)
        val splash = launch<SplashActivityZs>()
        assertNull(ShadowDialog.getLatestDialog())
        follow<MainActivity>(splash)
    }

    @Test
    fun tabsSwitchAndBackTwiceExits() {
        AgreementState.saveAgreement(true)
        val main = launch<MainActivity>()
        val tabs = listOf(R.id.mgawka, R.id.fggyk, R.id.ciamibb)
        val labels = listOf(R.id.sguceze, R.id.ibxgiy_csxfzs, R.id.csjdvhz_edrszoy)
        val icons = listOf(R.id.wlqjs_zpibw, R.id.swgj_kpjosd, R.id.pzjldd_svzqbv)
        val selectedIcons = listOf(R.mipmap.fbkm_rfxfh, R.mipmap.ulru_psaztkl_hivx, R.mipmap.rjyl_fdjrqn_admfezx)
        // The order 1, 2, 0 visits every tab and ends back on the first.
        for (tab in listOf(1, 2, 0)) {
            main.findViewById<View>(tabs[tab]).tap()
            // Exactly one fragment may be visible; single throws otherwise.
            val shown = main.supportFragmentManager.fragments.single { it.isVisible }
            assertEquals(listOf("HomeFragment", "CollectFragment", "SettingsFragment")[tab], shown.javaClass.simpleName)
            labels.forEachIndexed { i, id ->
                val colour = if (i == tab) R.color.ebvqir_jdxy else R.color.rjdj_tdrgji
                assertEquals(main.getColor(colour), main.findViewById<TextView>(id).currentTextColor)
            }
            // Only the selected tab's icon is checked, against the drawable resource it was
            // created from.
            assertEquals(selectedIcons[tab], shadowOf(main.findViewById<ImageView>(icons[tab]).drawable).createdFromResId)
        }
        main.onBackPressed()
        assertEquals("再按一次退出程序", toast())
        assertFalse(main.isFinishing)
        // The second press comes 1900 ms after the first and still exits.
        idleFor(1900)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun recreatedMainHidesItsRestoredTabs() {
        AgreementState.saveAgreement(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.ciamibb).tap()
        // Recreation restores the fragments added before it, including the settings tab's.
        val main = controller.recreate().get()
        main.findViewById<View>(R.id.fggyk).tap()
        val fragments = main.supportFragmentManager.fragments
        // After the restore and a tab switch there is still exactly one HomeFragment, and only
        // CollectFragment is visible.
        assertEquals(1, fragments.count { it is HomeFragment })
        assertEquals("CollectFragment", fragments.single { it.isVisible }.javaClass.simpleName)
    }
}
