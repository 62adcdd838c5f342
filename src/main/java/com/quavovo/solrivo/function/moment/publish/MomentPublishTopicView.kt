/*
 * Hosts MomentTopicItem inside a classic View, so view-based layouts can show a topic row and set
 * it from code.
 */
package com.quavovo.solrivo.function.moment.publish

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.moment.MomentItemState.MomentTopic

class MomentPublishTopicView : AbstractComposeView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Both properties are backed by Compose state. Assigning topic or onClickDelete from view code
     * therefore recomposes Content with the new values.
     */
    private var topicState by mutableStateOf<MomentTopic?>(null)
    /**
     * Defaults to an empty lambda, so a delete tap before any handler is set does nothing.
     */
    private var onClickDeleteState by mutableStateOf({})

    var topic: MomentTopic?
        get() = topicState
        set(value) {
            topicState = value
        }

    var onClickDelete: () -> Unit
        get() = onClickDeleteState
        set(value) {
            onClickDeleteState = value
        }

    @Composable
    override fun Content() {
        MomentTopicItem(
            topic = topic,
            onClickDelete = onClickDelete
        )
    }
}
