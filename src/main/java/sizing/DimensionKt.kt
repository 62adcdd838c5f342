/*
 * Shorthand that wraps a pixel count in Dimension.Px, which rejects zero or negative values.
 */
package sizing

internal fun px(px: Int): Dimension = Dimension.Px(px)
