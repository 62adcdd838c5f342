package com.km.tim.ui.chat

import app.report.SensorsTracker
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import config2.ConfigSnapshot
import kotlinx.coroutines.flow.FlowCollector

class CollectGiftFlow : FlowCollector<ConfigSnapshot> {
  override suspend fun emit(value: ConfigSnapshot) {
    // Only snapshots of room 0 (the private chat) are tracked. enabled and count are reported
    // under these keys.
    if (value.getCode() == 0) {
      val map = HashMap<String, Any>()
      map["isBindBox"] = value.getEnabled()
      map["errorCode"] = value.getCount()
      SensorsTracker.trackEvent("send_im_gift", map)
    }
  }
  suspend fun invoke() {
    val viewModel = GiftPanelViewModel2.instance
    viewModel.getGiftMessagesFlow().collect(this@CollectGiftFlow)
  }
}
