/*
 * Maps each emitted index to the item type at that position in items and passes that type to the
 * callback.
 */
package com.km.core.function.item_package

import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageType
import kotlinx.coroutines.flow.FlowCollector

internal class SelectionCollector(
    private val onSelected: (ItemPackageType) -> Unit,
    private val items: List<ItemPackageType>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onIndexSelected(value)
    }

    private suspend fun onIndexSelected(value: Int) {
        // An index outside items throws IndexOutOfBoundsException, which ends the collection.
        onSelected(items[value])
    }
}
