/*
 * Behaves like ChatRoomPermissionGrantListener. After a grant it joins the seat with the autoJoin
 * value given at construction.
 */
package com.km.core.function.chat

import permission.PermissionResultCallback
import live.seat.SeatState

internal class ChatRoomPermissionGrantListenerAlt(
    private val activity: ChatRoomActivity,
    private val seat: SeatState,
    private val autoJoin: Boolean
) : PermissionResultCallback {

    override fun onPermissionResult(
        granted: Boolean,
        deniedPermissions: List<String>,
        neverAskPermissions: List<String>
    ) {
        // Denied and never-ask lists are not read.
        if (granted) {
            ChatRoomActivity.getChatRoomViewModel(activity)
                .joinSeat(seat.position, true, autoJoin)
        }
    }
}
