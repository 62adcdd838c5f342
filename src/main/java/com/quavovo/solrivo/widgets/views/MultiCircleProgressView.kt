/*
 * Draws several progress rings nested inside one another, one ProgressArcDrawable per added
 * segment. addSegment only stores a configured drawable, so callers call redraw() afterward to
 * trigger onDraw. Each draw lays the segments out from the outside in, in the order they were
 * added.
 */
package com.quavovo.solrivo.widgets.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 多色环进度条组件，每一个Segment代表一个进度环，可设置不同的百分比
 */
class MultiCircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 分隔条宽度，默认2dp
     */
    var dividerWidth: Float = dpToPx(2f)

    /**
     * 当前进度条宽度，默认8dp
     */
    var progressWidth: Float = dpToPx(8f)

    /**
     * 当前进度条背景宽度，默认8dp
     */
    var progressBgWidth: Float = dpToPx(8f)

    /**
     * 进度条颜色
     */
    var progressColor: Int = Color.parseColor("#E03810")

    /**
     * 进度条背景颜色
     */
    var progressBgColor: Int = Color.parseColor("#16E03810")

    /**
     * 进度条段落集合容器
     */
    private val segments = mutableListOf<ProgressArcDrawable>()

    /**
     * 进度条外层总缩小尺寸（padding）
     */
    var scaleSize = 0

    init {
        // FrameLayout is a ViewGroup, which skips onDraw by default; this flag makes onDraw run.
        setWillNotDraw(false)
    }

    /**
     * dp转px，密度缩放系数
     */
    private fun dpToPx(dpValue: Float): Float =
        context.resources.displayMetrics.density * dpValue + .5f


    /**
     * 添加一个进度条
     * @param progress 进度值，如 80
     * @param maxProgress 进度最大值，如100
     */
    fun addSegment(
        progress: Int,
        maxProgress: Int,
        highlightColor: Int,
        highlightStrokeWidth: Float,
        color: Int,
        strokeWidth: Float
    ) {
        ProgressArcDrawable(
            color, highlightColor, strokeWidth, highlightStrokeWidth
        ).let {
            it.setProgress(progress)
            it.setMaxProgress(maxProgress)
            segments.add(it)
        }
    }

    /**
     * 清空进度条段落
     */
    fun clear() {
        segments.clear()
    }

    /**
     * 绘制
     */
    fun redraw() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Reset on each pass so the insets are recomputed from zero on every draw.
        scaleSize = 0
        segments.forEach { progress ->
            progress.setBounds(scaleSize, scaleSize, width - scaleSize, height - scaleSize)
            progress.draw(canvas)
            // The next ring is inset by the wider of this ring's two strokes plus the divider,
            // truncated to Int; with strokes of 24 and 30 px and a 6.5 px divider, the inset grows
            // by 36, so the second ring's bounds start 36 px in on every side.
            scaleSize += (progress.getStrokeWidth().coerceAtLeast(progress.getHighlightStrokeWidth()) + dividerWidth).toInt()
        }
    }

}
