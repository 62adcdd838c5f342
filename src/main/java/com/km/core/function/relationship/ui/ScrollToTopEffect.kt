package com.km.core.function.relationship.ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * Jumps the list to its first item at zero offset without animating.
 */
suspend fun ScrollToTopEffect(commentScreenState: LazyListState) {
    commentScreenState.scrollToItem(0, 0)
}
