/*
 * Feeds each gift map from GiftPanelViewModel2's room flow into ResourceGiftListener for
 * animation.
 */
package com.km.tim.ui.chat

import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import kotlinx.coroutines.CoroutineScope

class ResourceGiftCollector(private val activity: TimIMChatActivity) {
    suspend fun CoroutineScope.collectResourceGift() {
        GiftPanelViewModel2.instance.roomFlow.collect(ResourceGiftListener(activity))
    }
}
