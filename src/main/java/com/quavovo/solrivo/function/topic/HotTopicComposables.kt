/*
 * Supplies composable lambdas for a hot-topic list: a title taken from string resources and two
 * lazy-item footer slots backed by ListFooters.
 */
package com.quavovo.solrivo.function.topic

import androidx.compose.runtime.Composable
import com.km.solrivo.R
import androidx.compose.foundation.lazy.LazyItemScope
import app.loadstate.ListFooters
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

object HotTopicComposables {

    val hotTopicTitleItem: @Composable () -> Unit = {
        Text(text = stringResource(R.string.hot_topic))
    }

    /**
     * Same footer pair as the publish screen, but scoped to LazyItemScope.
     */
    val placeholderItem: @Composable LazyItemScope.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    /**
     * Draws the shared loading indicator; its LazyItemScope receiver lets it run only as lazy list
     * item content.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        ListFooters.LoadingIndicator()
    }
}
