/*
 * Action callback that forwards completion to LiveRoomController.handleAction and holds no state
 * of its own.
 */
package com.km.core.function.chat

import callbacks.ActionCallback
import app.liveroom.LiveRoomController

class RoomActionListener : ActionCallback {
    override fun onComplete() {
        LiveRoomController.handleAction()
    }
}
