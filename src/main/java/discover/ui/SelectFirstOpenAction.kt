/*
 * No-argument action calling its index callback with 1, used for topic tabs.
 */
package discover.ui

class SelectFirstOpenAction(private val onSelect: (Int) -> Unit) : () -> Unit {
    override fun invoke() = selectFirstOpen()

    fun selectFirstOpen() {
        onSelect(1)
    }
}
