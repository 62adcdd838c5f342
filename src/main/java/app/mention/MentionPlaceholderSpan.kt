/*
 * Replacement span that draws its covered text in R.color.color_F02436. It reserves extra width
 * equal to the measured width of the R.string.blank string, so the drawn text is followed by a
 * gap.
 */
package app.mention

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.ReplacementSpan
import app.navigation.getString
import app.navigation.resolveIntRes
import com.km.core.R

class MentionPlaceholderSpan : ReplacementSpan() {
    private val bounds: Rect = Rect()
    private var blankWidth = 0

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.color = resolveIntRes(R.color.color_F02436)
        canvas.drawText(text.toString(), start, end, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetrics: Paint.FontMetricsInt?): Int {
        // The width of R.string.blank is measured once and then cached. For example, 8 px of blank
        // plus 40 px of text bounds makes the span 48 px wide.
        if (blankWidth == 0) {
            blankWidth = paint.measureText(getString(R.string.blank)).toInt()
        }
        paint.getTextBounds(text!!.toString(), start, end, bounds)
        return blankWidth + bounds.width()
    }
}
