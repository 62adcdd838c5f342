/*
 * Resolves a square size from the screen's display metrics, without waiting on layout. Two
 * resolvers are equal when they wrap equal contexts.
 */
package sizing

import android.content.Context

internal class ContextSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val dm = context.resources.displayMetrics
        // The longer screen side is used for both axes, so a 1080x2400 display resolves to
        // Size(2400, 2400) in either orientation.
        val dimension = px(maxOf(dm.widthPixels, dm.heightPixels))
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is ContextSizeResolver -> context == other.context
            else -> false
        }
    }

    override fun hashCode() = context.hashCode()
}
