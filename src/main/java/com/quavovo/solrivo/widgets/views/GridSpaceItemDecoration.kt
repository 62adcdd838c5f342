package com.quavovo.solrivo.widgets.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid of [spanCount] columns: [edgeH] and [edgeV] px around the grid, [spaceH] px
 * between columns and [spaceV] px between rows.
 */
class GridSpaceItemDecoration(
    private val edgeH: Int,
    private val edgeV: Int,
    private val spaceH: Int,
    private val spaceV: Int,
    private val spanCount: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        val count = parent.adapter?.itemCount ?: 0
        val rows = (count + spanCount - 1) / spanCount
        outRect.left = if (column == 0) edgeH else spaceH / 2
        outRect.right = if (column == spanCount - 1) edgeH else spaceH - spaceH / 2
        outRect.top = if (position < spanCount) edgeV else 0
        outRect.bottom = if (position / spanCount == rows - 1) edgeV else spaceV
    }
}
