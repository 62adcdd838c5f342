package com.km.tim.ui.chat

import app.im3.ImMessageFlow
import com.km.tim.model.IMWrapTimMessage
import kotlinx.coroutines.flow.FlowCollector

class CollectMessageFlow(private val activity: TimIMChatActivity) : FlowCollector<IMWrapTimMessage?> {
  override suspend fun emit(value: IMWrapTimMessage?) {
    // Every emission reaches the quote bar; null (the quote was used or cleared) hides it.
    activity.binding.imChatInputLayout.setQuoteMessage(value)
  }
  suspend fun invoke() {
    ImMessageFlow.messageFlow.collect(this@CollectMessageFlow)
  }
}
