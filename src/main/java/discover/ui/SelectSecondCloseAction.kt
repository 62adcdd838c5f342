/*
 * No-argument action that calls the wrapped index callback with 2.
 */
package discover.ui

class SelectSecondCloseAction(private val onSelect: (Int) -> Unit) : () -> Unit {
    override fun invoke() = selectSecondClose()

    fun selectSecondClose() {
        onSelect(2)
    }
}
