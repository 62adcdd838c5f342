/*
 * Forwards a string id with 1 prepended, calling onSelect(1, id).
 */
package discover.ui

class SelectFirstItemHandler(private val onSelect: (Int, String) -> Unit) : (String) -> Unit {
    override fun invoke(id: String) = selectItem(id)

    fun selectItem(id: String) {
        onSelect(1, id)
    }
}
