package com.quavovo.solrivo.function.moment.publish

import kotlinx.coroutines.flow.collectLatest

private class UploadProgressCollector(private val activity: CirclePublishActivity) {
    suspend fun run() {
        // collectLatest lets a newer progress value cancel an unfinished handler.
        activity.viewModel.progressFlow.collectLatest { UploadResultHandler(activity).emit(it) }
    }
}
