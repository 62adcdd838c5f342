/*
 * True for any Size whose width and height are both Dimension.Undefined, since equality compares
 * the two dimensions.
 */
package sizing

internal fun Size.isOriginal(): Boolean = this == Size.ORIGINAL
