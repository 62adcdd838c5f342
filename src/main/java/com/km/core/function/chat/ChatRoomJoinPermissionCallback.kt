/*
 * Joins the chosen seat once the requested permissions are granted, and asks for approval when the
 * room's join type is NEED_APPLY. A denial does nothing.
 */
package com.km.core.function.chat

import app.liveroom.LiveRoomController
import permission.PermissionResultCallback
import roomjoin.JoinType
import live.seat.SeatState

internal class ChatRoomJoinPermissionCallback(
    private val activity: ChatRoomActivity,
    private val seat: SeatState
) : PermissionResultCallback {

    override fun onPermissionResult(
        granted: Boolean,
        deniedPermissions: List<String>,
        neverAskPermissions: List<String>
    ) {
        if (granted) {
            // The approval flag is read from the room session when the result arrives, not when
            // the callback is built.
            ChatRoomActivity.getChatRoomViewModel(activity).joinSeat(
                seat.position,
                true,
                LiveRoomController.instance.session().roomInfo().joinType() == JoinType.NEED_APPLY
            )
        }
    }
}
