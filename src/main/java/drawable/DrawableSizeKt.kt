package drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import s2.m_2
import s2.n_2
import kotlin.LazyThreadSafetyMode

public fun Drawable.drawableSize(): Long = computeSize()

/**
 * Built on first use without locking, so first calls racing from several threads may each create a
 * Handler.
 */
private val mainHandlerLazy by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

private fun requireMainHandler(): Handler = mainHandlerLazy

public fun getMainHandler(): Handler = requireMainHandler()

// Packed size of the drawable's intrinsic bounds, or the unspecified size when either dimension is unknown.
private fun Drawable.computeSize(): Long =
    if (intrinsicWidth < 0 || intrinsicHeight < 0) {
        m_2.b.a()
    } else {
        n_2.a(intrinsicWidth, intrinsicHeight)
    }
