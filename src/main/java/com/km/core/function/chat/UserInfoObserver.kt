/*
 * Feeds every message from the gift panel view model's chat gift message flow into a
 * UserInfoCollector, suspending while collection continues.
 */
package com.km.core.function.chat

import com.km.core.composewidget.gift_panel.GiftPanelViewModel2

internal class UserInfoObserver(private val activity: ChatRoomActivity) {
    suspend fun observe() {
        GiftPanelViewModel2.instance.getChatGiftMessagesFlow()
            .collect(UserInfoCollector(activity))
    }
}
