package com.km.tim.ui.chat

import app.gift.Config
import app.report.SensorsTracker
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import kotlinx.coroutines.flow.FlowCollector

class CollectGiftFlow : FlowCollector<Config> {
  override suspend fun emit(value: Config) {
    // Only code 0 emissions are tracked. enabled and count are reported under these keys.
    if (value.code == 0) {
      val map = HashMap<String, Any>()
      map["isBindBox"] = value.enabled
      map["errorCode"] = value.count
      SensorsTracker.trackEvent("send_im_gift", map)
    }
  }
  suspend fun invoke() {
    val viewModel = GiftPanelViewModel2.instance
    viewModel.giftMessagesFlow.collect(this@CollectGiftFlow)
  }
}
