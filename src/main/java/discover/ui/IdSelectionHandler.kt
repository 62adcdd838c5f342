/*
 * Turns an (Int, String) callback into a one-String function that always passes 0 first.
 */
package discover.ui

internal class IdSelectionHandler(private val onSelect: (Int, String) -> Unit) : (String) -> Unit {
    fun handleId(id: String) = onSelect(0, id)

    override fun invoke(id: String) = handleId(id)
}
