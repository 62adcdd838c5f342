package span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Inline icon (blind-box / "more" arrow) drawn in place of its placeholder text. The drawable keeps
 * the bounds set by the caller and is drawn centred between the line's top and bottom, so a
 * larger icon does not push the text baseline.
 */
class BlindBoxSpan(drawable: Drawable) : ImageSpan(drawable) {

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
        val d = drawable
        canvas.save()
        // e.g. a line from 0 to 40 and a 16px icon: drawn from y 12 to 28.
        val transY = top + (bottom - top - d.bounds.height()) / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
