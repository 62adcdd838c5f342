/*
 * SizeResolver that returns the size given at construction without suspending; two instances are
 * equal when their sizes are equal.
 */
package sizing

internal class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is FixedSizeResolver -> size == other.size
            else -> false
        }
    }

    override fun hashCode() = size.hashCode()
}
