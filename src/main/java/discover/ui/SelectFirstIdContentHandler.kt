/*
 * Adapts an (id, content) callback by inserting index 1 first, so ("a", "b") becomes onSelect(1,
 * "a", "b").
 */
package discover.ui

class SelectFirstIdContentHandler(private val onSelect: (Int, String, String) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(id: String, content: String) = selectIdContent(id, content)

    fun selectIdContent(id: String, content: String) {
        onSelect(1, id, content)
    }
}
