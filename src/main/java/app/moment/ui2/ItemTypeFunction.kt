package app.moment.ui2

import app.moment.CommentItem

class ItemTypeFunction(private val items: List<CommentItem>) : Function1<Int, Any?> {

    // All items share the same (null) content type
    fun typeAt(index: Int): Any? {
        // Indexing still bounds-checks, so an out-of-range index throws instead of returning null.
        items[index]
        return null
    }

    override fun invoke(p1: Int) = typeAt(p1)
}
