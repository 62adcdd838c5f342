package drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size
import kotlin.LazyThreadSafetyMode

public fun Drawable.drawableSize(): Size = computeSize()

/**
 * Built on first use without locking, so first calls racing from several threads may each create a
 * Handler.
 */
private val mainHandlerLazy by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

private fun requireMainHandler(): Handler = mainHandlerLazy

public fun getMainHandler(): Handler = requireMainHandler()

// Size of the drawable's intrinsic bounds, or the unspecified size when either dimension is unknown.
private fun Drawable.computeSize(): Size =
    if (intrinsicWidth < 0 || intrinsicHeight < 0) {
        Size.Unspecified
    } else {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    }
