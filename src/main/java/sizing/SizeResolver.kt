package sizing

/**
 * Resolves a [Size].
 */
internal interface SizeResolver {

    /**
     * Return the size. This may suspend until it can be calculated.
     */
    suspend fun size(): Size
}
