package com.km.core.function.chat.ui.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.ListFooters

/**
 * Lazy list item contents for the chat list.
 */
object ChatItemContent {
    // Loading indicator item
    val itemContent: @Composable (LazyItemScope.() -> Unit) = {
        ListFooters.LoadingIndicator()
    }

    // End-of-list footer item
    val otherItemContent: @Composable (LazyItemScope.() -> Unit) = {
        ListFooters.EndOfListFooter()
    }
}
