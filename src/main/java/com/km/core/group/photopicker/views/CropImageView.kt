package com.km.core.group.photopicker.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import com.km.core.photopicker.CropGestures
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Image view with a centred focus frame ([focusRatio] = frame width over height). The picture is
 * dragged and pinched under the frame and always covers it; [saveCroppedBitmap] writes the part
 * under the frame to a file and reports it through [OnBitmapSaveCompleteListener] on the main
 * thread.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface OnBitmapSaveCompleteListener {
        fun onBitmapSaved(file: File?)
        fun onBitmapSaveFailed(file: File?)
    }

    /** Frame width over frame height. */
    var focusRatio = 1f
        set(value) {
            field = if (value > 0f) value else 1f
            updateFrame()
            fitDrawable()
            invalidate()
        }

    /** 0 draws a rectangular frame; any other style a round one. */
    private var focusStyle = 0
    private var listener: OnBitmapSaveCompleteListener? = null
    private val frame = RectF()
    private val drawMatrix = Matrix()
    private val maskPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density
    }
    private val maskPath = Path()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gestures = CropGestures(context, drawMatrix, frame, { drawable?.let { it.intrinsicWidth to it.intrinsicHeight } }) { imageMatrix = drawMatrix }

    /** False while the ImageView constructor runs (it may set a drawable before these fields exist). */
    private var ready = false

    init {
        scaleType = ScaleType.MATRIX
        ready = true
    }

    fun setFocusStyle(style: Int) {
        focusStyle = style
        updateFrame()
        invalidate()
    }

    fun setOnBitmapSaveCompleteListener(listener: OnBitmapSaveCompleteListener?) {
        this.listener = listener
    }

    /**
     * Cuts out the part under the frame (clipped round for a round frame unless [saveRectangle])
     * and writes it as a PNG into [folder] on a background thread.
     */
    fun saveCroppedBitmap(folder: File, saveRectangle: Boolean) {
        val cropped = cropBitmap(saveRectangle)
        val file = File(folder, "crop_" + System.currentTimeMillis() + ".png")
        if (cropped == null) {
            listener?.onBitmapSaveFailed(file)
            return
        }
        Thread {
            val saved = try {
                folder.mkdirs()
                FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Exception) {
                false
            }
            mainHandler.post {
                if (saved) listener?.onBitmapSaved(file) else listener?.onBitmapSaveFailed(file)
            }
        }.start()
    }

    private fun cropBitmap(saveRectangle: Boolean): Bitmap? {
        val d = drawable ?: return null
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0 || frame.isEmpty) return null
        val source = d.toBitmap()
        val inverse = Matrix()
        if (!drawMatrix.invert(inverse)) return null
        val area = RectF(frame)
        inverse.mapRect(area)
        val left = area.left.toInt().coerceIn(0, source.width - 1)
        val top = area.top.toInt().coerceIn(0, source.height - 1)
        val right = area.right.toInt().coerceIn(left + 1, source.width)
        val bottom = area.bottom.toInt().coerceIn(top + 1, source.height)
        val cut = Bitmap.createBitmap(source, left, top, right - left, bottom - top)
        if (focusStyle == 0 || saveRectangle) return cut
        val round = Bitmap.createBitmap(cut.width, cut.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(round)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawOval(RectF(0f, 0f, cut.width.toFloat(), cut.height.toFloat()), paint)
        paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(cut, 0f, 0f, paint)
        return round
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (ready) fitDrawable()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFrame()
        fitDrawable()
    }

    private fun updateFrame() {
        if (width == 0 || height == 0) return
        var frameWidth = width * 0.8f
        var frameHeight = frameWidth / focusRatio
        // A frame taller than the view shrinks to fit, keeping its ratio.
        if (frameHeight > height * 0.8f) {
            frameHeight = height * 0.8f
            frameWidth = frameHeight * focusRatio
        }
        val left = (width - frameWidth) / 2f
        val top = (height - frameHeight) / 2f
        frame.set(left, top, left + frameWidth, top + frameHeight)
        maskPath.reset()
        maskPath.fillType = Path.FillType.EVEN_ODD
        maskPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        if (focusStyle == 0) {
            maskPath.addRect(frame, Path.Direction.CW)
        } else {
            maskPath.addOval(frame, Path.Direction.CW)
        }
    }

    /** Scales the picture to just cover the frame, centred on it. */
    private fun fitDrawable() {
        val d = drawable ?: return
        if (frame.isEmpty || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        val scale = maxOf(frame.width() / d.intrinsicWidth, frame.height() / d.intrinsicHeight)
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate(
            frame.centerX() - d.intrinsicWidth * scale / 2f,
            frame.centerY() - d.intrinsicHeight * scale / 2f
        )
        imageMatrix = drawMatrix
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!frame.isEmpty) {
            canvas.drawPath(maskPath, maskPaint)
            if (focusStyle == 0) canvas.drawRect(frame, framePaint) else canvas.drawOval(frame, framePaint)
        }
    }
}
