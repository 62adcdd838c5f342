/*
 * Factory named like the interface so callers can write SizeResolver(size) to get a
 * FixedSizeResolver.
 */
package sizing

internal fun SizeResolver(size: Size): SizeResolver = FixedSizeResolver(size)
