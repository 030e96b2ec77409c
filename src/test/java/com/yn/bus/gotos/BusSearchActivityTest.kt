/*
 * Drives the line-search screen for 北京: typing into the search box, waiting out the delay before
 * results appear, opening a result, and clearing the stored search history. JUnit builds a new
 * instance of the class for each test, so each test gets a freshly launched activity. The helpers
 * read the result rows and the empty-state text straight off the view tree.
 */
package com.yn.bus.gotos

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.busline.BusLineActivity
import com.app.busline.BusSearchActivity
import com.app.main.busline.helper.BusCollectHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BusSearchActivityTest {
    private val search = launch<BusSearchActivity>(
        Intent(RuntimeEnvironment.getApplication(), BusSearchActivity::class.java).putExtra("cityCode", "北京")
    )
    private val list = search.findViewById<RecyclerView>(R.id.tnimpaq_opclwg)

    private fun view(id: Int) = search.findViewById<TextView>(id)

    /**
     * Advances exactly 500 ms of looper time, the shortest wait that searchTapClearAndCancel shows
     * is enough for results to appear.
     */
    private fun type(text: String) {
        search.findViewById<EditText>(R.id.fkmcghq_ohvq).setText(text)
        idleFor(500)
    }

    /**
     * Formats each row as "name route". Every position must already have a bound holder, otherwise
     * the !! throws.
     */
    private fun rows() = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.let { row ->
            "${row.findViewById<TextView>(R.id.tv_name).text} ${row.findViewById<TextView>(R.id.tv_route).text}"
        }
    }

    /**
     * Returns null while wwoqylm is hidden, so an absent empty state is told apart from an empty
     * text.
     */
    private fun empty() = view(R.id.wdofnps).text.takeIf { search.findViewById<View>(R.id.wwoqylm).visibility == View.VISIBLE }

    @Test
    fun searchTapClearAndCancel() {
        assertEquals("暂无搜索记录", empty())
        search.findViewById<EditText>(R.id.fkmcghq_ohvq).setText("10")
        // At 499 ms the no-history state still shows. One more millisecond, 500 in total, brings
        // both lines that match "10".
        idleFor(499)
        assertEquals("暂无搜索记录", empty())
        idleFor(1)
        assertEquals(listOf("10路(南河沿--北京西站) 南河沿 → 北京西站", "101路(百万庄--红庙路口西) 百万庄 → 红庙路口西"), rows())

        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        assertEquals("BJ010", follow<BusLineActivity>(search).intent.getStringExtra("busLineId"))
        assertEquals(listOf("BJ010"), BusCollectHelper.getBusSerchList().map { it.busLineId })

        // Emptying the box shows history again, which now holds only the line opened above.
        type("")
        assertEquals(View.VISIBLE, view(R.id.mvju).visibility)
        assertEquals(listOf("10路(南河沿--北京西站) 南河沿 → 北京西站"), rows())
        view(R.id.mvju).tap()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).tap()
        assertTrue(BusCollectHelper.getBusSerchList().isEmpty())
        assertEquals("暂无搜索记录", empty())

        view(R.id.ufbhu).tap()
        assertTrue(search.isFinishing)
    }

    @Test
    fun linesWithoutTerminalAreLeftOutAndNoMatchSaysSo() {
        type("路")
        assertEquals(listOf("1路", "10路", "101路"), rows().map { it.substringBefore("(") })
        type("999")
        assertEquals("暂无相关结果,或关键词有误", empty())
    }
}
