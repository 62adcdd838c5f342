/*
 * Collects the view model's event flow, skipping null events, and sets the snap layout's VIP flag
 * from each FreeMsgNums, treating a missing isVip as false.
 */
package com.km.tim.ui.chat

import app.chat.api.ChatApi.FreeMsgNums
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class VipStateObserver(
   private val activity: TimIMChatActivity
) {
    /**
     * Suspends until the event flow completes. When the snap layout is null, the update is
     * skipped.
     */
    suspend operator fun invoke() {
        activity.viewModel.getEventFlow().filterNotNull().collect(object : FlowCollector<FreeMsgNums> {
            override suspend fun emit(value: FreeMsgNums) {
                activity.binding.imChatInputLayout.getSnapLayout()?.isVip = value.isVip ?: false
            }
        })
    }
}
