package com.km.core.function.chat.ui.dialog

private class IndexedItemGetter(private val items: List<Any?>) {
    // Content type for an indexed item: the item is read, no type is given.
    fun getItem(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException here; otherwise the result is
        // always null.
        items[index]
        return null
    }
}
