/*
 * Puts a fixed 4dp gap above every item of any RecyclerView it is attached to.
 */
package com.km.live.ui.gift

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils

class GiftSpacingDecoration() : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call clears all four offsets, so only the top offset ends up non-zero.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = ViewUtils.dpToPx(4)
    }
}
