package com.km.tim.ui.chat

import app.im3.ImMessageFlow
import com.km.tim.model.IMWrapTimMessage
import kotlinx.coroutines.flow.FlowCollector

class CollectMessageFlow(private val activity: TimIMChatActivity) : FlowCollector<IMWrapTimMessage> {
  override suspend fun emit(value: IMWrapTimMessage) {
    // Every emission is appended; nothing here filters duplicates.
    activity.binding.chatInputLayout.appendMessage(value)
  }
  suspend fun invoke() {
    ImMessageFlow.messageFlow.collect(this@CollectMessageFlow)
  }
}
