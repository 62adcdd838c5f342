package com.quavovo.solrivo.function.visit_page

// Reads the item at the index and reports no content type
class ListItemAccessor(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(p: Int): Any? {
        // The read is kept, so an out-of-range index still throws; the result is discarded.
        items[p]
        return null
    }
}
