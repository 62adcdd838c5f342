package com.quavovo.solrivo.function.topic

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import app.loadstate.ListFooters

/**
 * Same two footers as HotTopicComposables, with the same LazyItemScope receiver.
 */
object TopicListComposables {
    val placeholderItem: @Composable LazyItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }
}
