package app.util

import android.view.View
import util.ViewStyler

/**
 * Sets a rounded, optionally stroked colour background on a view (a GradientDrawable, see
 * [ViewStyler]). Construct it for the view, then chain the calls; each call applies at once.
 * Sizes are px and accept any number type.
 */
class BackgroundBuilder(view: View) {

    private val styler: ViewStyler = ViewStyler(view)

    /** Fill colour and one radius for all corners. */
    fun setBackgroundColor(color: Int, radius: Number): BackgroundBuilder {
        styler.solid(color, radius)
        return this
    }

    /** Fill colour, radius and a stroke of the given width and colour. */
    fun setBackgroundColorWithStroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int): BackgroundBuilder {
        styler.solid(color, radius, strokeWidth, strokeColor)
        return this
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    fun setCornerRadii2(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number): BackgroundBuilder {
        styler.corners(topLeft, topRight, bottomRight, bottomLeft)
        return this
    }
}
