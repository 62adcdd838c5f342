package sizing

/**
 * A sealed class representing a dimension or size.
 *
 * - [Px]: A fixed number of pixels, always greater than zero.
 * - [Undefined]: No fixed size.
 */
internal sealed class Dimension {
    /**
     * Equality and hash follow the pixel count alone, so two Px(5) instances are equal.
     */
    internal class Px(@JvmField val px: Int) : Dimension() {

        init {
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Px && px == other.px
        }

        override fun hashCode() = px

        override fun toString() = "$px"
    }

    /**
     * A singleton, so identity equality is enough.
     */
    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }
}
