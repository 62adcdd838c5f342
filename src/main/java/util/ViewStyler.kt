package util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * Builds a view's background in code: a [GradientDrawable] with fill colour or gradient, corner
 * radii and stroke. Construct it for the view, then chain the style calls. Each style call
 * updates the drawable and sets it as the view's background at once, so a chain needs no closing
 * call.
 *
 * When the view already has a GradientDrawable background (for example a shape from XML), a
 * mutated copy of it is the starting point, so a call that only sets the stroke keeps the fill and
 * corners. Radius and width arguments are px and accept any number type.
 */
class ViewStyler(private val view: View) {

    private val drawable: GradientDrawable = (view.background as? GradientDrawable)
        ?.let { (it.constantState?.newDrawable() ?: it).mutate() as GradientDrawable }
        ?: GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }

    private var strokeColor: Int? = null

    private fun apply(): ViewStyler {
        view.background = drawable
        view.invalidate()
        return this
    }

    private fun Number?.px(): Float = this?.toFloat() ?: 0f

    // ---------------------------------------------------------------- fill + corner radius

    /** Fill colour and one radius for all corners. */
    fun solid(color: Int, radius: Number): ViewStyler {
        drawable.colors = null
        drawable.setColor(color)
        drawable.cornerRadius = radius.px()
        return apply()
    }

    /** Fill colour, radius, and a stroke of the given width and colour (width 0: no stroke). */
    fun solid(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int): ViewStyler {
        solid(color, radius)
        return stroke(strokeColor, strokeWidth)
    }

    /** Fill from a drawable (a colour drawable gives its colour) and the stroke width. */
    fun setBorder(fill: Drawable?, strokeWidth: Number): ViewStyler {
        if (fill is ColorDrawable) {
            drawable.colors = null
            drawable.setColor(fill.color)
        }
        return stroke(strokeWidth)
    }

    // ---------------------------------------------------------------- gradient

    /**
     * Gradient fill. [gradientType] is a GradientDrawable type (0 = linear); the radius applies to
     * all corners; a stroke is drawn when [strokeWidth] is above 0.
     */
    fun gradient(
        colors: IntArray, orientation: GradientDrawable.Orientation, gradientType: Int,
        radius: Number, strokeWidth: Number, strokeColor: Int
    ): ViewStyler {
        drawable.gradientType = gradientType
        drawable.orientation = orientation
        drawable.colors = colors
        drawable.cornerRadius = radius.px()
        return stroke(strokeColor, strokeWidth)
    }

    // ---------------------------------------------------------------- stroke

    /** Stroke colour and width; width 0 removes the stroke. The fill is kept. */
    fun stroke(color: Int, width: Number): ViewStyler {
        strokeColor = color
        drawable.setStroke(width.px().roundToInt(), color)
        return apply()
    }

    /** Stroke width only: in the colour set before, else the text colour of a TextView. */
    fun stroke(width: Number): ViewStyler {
        val color = strokeColor ?: (view as? TextView)?.currentTextColor ?: return apply()
        return stroke(color, width)
    }

    // ---------------------------------------------------------------- corners

    /** One radius for all corners. */
    fun radius(radius: Number): ViewStyler {
        drawable.cornerRadius = radius.px()
        return apply()
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    fun corners(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number): ViewStyler {
        val tl = topLeft.px()
        val tr = topRight.px()
        val br = bottomRight.px()
        val bl = bottomLeft.px()
        drawable.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        return apply()
    }

    // ---------------------------------------------------------------- other

    /** Intrinsic size of the drawable in px (-1: none), which the view uses when wrapping. */
    fun setSize(width: Int, height: Int): ViewStyler {
        drawable.setSize(width, height)
        return apply()
    }

    /** Opacity of the background, 0..1. */
    fun alpha(alpha: Float): ViewStyler {
        drawable.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        return apply()
    }
}
