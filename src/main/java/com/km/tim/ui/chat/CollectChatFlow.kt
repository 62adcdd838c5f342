/*
 * Collects each non-null intimacy action model from the shared IntimacyFlow and pushes it into
 * both the chat input layout and the input controller's intimacy controller.
 */
package com.km.tim.ui.chat

import app.util.IntimacyFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class CollectChatFlow(private val activity: TimIMChatActivity) : FlowCollector<IntimacyActionModel> {

  override suspend fun emit(value: IntimacyActionModel) {
    activity.chatInputLayout()?.setIntimacyActionModel(value)
    activity.chatInputCtrl?.intimacyCtrl?.intimacyActionModel = value
  }

  suspend fun invoke() {
    IntimacyFlow.instance.flow.filterNotNull().collect(this@CollectChatFlow)
  }

}
