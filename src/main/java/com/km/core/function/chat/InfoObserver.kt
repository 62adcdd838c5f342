/*
 * Collects the live room's gift events, narrowed to SendIdEvent, into InfoCollector, which sends
 * one room message per event.
 */
package com.km.core.function.chat

import app.liveroom.LiveRoomController

internal class InfoObserver(private val activity: ChatRoomActivity) {
    suspend fun observe() {
        val flow = LiveRoomController.giftEventFlow
        InfoFlow(flow).collect(InfoCollector(activity))
    }
}
