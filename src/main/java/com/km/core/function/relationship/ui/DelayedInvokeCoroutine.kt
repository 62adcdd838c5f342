/*
 * Callable suspend action that jumps the list state to item 0 without animating.
 */
package com.km.core.function.relationship.ui

import androidx.compose.foundation.lazy.LazyListState

internal class DelayedInvokeCoroutine(private val state: LazyListState) {
    // 滚动回列表顶部
    suspend operator fun invoke() {
        state.scrollToItem(0, 0)
    }
}
