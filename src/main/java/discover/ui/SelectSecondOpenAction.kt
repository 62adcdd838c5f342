/*
 * No-argument action that calls the wrapped index callback with 2.
 */
package discover.ui

class SelectSecondOpenAction(private val onSelect: (Int) -> Unit) : () -> Unit {
    override fun invoke() = selectSecondOpen()

    fun selectSecondOpen() {
        onSelect(2)
    }
}
