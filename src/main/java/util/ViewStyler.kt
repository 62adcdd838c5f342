package util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * Builds a view's background in code: a [GradientDrawable] with fill colour or gradient, corner
 * radii and stroke. Pick the view with one of the entry calls (`of`, `with`, `from`, ...) on the
 * companion ([builder] and the other fields are aliases of it), then chain the style calls. Each
 * style call updates the drawable and sets it as the view's background at once, so a chain needs
 * no closing call.
 *
 * When the view already has a GradientDrawable background (for example a shape from XML), a
 * mutated copy of it is the starting point, so a call that only sets the stroke keeps the fill and
 * corners. Radius and width arguments are px and accept any number type.
 */
class ViewStyler private constructor(private val view: View) {

    private val drawable: GradientDrawable = (view.background as? GradientDrawable)
        ?.let { (it.constantState?.newDrawable() ?: it).mutate() as GradientDrawable }
        ?: GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }

    private var strokeColor: Int? = null

    /** The entry methods: each picks the view to style and returns its [ViewStyler]. */
    open class StyleBuilder internal constructor() {
        open fun of(view: View) = ViewStyler(view)
        open fun from(view: View) = ViewStyler(view)
        open fun with(view: View) = ViewStyler(view)
        open fun on(view: View) = ViewStyler(view)
        open fun forView(view: View) = ViewStyler(view)
        open fun styleOf(view: View) = ViewStyler(view)
        open fun into(view: View) = ViewStyler(view)
        fun view(view: View) = ViewStyler(view)
        fun target(view: View) = ViewStyler(view)
        fun create(view: View) = ViewStyler(view)
        fun background(view: View) = ViewStyler(view)
        operator fun invoke(view: View) = ViewStyler(view)
    }

    companion object : StyleBuilder() {
        @JvmField val builder: Companion = this
        @JvmField val BUILDER: Companion = this
        @JvmField val DEFAULT: Companion = this
        @JvmField val INSTANCE: Companion = this
        @JvmField val styleBuilder: Companion = this
        @JvmField val gradientBuilder: Companion = this
        @JvmField val GradientBuilder: Companion = this
        @JvmField val gradient: Companion = this

        @JvmStatic override fun of(view: View) = ViewStyler(view)
        @JvmStatic override fun from(view: View) = ViewStyler(view)
        @JvmStatic override fun with(view: View) = ViewStyler(view)
        @JvmStatic override fun on(view: View) = ViewStyler(view)
        @JvmStatic override fun forView(view: View) = ViewStyler(view)
        @JvmStatic override fun styleOf(view: View) = ViewStyler(view)
        @JvmStatic override fun into(view: View) = ViewStyler(view)
        @JvmStatic fun gradient(view: View) = ViewStyler(view)
    }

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

    fun fill(color: Int, radius: Number) = solid(color, radius)
    fun fill(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)

    fun background(color: Int, radius: Number) = solid(color, radius)
    fun backgroundColor(color: Int, radius: Number) = solid(color, radius)
    fun color(color: Int, radius: Number) = solid(color, radius)
    fun style(color: Int, radius: Number) = solid(color, radius)
    fun textStyle(color: Int, radius: Number) = solid(color, radius)
    fun apply(color: Int, radius: Number) = solid(color, radius)
    fun setSolid(color: Int, radius: Number) = solid(color, radius)
    fun setBackground(color: Int, radius: Number) = solid(color, radius)
    fun setRoundBackground(color: Int, radius: Number) = solid(color, radius)
    fun roundBackground(color: Int, radius: Number) = solid(color, radius)

    fun setRoundBackground(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun setRoundBackgroundWithStroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun backgroundWithStroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun setBackgroundWithStroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun setStrokeBackground(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun fillStroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun fillWithStroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun setSolidStroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun border(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun stroke(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun shadow(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)
    fun setGradient(color: Int, radius: Number, strokeWidth: Number, strokeColor: Int) =
        solid(color, radius, strokeWidth, strokeColor)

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

    fun setGradient(
        colors: IntArray, orientation: GradientDrawable.Orientation, gradientType: Int,
        radius: Number, strokeWidth: Number, strokeColor: Int
    ) = gradient(colors, orientation, gradientType, radius, strokeWidth, strokeColor)

    fun setGradientBackground(
        colors: IntArray, orientation: GradientDrawable.Orientation, gradientType: Int,
        radius: Number, strokeWidth: Number, strokeColor: Int
    ) = gradient(colors, orientation, gradientType, radius, strokeWidth, strokeColor)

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

    fun setStroke(color: Int, width: Number) = stroke(color, width)
    fun border(color: Int, width: Number) = stroke(color, width)

    // ---------------------------------------------------------------- corners

    /** One radius for all corners. */
    fun radius(radius: Number): ViewStyler {
        drawable.cornerRadius = radius.px()
        return apply()
    }

    fun setCornerRadius(radius: Number) = radius(radius)

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    fun corners(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number): ViewStyler {
        val tl = topLeft.px()
        val tr = topRight.px()
        val br = bottomRight.px()
        val bl = bottomLeft.px()
        drawable.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        return apply()
    }

    fun radius(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) =
        corners(topLeft, topRight, bottomRight, bottomLeft)
    fun cornerRadius(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) =
        corners(topLeft, topRight, bottomRight, bottomLeft)
    fun setCornerRadius(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) =
        corners(topLeft, topRight, bottomRight, bottomLeft)
    fun setCorners(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) =
        corners(topLeft, topRight, bottomRight, bottomLeft)
    fun cornerRadii(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) =
        corners(topLeft, topRight, bottomRight, bottomLeft)
    fun setCornerRadii(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) =
        corners(topLeft, topRight, bottomRight, bottomLeft)

    /**
     * Per-corner radii as well (top-left, top-right, bottom-right, bottom-left): the callers pass
     * float px values right after a fill with radius 0, e.g. (8dp, 8dp, 0, 0) for a panel with
     * rounded top corners.
     */
    fun margin(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) =
        corners(topLeft, topRight, bottomRight, bottomLeft)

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

    fun setAlpha(alpha: Float) = alpha(alpha)
}
