/*
 * Collects the voice channel's connection states, filtered to CONNECTED, into a
 * ConnectionStateCollector for the given activity, and stays suspended while collecting.
 */
package com.km.core.function.chat

import app.liveroom.LiveRoomController

internal class ConnectionStateObserver(private val activity: ChatRoomActivity) {
    suspend fun observe() {
        val flow = LiveRoomController.voiceChannel.connectionStateFlow
        ConnectionStateFlow(flow).collect(ConnectionStateCollector(activity))
    }
}
