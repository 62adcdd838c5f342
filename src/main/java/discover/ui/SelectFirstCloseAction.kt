/*
 * No-argument action calling its index callback with 1, used for guild tabs.
 */
package discover.ui

class SelectFirstCloseAction(private val onSelect: (Int) -> Unit) : () -> Unit {
    override fun invoke() = selectFirstClose()

    fun selectFirstClose() {
        onSelect(1)
    }
}
