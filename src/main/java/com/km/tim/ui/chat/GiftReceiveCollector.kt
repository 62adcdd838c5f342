/*
 * Handles a new badge value once and then resets the shared state to -99.
 */
package com.km.tim.ui.chat

import com.km.core.R
import app.deeplink.UriDispatcher
import app.navigation.showToastRes
import app.deeplink2.StaticPanelFlag

internal class GiftReceiveCollector(
    private val activity: TimIMChatActivity,
) {

    suspend fun collectInt(value: Int) {
        if (activity.pendingFlag) {
            // Cleared before acting, so a later value cannot repeat the toast or route.
            activity.pendingFlag = false
            if (value == 1) {
                // The toast appears only for the value 1, while routing happens whenever
                // pendingFlag was set.
                showToastRes(activity, R.string.gift_web_receive_success)
            }
            UriDispatcher.route(
                activity.pendingText,
                StaticPanelFlag(true)
            )
        }
        // Runs on every call, even when nothing was pending.
        activity.viewModel.getUnreadBadgeState().emit(-99)
    }
}
