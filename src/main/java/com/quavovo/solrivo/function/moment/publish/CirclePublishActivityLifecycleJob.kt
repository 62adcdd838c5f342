/*
 * Suspends while the activity is at least CREATED. The cancellation on destroy runs destroyJobs in
 * the finally block.
 */
package com.quavovo.solrivo.function.moment.publish

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.awaitCancellation

/**
 * 监听生命周期状态
 */
internal suspend fun CirclePublishActivity.lifecycleJob() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        try {
            awaitCancellation()
        } finally {
            destroyJobs()
        }
    }
}
