/*
 * Turns a key function over index and item into an index-only lookup by reading the item from the
 * list.
 */
package app.moment.ui2

import app.moment.CommentItem

class ItemKeyFunction(private val keyFunction: (Int, CommentItem) -> Any, private val items: List<CommentItem>) : Function1<Int, Any> {

    fun keyAt(index: Int) = keyFunction(index, items[index])

    override fun invoke(p1: Int) = keyAt(p1)
}
