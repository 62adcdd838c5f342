package com.quavovo.solrivo.function.topic

import androidx.compose.runtime.Composable
import i1.c_2
import app.loadstate.ListFooters

/**
 * Same two footers as HotTopicComposables, with the same c_2 receiver.
 */
object TopicListComposables {
    val placeholderItem: @Composable c_2.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    val dividerItem: @Composable c_2.() -> Unit = {
        ListFooters.LoadingIndicator()
    }
}
