/*
 * Embeds a Compose TopicRow in a classic View hierarchy. It redraws whenever topic is assigned,
 * draws nothing while topic is null, and forwards the row's delete click to onClickDelete.
 */
package com.quavovo.solrivo.function.topic.widgets

import androidx.compose.runtime.mutableStateOf
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import app.moment.MomentItemState
import app.topic.ui.TopicRow

class TopicIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
): AbstractComposeView(context, attrs) {

    /**
     * Backing Compose state, so assigning topic from View code invalidates Content.
     */
    private val topicState = mutableStateOf<MomentItemState.MomentTopic?>(null);
    var topic: MomentItemState.MomentTopic?
        get() = topicState.value
        set(value) {
        topicState.value = value
    }

    var onClickDelete: () -> Unit = {}

    @Composable
    override fun Content() {
        topic?.let {
            // The wrapper lambda reads onClickDelete at click time, so a handler reassigned later
            // still takes effect.
            TopicRow(topic = it, onClickDelete = {onClickDelete.invoke()})
        }
    }
}
