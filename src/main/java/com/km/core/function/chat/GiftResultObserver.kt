/*
 * Feeds every message from the shared gift panel view model's gift message flow into a
 * GiftResultCollector for this activity.
 */
package com.km.core.function.chat

import com.km.core.composewidget.gift_panel.GiftPanelViewModel2

internal class GiftResultObserver(private val activity: ChatRoomActivity) {
    suspend fun observe() {
        GiftPanelViewModel2.getInstance().getGiftMessagesFlow()
            .collect(GiftResultCollector(activity))
    }
}
