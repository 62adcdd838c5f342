package com.quavovo.solrivo.function.moment.publish

import kotlinx.coroutines.flow.collectLatest

private class PostResultCollector(private val activity: CirclePublishActivity) {
    suspend fun run() {
        // collectLatest cancels a still-running handler when a newer result arrives.
        activity.viewModel.postResultFlow.collectLatest { TopicLoadHandler(activity).emit(it) }
    }
}
