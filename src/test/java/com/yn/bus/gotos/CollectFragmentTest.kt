/*
 * Checks the saved-lines tab of MainActivity and the shortcut intent into saved lines. Lines saved
 * through BusCollectHelper are listed under city header rows. rows() reads the header text for
 * header rows and the line name for the others, and taps and deletions are checked against that
 * list. The shortcut test shows the agreement gate: without agreement, MainActivity hands over to
 * the splash screen.
 */
package com.yn.bus.gotos

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.busline.BusLineActivity
import com.app.main.MainActivity
import com.app.main.busline.bean.BusLineBean
import com.app.main.busline.helper.BusCollectHelper
import com.app.main.collection.CollectionActivity
import com.drasator.util.AgreementState
import com.yn.bus.goto_.ui.splash.SplashActivityZs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CollectFragmentTest {
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        // A row counts as a header when its tv_city view is visible. For a header tv_city is read,
        // and for any other row tv_name.
        list.findViewHolderForAdapterPosition(it)!!.itemView.let { row ->
            row.findViewById<TextView>(if (row.findViewById<View>(R.id.tv_city).visibility == View.VISIBLE) R.id.tv_city else R.id.tv_name).text
        }
    }

    @Test
    fun savedLinesUnderCityHeadersOpenAndDelete() {
        AgreementState.saveAgreement(true)
        BusCollectHelper.setBusCollect(BusLineBean("1路", "BJ001", "老山公交场站", "四惠枢纽站", "北京", "北京"))
        BusCollectHelper.setBusCollect(BusLineBean("2路", "SH002", "上海火车站", "十六铺", "上海", "上海"))
        BusCollectHelper.setBusCollect(BusLineBean("10路", "BJ010", "南河沿", "北京西站", "北京", "北京"))
        val main = launch<MainActivity>()
        main.findViewById<View>(R.id.fggyk).tap()
        val list = main.findViewById<RecyclerView>(R.id.figo_vzawzz)
        // Lines group under their city in order of first save: 北京 holds 1路 and 10路, even though 2路
        // was saved between them.
        assertEquals(listOf("北京", "1路", "10路", "上海", "2路"), rows(list))

        list.findViewHolderForAdapterPosition(4)!!.itemView.tap()
        assertEquals("SH002", follow<BusLineActivity>(main).intent.getStringExtra("busLineId"))

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_delete).tap()
        assertEquals("取消收藏成功", toast())
        // After 1路 is deleted, the 上海 group comes first.
        assertEquals(listOf("上海", "2路", "北京", "10路"), rows(list))
        // Deleting position 3 (10路) before position 1 (2路) keeps position 1 on the same row.
        listOf(3, 1).forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.tv_delete).tap() }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.wwoqylm).visibility)
        assertEquals(View.GONE, list.visibility)
    }

    private fun shortcut() = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .setAction(Intent.ACTION_VIEW).putExtra("cut_app_clear", "app_clear111")

    @Test
    fun shortcutOpensSavedLinesOnlyOnceAgreed() {
        // Without agreement, the shortcut leads to SplashActivityZs and MainActivity finishes.
        val refused = launch<MainActivity>(shortcut())
        follow<SplashActivityZs>(refused)
        assertTrue(refused.isFinishing)

        AgreementState.saveAgreement(true)
        val collection = follow<CollectionActivity>(launch<MainActivity>(shortcut()))
        assertEquals(View.VISIBLE, collection.findViewById<View>(R.id.wwoqylm).visibility)
    }
}
