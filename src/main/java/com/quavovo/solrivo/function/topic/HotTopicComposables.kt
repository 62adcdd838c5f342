package com.quavovo.solrivo.function.topic

import androidx.compose.runtime.Composable
import com.km.solrivo.R
import i1.c_2
import app.loadstate.ListFooters
import n3.stringResource
import w1.Text

object HotTopicComposables {

    /**
     * Has no receiver, so it can be called from any composable.
     */
    val hotTopicTitleItem: @Composable () -> Unit = {
        Text(text = stringResource(R.string.hot_topic))
    }

    /**
     * Same footer pair as the publish screen, but scoped to c_2.
     */
    val placeholderItem: @Composable c_2.() -> Unit = {
        ListFooters.EndOfListFooter()
    }

    val dividerItem: @Composable c_2.() -> Unit = {
        ListFooters.LoadingIndicator()
    }
}
