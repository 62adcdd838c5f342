/*
 * Maps an index to content(index, items[index]); an out-of-range index throws from the list
 * lookup.
 */
package app.chatroom

class IndexedItemLambda(
	private val content: (Int, Any?) -> Any?,
	private val items: List<Any?>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? = content(index, items[index])
}
