/*
 * Behaves like ChatRoomJoinPermissionCallback: after a grant it joins the given seat, passing true
 * and whether the room currently requires NEED_APPLY joining. The denied and never-ask lists are
 * ignored.
 */
package com.km.core.function.chat

import app.liveroom.LiveRoomController
import permission.PermissionResultCallback
import roomjoin.JoinType
import live.seat.SeatState

internal class ChatRoomJoinPermissionCallbackAlt(
    private val activity: ChatRoomActivity,
    private val seat: SeatState
) : PermissionResultCallback {

    override fun onPermissionResult(
        granted: Boolean,
        deniedPermissions: List<String>,
        neverAskPermissions: List<String>
    ) {
        // A denial leaves the seat untouched, and no message is shown.
        if (granted) {
            ChatRoomActivity.getChatRoomViewModel(activity).joinSeat(
                seat.position,
                true,
                LiveRoomController.instance.session().roomInfo().joinType() == JoinType.NEED_APPLY
            )
        }
    }
}
