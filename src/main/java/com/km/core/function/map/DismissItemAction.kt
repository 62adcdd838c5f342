/*
 * Click handler for a search result row: it hides the software keyboard when a controller exists,
 * then reports the bound result to onItemClick.
 */
package com.km.core.function.map

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.km.core.function.map.MapComposables.SearchLocationResult

internal class DismissItemAction(
    private val keyboard: SoftwareKeyboardController?,
    private val onItemClick: (SearchLocationResult) -> Unit,
    private val item: SearchLocationResult,
) : () -> Unit {
    override fun invoke() {
        keyboard?.hide()
        onItemClick(item)
    }
}
