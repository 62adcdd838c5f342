/*
 * Adapts an (id, content) callback by inserting index 2 first, so ("a", "b") becomes onSelect(2,
 * "a", "b").
 */
package discover.ui

class SelectSecondIdContentHandler(private val onSelect: (Int, String, String) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(id: String, content: String) = selectSecondIdContent(id, content)

    fun selectSecondIdContent(id: String, content: String) {
        onSelect(2, id, content)
    }
}
