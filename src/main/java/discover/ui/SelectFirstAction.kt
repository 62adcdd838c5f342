/*
 * Turns an index callback into a no-argument action passing 1.
 */
package discover.ui

class SelectFirstAction(private val onSelect: (Int) -> Unit) : () -> Unit {
    override fun invoke() = selectFirst()

    fun selectFirst() {
        onSelect.invoke(1)
    }
}
