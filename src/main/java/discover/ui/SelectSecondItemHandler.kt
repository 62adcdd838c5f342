/*
 * Forwards a string id with 2 prepended, calling onSelect(2, id).
 */
package discover.ui

class SelectSecondItemHandler(private val onSelect: (Int, String) -> Unit) : (String) -> Unit {
    override fun invoke(id: String) = selectSecondItem(id)

    fun selectSecondItem(id: String) {
        onSelect(2, id)
    }
}
