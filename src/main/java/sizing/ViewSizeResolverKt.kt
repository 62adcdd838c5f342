package sizing

import android.view.View

/**
 * A [SizeResolver] that measures [view]'s dimensions.
 *
 * @param view The view to measure.
 * @param subtractPadding If true, subtract [view]'s padding from the size.
 */
@JvmOverloads
internal fun <T : View> viewSizeResolver(view: T, subtractPadding: Boolean = true): ViewSizeResolver<T> {
    // subtractPadding defaults to true; @JvmOverloads also gives Java callers a one-argument
    // overload.
    return RealViewSizeResolver(view, subtractPadding)
}
