/*
 * Turns a list index into transform(items[index]) over search results; an index outside the list
 * throws.
 */
package com.km.core.function.map

import com.km.core.function.map.MapComposables.SearchLocationResult

class ItemTypeMapper(
    private val transform: (SearchLocationResult) -> Any?,
    private val items: List<SearchLocationResult>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
