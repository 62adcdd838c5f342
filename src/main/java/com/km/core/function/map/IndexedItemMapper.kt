/*
 * Turns a grid index into transform(items[index]); an index outside the list throws.
 */
package com.km.core.function.map

import com.km.core.function.map.MapComposables.LocationShareUser

class IndexedItemMapper(
    private val transform: (LocationShareUser) -> Any?,
    private val items: List<LocationShareUser>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
