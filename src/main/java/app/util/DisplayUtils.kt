package app.util

import android.content.Context
import android.util.TypedValue
import util.DensityUtils

/**
 * dp/px conversions and screen sizes (see [DensityUtils]), plus the action bar height of a
 * context's theme.
 */
object DisplayUtils {

    /** dp to px, rounded. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = DensityUtils.dp2px(dp)

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = DensityUtils.dp2px(context, dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = DensityUtils.dp2px(dp)

    /** dp to px without rounding. */
    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = DensityUtils.dpToPxF(dp)

    /** px to dp of the context's display, without rounding. */
    @JvmStatic
    fun pxToDp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density

    @JvmStatic
    fun getScreenWidth(): Int = DensityUtils.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = DensityUtils.getScreenHeight()

    /** The theme's actionBarSize in px, 0 when the theme has none. */
    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else {
            0
        }
    }
}
