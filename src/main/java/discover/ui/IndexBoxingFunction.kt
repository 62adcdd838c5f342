/*
 * Returns the given integer index unchanged, as a boxed Any.
 */
package discover.ui

internal object IndexBoxingFunction : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return boxIndex(index)
    }

    private fun boxIndex(index: Int): Int {
        return index
    }
}
