/*
 * Draws one progress ring inside its bounds: a full base circle, then a highlight arc whose sweep
 * comes from progress and maxProgress. The canvas is moved to the center and turned by -90
 * degrees, so angle 0 sits at the top and arcs run clockwise from there. Progress past the maximum
 * wraps around: a full highlight ring, then a short fading shadow, then the remainder arc on top,
 * so the end of the lap stays visible.
 */
package com.quavovo.solrivo.widgets.views

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable

/**
 * 绘制动态进度效果的Drawable
 */
class ProgressArcDrawable(
    private val color: Int = Color.parseColor("#1F000000"),
    private val highlightColor: Int = Color.RED,
    private val strokeWidth: Float = DEFAULT_SIZE.toFloat(),
    private val highlightStrokeWidth: Float = DEFAULT_SIZE.toFloat()
) : Drawable() {

    companion object {
        /**
         * Also sets gradientRatio in init: 8 * 0.01 gives a shadow covering 0.08 of a turn, about
         * 29 degrees.
         */
        const val DEFAULT_SIZE = 8
    }

    /**
     * 当前进度值
     */
    private var progress = 0

    /**
     * 最大进度值（进度条总长度）
     */
    private var maxProgress = 0

    //没啥用
    private var boundsWidth = 0
    private var boundsHeight = 0

    private var centerX = 0
    private var centerY = 0
    private var radius = 0f
    private var fraction = 0f
    private var gradientRatio = 0f
    private val basePaint: Paint
    private val progressPaint: Paint
    private val shaderPaint: Paint
    private var sweepGradient: SweepGradient? = null

    /**
     * 获取基础圆环宽度
     */
    fun getStrokeWidth(): Float = strokeWidth

    /**
     * 获取高亮圆环的宽度
     */
    fun getHighlightStrokeWidth(): Float = highlightStrokeWidth

    /**
     * 设置进度
     */
    fun setProgress(progress: Int) {
        this.progress = progress
    }

    /**
     * 设置进度最大值
     */
    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
    }

    override fun draw(canvas: Canvas) {

        //获取当前画布尺寸boundsWidth和boundsHeight应该是一样大的，宽高相同
        boundsWidth = bounds.width()
        boundsHeight = bounds.height()
        centerX = (bounds.left + bounds.right) / 2
        centerY = (bounds.top + bounds.bottom) / 2
        // Both strokes are centered on the radius, so half of the wider one is taken off to keep
        // it inside the bounds; a 200 px width with strokes of 8 and 10 gives 100 - 5 = 95.
        radius = bounds.width() / 2 - strokeWidth.coerceAtLeast(highlightStrokeWidth) / 2
        //保存画布状态
        canvas.save()
        //移动坐标
        canvas.translate(centerX.toFloat(), centerY.toFloat())
        //旋转坐标
        canvas.rotate(-90f)
        //最底层背景
        canvas.drawCircle(0f, 0f, radius, basePaint)

        /**
         * 进度小数（取余处理）
         * 进度/进度条最大长度得到的结果等比例转为0~1.0的小数，代表当前画布需要占比绘制的百分比
         */
        updateFraction((progress % maxProgress.coerceAtLeast(1)).toFloat() / maxProgress.coerceAtLeast(1))
        //进度为0时绘制一个点
        if (progress == 0) {
            // With angle 0 at the top, the point at (radius, 0) is the ring's top, and the round
            // cap makes it a dot. Negative progress matches no branch here, which leaves only the
            // base circle.
            canvas.drawPoint(radius, 0f, progressPaint)
        } else if (progress in 0 until maxProgress) {//0到最大值以内，直接绘制圆弧
            //根据百分比绘制进度条，从起始点0开始绘制指定的圆环圆心角
            canvas.drawArc(
                -radius, -radius, radius, radius, 0f, 360 * fraction, false, progressPaint
            )
        } else if (progress == maxProgress) {//刚好等于最大值，直接绘制一个当前进度颜色的圆环
            canvas.drawCircle(0f, 0f, radius, progressPaint)
        } else if (progress > maxProgress) {//大于最大值，需要处理二次绘制，同一区域重复绘制
            //先绘制一圈底层原色，再来绘制渐变进度，再绘制进度超过一个百分比的部分
            canvas.drawCircle(0f, 0f, radius, progressPaint)
            canvas.save()
            // Turning to the wrapped end angle makes the gradient arc start where the remainder
            // arc ends; for progress 130 of 100 the fraction is 0.3, so the shadow starts at 108
            // degrees and spans about 29.
            canvas.rotate(360 * fraction)
            //绘制渐变圆弧，圆心角占比为gradientRatio
            canvas.drawArc(
                -radius, -radius, radius, radius, 0f, 360 * gradientRatio, false,
                shaderPaint.apply { shader = sweepGradient }
            )
            // Restoring undoes only the extra rotation, so the remainder arc below is drawn from
            // the top again and covers the ring up to the shadow.
            canvas.restore()
            //绘制跟上面盖住的相同的进度颜色，看作当前进度的颜色
            canvas.drawArc(
                -radius, -radius, radius, radius, 0f, 360 * fraction, false, progressPaint
            )
        }
        //恢复画布状态
        canvas.restore()
    }

    /**
     * 更新进度百分比fraction并重建渐变色环
     * @param fraction 进度百分比，如80%
     */
    private fun updateFraction(fraction: Float) {
        this.fraction = fraction
        val colors = intArrayOf(Color.parseColor("#70000000"), Color.TRANSPARENT)
        val mPositions = floatArrayOf(0f, gradientRatio)
        // Rebuilt on every draw with the same colors and stops; its center at (0, 0) is the
        // translated ring center, and because the canvas is rotated, its start follows the arc.
        sweepGradient = SweepGradient(0f, 0f, colors, mPositions)
    }


    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Only the highlight paint takes the alpha and the color filter; the base ring and the shadow
     * keep their own.
     */
    override fun setAlpha(alpha: Int) {
        progressPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progressPaint.colorFilter = colorFilter
    }


    init {
        gradientRatio = DEFAULT_SIZE * 0.01f
        this.basePaint = Paint().apply {
            this.color = color
            this.style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }
        this.progressPaint = Paint().apply {
            this.color = highlightColor
            this.style = Paint.Style.STROKE
            this.strokeWidth = highlightStrokeWidth
            this.strokeCap = Paint.Cap.ROUND
        }
        this.shaderPaint = Paint().apply {
            this.strokeWidth = highlightStrokeWidth
            this.style = Paint.Style.STROKE
            this.strokeCap = Paint.Cap.SQUARE
        }
        val mColors = intArrayOf(Color.parseColor("#70000000"), Color.TRANSPARENT)
        val mPositions = floatArrayOf(0f, gradientRatio)
        sweepGradient = SweepGradient(0f, 0f, mColors, mPositions)
    }
}
