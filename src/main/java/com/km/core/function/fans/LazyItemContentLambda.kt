package com.km.core.function.fans

/** Resolves the content type of the item at the given index. */
class LazyItemContentLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    fun keyAt(index: Int): Any? {
        return key(items[index])
    }

    /**
     * Lets this object serve directly as the index-based contentType function.
     */
    override fun invoke(index: Int): Any? {
        return keyAt(index)
    }
}
