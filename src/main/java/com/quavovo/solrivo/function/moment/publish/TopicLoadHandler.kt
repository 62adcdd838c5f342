package com.quavovo.solrivo.function.moment.publish

import util.KeyboardUtils
import app.entity.PostResult
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.openPageWithDefaults
import app.navigation.showToast
import app.navigation.toBundle
import app.navigation.withExtras
import app.http2.ApiResult

/**
 * Collects post results. An error shows a toast, success may navigate, and the keyboard is
 * hidden in both cases.
 */
internal class TopicLoadHandler(private val activity: CirclePublishActivity) :
    FlowCollector<ApiResult<PostResult>> {
    override suspend fun emit(value: ApiResult<PostResult>) {
        if (value.error.message.isNullOrEmpty().not()) {
            activity.showToast(value.error.message.toString())
        } else {
            // Success only navigates when the page was opened from "forYou". It opens the main
            // page with tabPos 1.
            if (activity.from == "forYou") {
                activity.openPageWithDefaults(
                    "/app/main"
                ) {
                    withExtras(toBundle("tabPos" to 1))
                }
            }
        }
        // Runs after both branches, so the keyboard never stays up after a result.
        KeyboardUtils.hide(activity.binding.et)
    }
}
