/*
 * Jumps the list to its first item, at offset zero, once when it enters composition.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.lazy.LazyListState

@Composable
internal fun ScrollToFirstItemEffect(state: LazyListState) {
    // The Unit key means recomposition alone does not restart the scroll.
    LaunchedEffect(Unit) {
        state.scrollToItem(0, 0)
    }
}
