package app.navigation

import android.content.Context
import kotlin.math.roundToInt

// dp helpers next to `Number.dpToPx` (ViewExtKt2): the same system display density, rounded to
// whole pixels.

/** dp to px, rounded. 10.dpToPx() at density 2.75 is 28. */
fun Number.dpToPx(): Int = dpToPx.roundToInt()

/** dp to px, rounded (the plain-function form of [Number.dpToPx]). */
@JvmName("dpToPxOf")
fun dpToPx(dp: Number): Int = dp.dpToPx.roundToInt()

/** dp to px, rounded. */
val Number.toRoundedPx: Int
    get() = roundToPx()

/** dp to px, rounded. */
fun Number.toRoundedPx(): Int = roundToPx()

/** dp to px, rounded (the plain-function form of [Number.toRoundedPx]). */
@JvmName("toRoundedPxOf")
fun toRoundedPx(dp: Number): Int = dp.roundToPx()

/** Height of the status bar of the context's display, in px (0 when the platform has none). */
fun getStatusBarHeight(context: Context): Int {
    val res = context.resources
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

/** dp to px, rounded (450.dp is 450dp in px). */
val Number.dp: Int
    get() = roundToPx()

/** dp to px, rounded. */
fun Number.dp(): Int = roundToPx()

/** dp to px, rounded (the plain-function form of [Number.dp]). */
@JvmName("dpOf")
fun dp(value: Number): Int = value.roundToPx()

/** dp to px without rounding. */
fun Number.dpToPxFloat(): Float = dpToPx

/** dp to px without rounding (the plain-function form of [Number.dpToPxFloat]). */
@JvmName("dpToPxFloatOf")
fun dpToPxFloat(dp: Number): Float = dp.dpToPx
