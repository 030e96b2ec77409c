/*
 * Pads every item by space / 2 on all sides, so neighbours sit space apart. An odd space loses a
 * pixel: 9 gives 4 + 4.
 */
package com.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 列表项四周留出 space 的一半，相邻两项之间正好是 space */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
        outRect.set(space / 2, space / 2, space / 2, space / 2)
}
