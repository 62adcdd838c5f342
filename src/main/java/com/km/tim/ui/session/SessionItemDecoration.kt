package com.km.tim.ui.session

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import com.km.tim.R

/**
 * Draws a thin divider under every session row but the last, starting past the avatar column.
 */
class SessionItemDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        paint.color = ContextCompat.getColor(parent.context, R.color.divider_color)
        val start = DisplayUtils.dpToPx(65.33f).toFloat()
        val height = DisplayUtils.dpToPxFloat(0.33f)
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val bottom = child.bottom.toFloat()
            c.drawRect(start, bottom, child.width.toFloat(), bottom + height, paint)
        }
    }
}
