/*
 * Shows a row of dot indicators. resetDots builds one ImageView per page using the current margin,
 * and updateSelection then gives one dot the selected drawable and every other dot the normal one.
 * Dots have no image until updateSelection runs, so callers reset first and select afterwards.
 * setDotResources only affects later updateSelection calls, and setMargin only affects later
 * resetDots calls.
 */
package com.km.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.km.core.R
import util.DensityUtils

class PointerLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    private var mSelectedDotResId = R.drawable.ic_dot_selected
    private var mNormalDotResId = R.drawable.ic_dot_normal
    private var margin = DensityUtils.dp2px(9.67f)

    /**
     * Expects every child to be an ImageView; a position outside 0 until childCount leaves every
     * dot normal.
     */
    fun updateSelection(position: Int) {
        for (i in 0 until childCount) {
            val dot = getChildAt(i) as ImageView
            if (i == position) {
                dot.setImageResource(mSelectedDotResId)
            } else {
                dot.setImageResource(mNormalDotResId)
            }
        }
    }

    fun setDotResources(selectedId: Int, normalId: Int) {
        this.mSelectedDotResId = selectedId
        this.mNormalDotResId = normalId
    }

    /**
     * When size is 1 the single dot is hidden: GONE frees its space when hideDot is true, and
     * INVISIBLE keeps it otherwise.
     */
    fun resetDots(size: Int, hideDot: Boolean) {
        removeAllViews()
        for (i in 0 until size) {
            val dot = ImageView(context)
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = margin
                marginEnd = margin
            }

            dot.layoutParams = params
            dot.setBackgroundColor(resources.getColor(R.color.transparent))
            addView(dot)

            if (size == 1) {
                dot.visibility = if (hideDot) View.GONE else View.INVISIBLE
            }
        }

    }

    private fun initDots() {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initDots()
    }

    fun setMargin(dp: Int) {
        margin = dp
    }
}
