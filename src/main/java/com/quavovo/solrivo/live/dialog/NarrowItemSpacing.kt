/*
 * Gives each item in a RecyclerView a right-hand gap of DensityUtils.dp2px(8f), with the other
 * sides left at zero by the base decoration; the sticker text row uses it.
 */
package com.quavovo.solrivo.live.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtils

internal class NarrowItemSpacing : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.right = DensityUtils.dp2px(8f)
    }
}
