// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served here). The parser reads an .svga file's
// header (size, frame rate, frame count) and the view steps through the frames raising the callbacks; nothing is
// drawn. Only what the app calls.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * An animation at one frame (currentFrame). Its size is the animation's canvas size; it draws
 * nothing (no renderer here).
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

    override fun draw(canvas: Canvas) {
        // no renderer for the animation's layers: the frame is left empty
    }

    override fun setAlpha(alpha: Int) {
        // nothing drawn, so nothing to fade
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // nothing drawn, so nothing to filter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
