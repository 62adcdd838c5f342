package com.km.core.photopicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Shows a picture under a crop frame. The frame is centred, [setCropAspect]'s width ratio of the
 * view's width wide, with the given height/width aspect; the picture is dragged and pinched under
 * it and always covers the whole frame. [cropBitmap] cuts out the part of the picture the frame
 * covers.
 */
class PhotoCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private val imageMatrix = Matrix()
    private var aspect = 1f
    private var widthRatio = 0.8f
    private val frame = RectF()

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val maskPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density
    }
    private val maskPath = Path()
    private val gestures = CropGestures(context, imageMatrix, frame, { bitmap?.let { it.width to it.height } }) { invalidate() }

    /**
     * [aspect] is the frame's height over its width; [widthRatio] its width over the view's.
     */
    fun setCropAspect(aspect: Float, widthRatio: Float) {
        this.aspect = aspect
        this.widthRatio = widthRatio
        requestLayout()
        updateFrame()
        fitBitmap()
        invalidate()
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        fitBitmap()
        invalidate()
    }

    /** The part of the picture inside the frame; null before a picture is set. */
    fun cropBitmap(): Bitmap? {
        val source = bitmap ?: return null
        if (frame.isEmpty) return source
        val inverse = Matrix()
        if (!imageMatrix.invert(inverse)) return source
        val area = RectF(frame)
        inverse.mapRect(area)
        val left = area.left.toInt().coerceIn(0, source.width - 1)
        val top = area.top.toInt().coerceIn(0, source.height - 1)
        val right = area.right.toInt().coerceIn(left + 1, source.width)
        val bottom = area.bottom.toInt().coerceIn(top + 1, source.height)
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Without a fixed height the view is square, or as tall as a taller frame needs.
        val wanted = (width * maxOf(1f, widthRatio * aspect / 0.8f)).toInt()
        val height = resolveSize(wanted, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFrame()
        fitBitmap()
    }

    private fun updateFrame() {
        if (width == 0 || height == 0) return
        var frameWidth = width * widthRatio
        var frameHeight = frameWidth * aspect
        // A frame taller than the view shrinks to fit, keeping its aspect.
        if (frameHeight > height) {
            frameHeight = height.toFloat()
            frameWidth = frameHeight / aspect
        }
        val left = (width - frameWidth) / 2f
        val top = (height - frameHeight) / 2f
        frame.set(left, top, left + frameWidth, top + frameHeight)
        maskPath.reset()
        maskPath.fillType = Path.FillType.EVEN_ODD
        maskPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        maskPath.addRect(frame, Path.Direction.CW)
    }

    /** Scales the picture to just cover the frame, centred on it. */
    private fun fitBitmap() {
        val source = bitmap ?: return
        if (frame.isEmpty) return
        val scale = maxOf(frame.width() / source.width, frame.height() / source.height)
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(
            frame.centerX() - source.width * scale / 2f,
            frame.centerY() - source.height * scale / 2f
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, imageMatrix, bitmapPaint) }
        if (!frame.isEmpty) {
            canvas.drawPath(maskPath, maskPaint)
            canvas.drawRect(frame, framePaint)
        }
    }
}
