/*
 * Passes each progress value to a new UploadResultHandler, cancelling unfinished handling once a
 * newer value arrives.
 */
package com.quavovo.solrivo.function.moment.publish

import kotlinx.coroutines.flow.collectLatest

internal class UploadProgressCollector(private val activity: CirclePublishActivity) {
    suspend fun run() {
        activity.viewModel.getProgressFlow().collectLatest { UploadResultHandler(activity).emit(it) }
    }
}
