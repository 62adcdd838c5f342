package span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** A picture in a line of text, centred on the line's height ([verticalAlignment] as ImageSpan's). */
class CenterImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val picture = drawable
        canvas.save()
        canvas.translate(x, top + (bottom - top - picture.bounds.height()) / 2f)
        picture.draw(canvas)
        canvas.restore()
    }
}
