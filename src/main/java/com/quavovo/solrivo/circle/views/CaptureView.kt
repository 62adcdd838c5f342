/*
 * Draws a round capture button whose look depends on a mode read from the layout attributes. It
 * always draws a semi-transparent outer ring. Mode 1, and mode 2 before `startAnimation`, add a
 * gradient-filled inner disc. In mode 2 after `startAnimation`, the disc becomes a red rounded
 * square with a white arc that fills clockwise as a ValueAnimator drives `percent` from 0 to 1.
 * `onSizeChanged` must build the gradient before a disc is drawn, and `stop` returns the view to
 * the idle look.
 */
package com.quavovo.solrivo.circle.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.km.tim.R
import utils.ViewUtils

class CaptureView : View {
    private val paint = Paint()
    private val textPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = ViewUtils.dpToPxF(18)
            color = Color.WHITE
        }

    // 1：普通样式，2：按下后显示进度的样式
    private var mode: Int = 1

    // 1：未开始，2：进度动画中
    private var state: Int = 1

    //画笔宽度
    private var strokeWidth = ViewUtils.dpToPxF(4)

    // 画笔的颜色
    private var trackColor = ViewUtils.getColor(R.color.pure_white_70)

    // 画笔的进度颜色
    private var progressColor = ViewUtils.getColor(R.color.color_fc3a3a_red)

    // 内间距
    private var padding = ViewUtils.dpToPxF(6)

    // 进度状态下内部方块的内缩距离
    private var cornerRadius = ViewUtils.dpToPxF(24)

    /**
     * Drawn progress from 0 to 1; the arc sweep is 360 times this, and each write repaints.
     */
    var percent = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Length of the progress animation in seconds, multiplied by 1000 in `startAnimation`.
     */
    var duration = 0
        set(value) {
            field = value
            invalidate()
        }
    private var gradient: LinearGradient? = null
    private var animator: ValueAnimator? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            com.km.solrivo.R.styleable.CaptureView
        )
        // Index 0 is the first attribute of the CaptureView styleable; it defaults to 1 when the
        // attribute is absent.
        mode = typedArray.getInteger(0, 1)
        typedArray.recycle()
    }

    /**
     * Cancels any running animator so no further updates overwrite `percent`, but leaves `state`
     * unchanged, so a mode-2 view stays in the progress look.
     */
    private fun resetAnimation() {
        percent = 0f
        animator?.cancel()
        animator = null
    }

    fun reset() {
        resetAnimation()
    }

    /**
     * Has no effect in mode 1. For example, duration 15 gives a 15000 ms animation, so after 7.5 s
     * `percent` is 0.5 and the arc covers half the ring.
     */
    fun startAnimation() {
        if (mode == 2) {
            if (duration < 0) {
                throw IllegalArgumentException("duration < 0")
            }
            state = 2
            percent = 0f
            invalidate()
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.duration = 1000 * duration.toLong()
            valueAnimator.addUpdateListener {
                percent = it.animatedValue as Float
                invalidate()
            }
            valueAnimator.start()
            animator = valueAnimator
        }
    }

    /**
     * Unlike `reset`, this also returns `state` to 1, so the next draw shows the gradient disc
     * again.
     */
    fun stop() {
        resetAnimation()
        percent = 0f
        state = 1
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height

        // The ring radius subtracts half the stroke so the stroke stays inside the view's width;
        // the radius comes from width only, and the centre comes from both dimensions.
        paint.reset()
        paint.color = trackColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // 绘制一个背景圆形
        canvas.drawCircle(
            width.toFloat() / 2.toFloat(),
            height.toFloat() / 2,
            (width.toFloat() / 2.toFloat() - strokeWidth / 2),
            paint
        )

        paint.reset()
        if (mode == 1) {
            paint.shader = gradient
            paint.style = Paint.Style.FILL
            // 绘制一个背景圆形
            canvas.drawCircle(
                width.toFloat() / 2,
                height.toFloat() / 2,
                (width / 2 - padding).toFloat(),
                paint
            )
        } else {
            if (state == 1) {
                paint.shader = gradient
                paint.style = Paint.Style.FILL
                canvas.drawCircle(
                    width.toFloat() / 2,
                    height.toFloat() / 2,
                    (width / 2 - padding).toFloat(),
                    paint
                )
            } else {
                paint.style = Paint.Style.FILL
                paint.color = progressColor
                // `cornerRadius` is used as an inset on every side, not as the corner radius; the
                // corners use a fixed 2 dp.
                canvas.drawRoundRect(
                    cornerRadius,
                    cornerRadius,
                    width - cornerRadius,
                    height - cornerRadius,
                    ViewUtils.dpToPxF(2), ViewUtils.dpToPxF(2),
                    paint
                )
                paint.reset()
                paint.color = Color.WHITE
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; for
                // example, percent 0.25 gives a 90 degree arc ending at 3 o'clock.
                val sweep = 360 * percent
                canvas.drawArc(
                    strokeWidth / 2f,
                    strokeWidth / 2f,
                    width.toFloat() - strokeWidth / 2,
                    height.toFloat() - strokeWidth / 2,
                    -90f,
                    sweep,
                    false,
                    paint
                )
            }
        }


    }

    /**
     * Rebuilt on every size change because the gradient endpoints are absolute pixel positions.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The endpoints are the top-left and bottom-right corners of the square inscribed in the
        // filled disc. For example, with w = h = 100 and a padding of 12 px, the radius is 38 and
        // the offset is 38 × 0.707 ≈ 26.9, so the gradient runs from (23.1, 23.1) to (76.9, 76.9).
        // CLAMP extends the end colours past those points.
        gradient = (w / 2f - padding).let { radius ->
            LinearGradient(
                w / 2f - (Math.cos(Math.toRadians(45.0)) * radius).toFloat(),
                h / 2f - (Math.cos(Math.toRadians(45.0)) * radius).toFloat(),
                w / 2f + (Math.cos(Math.toRadians(45.0)) * radius).toFloat(),
                h / 2f + (Math.cos(Math.toRadians(45.0)) * radius).toFloat(),
                Color.parseColor("#50ADFF"),
                Color.parseColor("#50CDFF"),
                Shader.TileMode.CLAMP
            )
        }
    }

    companion object {
        const val MAX_COUNT = 8
    }
}
