package com.km.core.function.family.menu

// Maps a list index to the value the generator yields for the item at that index
class ListItemMapper(
    private val generator: (Any?) -> Any?,
    private val list: List<*>
) :
    (Int) -> Any? {

    /**
     * index must lie within the list bounds, or the list access throws.
     */
    override fun invoke(index: Int): Any? {
        return generator(list[index])
    }

}
