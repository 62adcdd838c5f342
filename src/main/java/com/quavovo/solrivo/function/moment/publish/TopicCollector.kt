/*
 * Shows each collected topic by assigning it to the activity's topic view.
 */
package com.quavovo.solrivo.function.moment.publish

import kotlinx.coroutines.flow.FlowCollector
import app.moment.MomentItemState

internal class TopicCollector(private val activity: CirclePublishActivity) :
    FlowCollector<MomentItemState.MomentTopic> {
    override suspend fun emit(value: MomentItemState.MomentTopic) {
        activity.binding.topicView.topic = value
    }
}
