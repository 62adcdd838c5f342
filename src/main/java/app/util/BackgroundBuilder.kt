package app.util

import android.view.View
import util.ViewStyler

/**
 * Sets a rounded, optionally stroked colour background on a view (a GradientDrawable, see
 * [ViewStyler]). Pick the view with `create`/`setView`/`with`/... on the companion ([factory] is
 * the same object), then chain the calls; each call applies at once. Sizes are px and accept any
 * number type.
 */
class BackgroundBuilder private constructor(view: View) {

    private val styler: ViewStyler = ViewStyler.of(view)

    companion object {
        @JvmField
        val factory: Companion = this

        @JvmStatic
        fun create(view: View) = BackgroundBuilder(view)

        @JvmStatic
        fun setView(view: View) = BackgroundBuilder(view)

        @JvmStatic
        fun with(view: View) = BackgroundBuilder(view)

        @JvmStatic
        fun of(view: View) = BackgroundBuilder(view)

        @JvmStatic
        fun from(view: View) = BackgroundBuilder(view)
    }

    /** Fill colour and one radius for all corners. */
    fun setBackgroundColor(color: Int, radius: Number): BackgroundBuilder {
        styler.solid(color, radius)
        return this
    }

    fun setColorAndRadius(color: Int, radius: Number) = setBackgroundColor(color, radius)

    /** Fill colour, radius and a stroke of the given width and colour. */
    fun setBackgroundColorWithStroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int): BackgroundBuilder {
        styler.solid(color, radius, strokeWidth, strokeColor)
        return this
    }

    fun applyStrokeBackground(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        setBackgroundColorWithStroke(color, radius, strokeWidth, strokeColor)

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    fun setCornerRadii2(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number): BackgroundBuilder {
        styler.corners(topLeft, topRight, bottomRight, bottomLeft)
        return this
    }
}
