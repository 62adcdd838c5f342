/*
 * Draws one search result row through MapComposables.renderSearchResultItem. Focus state decides
 * whether the row counts as the shared location and which query is passed. A tap hides the
 * keyboard before the item is reported.
 */
package com.km.core.function.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.material.ripple
import com.km.core.function.map.MapComposables.LocationSearchState
import com.km.core.function.map.MapComposables.SearchLocationResult

class ListItemContent(
    private val items: List<SearchLocationResult>,
    private val state: LocationSearchState,
    private val keyboard: SoftwareKeyboardController?,
    private val onItemClick: (SearchLocationResult) -> Unit,
) {

    @Composable
    fun drawListItem(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val address = item.address
        // When focused, isSelected means the address equals state.sharedAddress; when unfocused,
        // the address is compared with state.errorMessage instead.
        val compare = if (state.isFocused) state.sharedAddress else state.errorMessage
        val isSelected = address == compare
        // Unfocused rows receive an empty query rather than the typed text.
        val query = if (state.isFocused) state.query else ""
        val indication = ripple()
        // Remembered on keyboard, callback and item so the clickable keeps one handler until one
        // of them changes.
        val onDismiss = remember(keyboard, onItemClick, item) {
            DismissItemAction(keyboard, onItemClick, item)
        }
        MapComposables.renderSearchResultItem(
            modifier = Modifier.clickable(
                indication = indication,
                interactionSource = null,
                onClick = onDismiss
            ),
            result = item,
            currentSearchQuery = query,
            isSharedLocation = isSelected
        )
    }
}
