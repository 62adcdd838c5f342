package com.quavovo.solrivo.function.topic

import kotlinx.coroutines.flow.FlowCollector
import app.ui.stub.TopicDetailEvent

internal class TopicDetailEventCollector(
    private val activity: TopicDetailActivity,
) : FlowCollector<Any> {

    /**
     * Behind UpstreamFlow only TopicDetailEvent values arrive, so the cast holds. The event's
     * content is ignored.
     */
    override suspend fun emit(value: Any) {
        finishOnEvent(value as TopicDetailEvent)
    }

    private fun finishOnEvent(event: TopicDetailEvent) {
        activity.finish()
    }
}
