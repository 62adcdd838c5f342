package com.km.core.group.photopicker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The round check of a grid cell and of the preview: empty when not picked; filled with a check
 * mark, or with the item's place in the pick when countable. Dimmed while disabled.
 */
class CheckView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var countable = false
    private var checked = false
    private var checkedNum = UNCHECKED

    private val density = resources.displayMetrics.density
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * density
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = FILL_COLOR }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        textAlign = Paint.Align.CENTER
        textSize = 12 * density
    }
    private val markPath = Path()

    fun setCountable(countable: Boolean) {
        this.countable = countable
        invalidate()
    }

    /** For the non-countable mode. */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        invalidate()
    }

    /** For the countable mode: the place in the pick, or UNCHECKED to clear it. */
    fun setCheckedNum(checkedNum: Int) {
        this.checkedNum = checkedNum
        invalidate()
    }

    fun isPicked(): Boolean = if (countable) checkedNum > 0 else checked

    override fun setEnabled(enabled: Boolean) {
        if (isEnabled != enabled) {
            super.setEnabled(enabled)
            alpha = if (enabled) 1f else 0.5f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (SIZE_DP * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(cx, cy) - strokePaint.strokeWidth
        if (isPicked()) canvas.drawCircle(cx, cy, radius, fillPaint)
        canvas.drawCircle(cx, cy, radius, strokePaint)
        if (!isPicked()) return
        if (countable) {
            markPaint.style = Paint.Style.FILL
            canvas.drawText(checkedNum.toString(), cx, cy - (markPaint.descent() + markPaint.ascent()) / 2, markPaint)
        } else {
            markPaint.style = Paint.Style.STROKE
            markPath.reset()
            markPath.moveTo(cx - radius / 2, cy)
            markPath.lineTo(cx - radius / 8, cy + radius / 3)
            markPath.lineTo(cx + radius / 2, cy - radius / 3)
            canvas.drawPath(markPath, markPaint)
        }
    }

    companion object {
        const val UNCHECKED = -1
        private const val SIZE_DP = 24
        private val FILL_COLOR = Color.parseColor("#FF4081")
    }
}
