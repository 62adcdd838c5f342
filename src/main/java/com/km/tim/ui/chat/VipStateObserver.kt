package com.km.tim.ui.chat

import app.chat.api.ChatApi.FreeMsgNums
import app.flow.h_2
import kotlinx.coroutines.flow.FlowCollector

internal class VipStateObserver(
   private val activity: TimIMChatActivity
) {
    suspend operator fun invoke() {
        h_2.s(activity.viewModelOf.freeMsgNums).collect(object : FlowCollector<FreeMsgNums> {
            override suspend fun emit(value: FreeMsgNums) {
                activity.binding.chatInputLayout.snapLayout?.setVip(value.isVip ?: false)
            }
        })
    }
}
