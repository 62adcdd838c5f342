package com.km.core.function.relationship.ui

class ListItemKeyFn(
    private val items: List<*>
) : (Int) -> Any? {
    // Reads the row, but every row has the same (null) content type.
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside items before returning null.
        items[index]
        return null
    }
}
