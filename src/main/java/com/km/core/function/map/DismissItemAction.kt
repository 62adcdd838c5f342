package com.km.core.function.map

import androidx.compose.ui.platform.j3_2
import com.km.core.function.map.MapComposables.SearchLocationResult

internal class DismissItemAction(
    private val keyboard: j3_2?,
    private val onItemClick: (SearchLocationResult) -> Unit,
    private val item: SearchLocationResult,
) : () -> Unit {
    override fun invoke() {
        // c() runs before the callback. With a null keyboard, only the callback runs.
        keyboard?.c()
        onItemClick(item)
    }
}
