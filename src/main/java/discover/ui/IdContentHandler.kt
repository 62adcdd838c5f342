/*
 * Turns a three-argument callback into a (String, String) function by fixing the leading Int at 0.
 */
package discover.ui

internal class IdContentHandler(
    private val onSelect: (Int, String, String) -> Unit
) : (String, String) -> Unit {
    fun handleIdContent(id: String, content: String) {
        onSelect(0, id, content)
    }

    override fun invoke(id: String, content: String) = handleIdContent(id, content)
}
