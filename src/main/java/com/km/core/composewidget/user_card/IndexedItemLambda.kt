package com.km.core.composewidget.user_card

/**
 * Maps an index to the block's result for the item at that index.
 */
private class IndexedItemLambda(
    private val block: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = block(items[index])
}
