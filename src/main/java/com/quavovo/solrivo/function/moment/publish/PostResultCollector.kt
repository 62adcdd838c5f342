/*
 * Hands each upload result to a new TopicLoadHandler; collectLatest cancels unfinished handling
 * once a newer result arrives.
 */
package com.quavovo.solrivo.function.moment.publish

import kotlinx.coroutines.flow.collectLatest

internal class PostResultCollector(private val activity: CirclePublishActivity) {
    suspend fun run() {
        activity.viewModel.getUploadResultFlow().collectLatest { TopicLoadHandler(activity).emit(it) }
    }
}
