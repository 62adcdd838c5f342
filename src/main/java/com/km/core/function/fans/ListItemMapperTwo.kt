package com.km.core.function.fans

// Applies the wrapped function to the list element at the given index.
class ListItemMapperTwo(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * A standard list throws IndexOutOfBoundsException for an index outside items. The mapper
     * receives the element, not the index.
     */
    fun getItem(index: Int): Any? = mapper(items[index])

    override fun invoke(index: Int): Any? = getItem(index)
}
