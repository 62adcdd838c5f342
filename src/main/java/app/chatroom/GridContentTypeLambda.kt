/*
 * Maps a grid index to a content type by reading that item, then always returns null.
 */
package app.chatroom

class GridContentTypeLambda(
    private val items: List<*>
) : Function1<Int, Any?> {
    fun itemContentType(index: Int): Any? {

        items.get(index)
        return null
    }

    override fun invoke(p1: Int) = itemContentType(index = p1)
}
