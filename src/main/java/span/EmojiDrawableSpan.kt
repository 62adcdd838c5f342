package span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Emoji image over the "[smile=N]" tag text. With [centerInLine] the drawable is drawn centred
 * between the line's top and bottom (used for the small inline size); otherwise it sits on the
 * baseline like a plain ImageSpan.
 */
class EmojiDrawableSpan(drawable: Drawable, private val centerInLine: Boolean) :
    ImageSpan(drawable, ALIGN_BASELINE) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if (!centerInLine) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)
            return
        }
        val d = drawable
        canvas.save()
        // e.g. a line from 0 to 40 and a 24px drawable: drawn from y 8 to 32.
        val transY = top + (bottom - top - d.bounds.bottom) / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
