package com.quavovo.solrivo.function.moment.publish

import app.util.hideView
import et.PostResponse
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.openPageWithDefaults
import app.navigation.showToast
import app.navigation.toBundle
import app.navigation.withExtras
import app.http2.ApiResult

/**
 * Collects post results. An error shows a toast, success may navigate, and the loading view is
 * hidden in both cases.
 */
internal class TopicLoadHandler(private val activity: CirclePublishActivity) :
    FlowCollector<ApiResult<PostResponse>> {
    override suspend fun emit(value: ApiResult<PostResponse>) {
        if (value.status.error.isNullOrEmpty().not()) {
            activity.showToast(value.status.error.toString())
        } else {
            // Success only navigates when the page was opened from "forYou". It opens the main
            // page with tabPos 1.
            if (activity.fromStatic == "forYou") {
                activity.openPageWithDefaults(
                    "/app/main"
                ) {
                    withExtras(it, toBundle("tabPos" to 1))
                }
            }
        }
        // Runs after both branches, so the loading view never stays visible after a result.
        hideView(activity.binding.loadingView)
    }
}
