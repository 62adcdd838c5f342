/*
 * Stacks two full-size animation players for large gift effects: an SVGA view set to play one
 * loop, and a VAP view added after it, so the VAP view draws above the SVGA one.
 */
package com.km.core.function.chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.km.core.view.HsingVapView
import com.km.core.view.WrapSVGAImageView

class BigGiftPanelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(
        context, attrs
) {

    val svgaImageView = WrapSVGAImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        loops = 1
    }

    val vapView = HsingVapView(context).apply {
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    init {
        addView(svgaImageView)
        addView(vapView)
    }
}
