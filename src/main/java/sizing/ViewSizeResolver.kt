/*
 * Measures a view from its layout params first and its laid-out size second, subtracting padding
 * when subtractPadding is true. size returns at once when both sides resolve. Otherwise it
 * suspends, adds a pre-draw listener and resumes with the first size that resolves. The listener
 * is removed on success or cancellation.
 */
package sizing

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal interface ViewSizeResolver<T : View> : SizeResolver {

    /** The view that is returning size/dimension information. */
    val view: T

    /** @see [viewSizeResolver] */
    val subtractPadding: Boolean get() = true

    /**
     * A null layoutParams counts as MATCH_PARENT, which is negative, so resolution falls through
     * to the view's measured width.
     */
    private val width: Dimension?
        get() {
            val lp = view.layoutParams
            return resolveDimension(
                layoutSize = lp?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                viewSize = view.width,
                padding = if (subtractPadding) view.paddingLeft + view.paddingRight else 0
            )
        }

    private val height: Dimension?
        get() {
            val lp = view.layoutParams
            return resolveDimension(
                layoutSize = lp?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
                viewSize = view.height,
                padding = if (subtractPadding) view.paddingTop + view.paddingBottom else 0
            )
        }

    /**
     * Null while either side cannot be resolved, which is what makes size wait for a later layout
     * pass.
     */
    private val currentSize: Size?
        get() {
            val width =  width ?: return null
            val height = height ?: return null
            return Size(width, height)
        }

    /**
     * With 10px padding: WRAP_CONTENT gives Undefined; a 200px layout size gives Px(190);
     * MATCH_PARENT (-1) with a 300px view gives Px(290); an unmeasured 0px view gives null. The
     * positive checks keep Dimension.Px's require from throwing.
     */
    private fun resolveDimension(layoutSize: Int, viewSize: Int, padding: Int): Dimension? {
        return when {
            layoutSize == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
            layoutSize - padding > 0 -> px(layoutSize - padding)
            viewSize - padding > 0 -> px(viewSize - padding)
            else -> null
        }
    }

    /**
     * If the captured observer is no longer alive, removal goes through the view's current
     * observer instead.
     */
    private fun ViewTreeObserver.removePreDrawListener(listener: ViewTreeObserver.OnPreDrawListener) {
        if (isAlive) {
            removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    /**
     * The observer is captured once here; removePreDrawListener covers the case where it stops
     * being alive before removal.
     */
    override suspend fun size(): Size = currentSize ?: suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view.viewTreeObserver
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            private var isResumed = false

            override fun onPreDraw(): Boolean {
                val size = currentSize
                if (size != null) {
                    viewTreeObserver.removePreDrawListener(this)

                    // The flag ensures the continuation is resumed at most once, since resuming it
                    // twice throws.
                    if (!isResumed) {
                        isResumed = true
                        continuation.resume(size)
                    }
                }

                // Returning true lets the current draw proceed rather than cancelling it.
                return true
            }
        }

        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        // On cancellation the listener is removed so it does not stay registered after the caller
        // stops waiting.
        continuation.invokeOnCancellation {
            viewTreeObserver.removePreDrawListener(preDrawListener)
        }
    }
}
