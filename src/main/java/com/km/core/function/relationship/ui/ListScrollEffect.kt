/*
 * Jumps the list back to its first item, offset zero, from a coroutine.
 */
package com.km.core.function.relationship.ui

import androidx.compose.foundation.lazy.LazyListState

internal class ListScrollEffect(
    private val state: LazyListState
) {
    suspend fun invoke() {
        state.scrollToItem(0, 0)
    }
}
