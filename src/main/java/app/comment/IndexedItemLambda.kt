package app.comment

/**
 * Maps an item index to the result of block for the element at that index.
 */
class IndexedItemLambda(
    private val block: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    /**
     * items[index] throws for an index outside items; block receives the index and that element.
     */
    fun itemContent(index: Int): Any = block(index, items[index])
    override fun invoke(p1: Int): Any = itemContent(p1)
}
