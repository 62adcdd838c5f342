/*
 * Holds a width and height as Dimension values, compared field by field. ORIGINAL marks a size
 * with no fixed pixels on either axis.
 */
package sizing

internal class Size(
    val width: Dimension,
    val height: Dimension
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString() = "Size(width=$width, height=$height)"

    companion object {
        /**
         * Because Undefined is a single object, any Size built from two Undefined values equals
         * ORIGINAL.
         */
        @JvmField
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
