package app.live.ui

class ListItemGetter(
    private val items: List<*>
) {
    /**
     * Indexing still throws when the index is out of range. The result is always null.
     */
    fun getItem(index: Int): Any? {
        // The item is only looked up; no content type is given
        items[index]
        return null
    }
}
