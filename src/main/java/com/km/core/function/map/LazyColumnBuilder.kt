/*
 * Fills a lazy column with search result rows. It picks nearbyResults while the field is focused
 * and searchResults otherwise, then draws each row through one shared ListItemContent.
 */
package com.km.core.function.map

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.km.core.function.map.MapComposables.LocationSearchState
import com.km.core.function.map.MapComposables.SearchLocationResult

internal class LazyColumnBuilder(
    private val state: LocationSearchState,
    private val keyboard: SoftwareKeyboardController?,
    private val onItemClick: (SearchLocationResult) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val list = if (state.isFocused) state.nearbyResults else state.searchResults
        val content = ListItemContent(list, state, keyboard, onItemClick)
        // The count and ListItemContent share one list, so each index is in range. A null key keys
        // rows by position, and NullKeyProvider gives every row a null content type.
        scope.items(list.size, key = null, contentType = ItemTypeMapper(NullKeyProvider, list)) {
            index -> content.drawListItem(this, index)
        }
    }
}
