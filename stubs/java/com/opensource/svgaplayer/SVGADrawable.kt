// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served here). The parser reads an .svga file's
// header (size, frame rate, frame count), and of a 1.x file its pictures and where each sprite stands in each frame;
// the view steps through the frames raising the callbacks and draws those pictures (no shapes, masks or audio).
// Only what the app calls.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * An animation at one frame (currentFrame). Its size is the animation's canvas size; it draws the
 * sprites' pictures of that frame.
 */
class SVGADrawable @JvmOverloads constructor(
    val videoItem: SVGAVideoEntity,
    val dynamicItem: SVGADynamicEntity = SVGADynamicEntity(),
) : Drawable() {
    var currentFrame = 0
        internal set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    var cleared = false
        internal set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    override fun getIntrinsicWidth(): Int = videoItem.videoSize.width.toInt()

    override fun getIntrinsicHeight(): Int = videoItem.videoSize.height.toInt()

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** The current frame's pictures, the canvas scaled onto the bounds; nothing once cleared. */
    override fun draw(canvas: Canvas) {
        if (cleared || videoItem.sprites.isEmpty()) return
        val b = bounds
        val size = videoItem.videoSize
        canvas.save()
        canvas.translate(b.left.toFloat(), b.top.toFloat())
        canvas.scale((b.width() / size.width).toFloat(), (b.height() / size.height).toFloat())
        for (sprite in videoItem.sprites) {
            val frame = sprite.frames.getOrNull(currentFrame) ?: continue
            if (frame.alpha <= 0f) continue
            paint.alpha = (frame.alpha * 255).toInt().coerceIn(0, 255)
            canvas.save()
            canvas.concat(frame.transform)
            canvas.drawBitmap(sprite.bitmap, null, frame.layout, paint)
            canvas.restore()
        }
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        // each sprite's frame sets its own opacity
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
