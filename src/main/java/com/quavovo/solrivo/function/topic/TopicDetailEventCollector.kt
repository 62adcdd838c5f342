package com.quavovo.solrivo.function.topic

import kotlinx.coroutines.flow.FlowCollector
import app.ui.stub.EmptyCallback

internal class TopicDetailEventCollector(
    private val activity: TopicDetailActivity,
) : FlowCollector<Any> {

    /**
     * Behind UpstreamFlow only EmptyCallback values arrive, so the cast holds. The event's
     * content is ignored.
     */
    override suspend fun emit(value: Any) {
        finishOnEvent(value as EmptyCallback)
    }

    private fun finishOnEvent(event: EmptyCallback) {
        activity.finish()
    }
}
