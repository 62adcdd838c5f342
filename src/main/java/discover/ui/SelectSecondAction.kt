/*
 * Turns an index callback into a no-argument action passing 2.
 */
package discover.ui

class SelectSecondAction(private val onSelect: (Int) -> Unit) : () -> Unit {
    override fun invoke() = selectSecond()

    fun selectSecond() {
        onSelect.invoke(2)
    }
}
