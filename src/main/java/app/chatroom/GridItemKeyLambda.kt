/*
 * Builds a grid item key by passing the index and the item at that index to keyFactory.
 */
package app.chatroom

class GridItemKeyLambda(
    private val keyFactory: (Int, Any?) -> Any,
    private val items: List<*>
) : Function1<Int, Any> {
    fun itemKey(index: Int): Any {

        return keyFactory(index, items.get(index))
    }

    override fun invoke(p1: Int) = itemKey(index = p1)
}
