/*
 * Joins the given seat once permissions are granted, passing true and the autoJoin flag fixed at
 * construction. A denial does nothing.
 */
package com.km.core.function.chat

import permission.PermissionResultCallback
import live.seat.SeatState

/**
 * autoJoin goes unchanged as joinSeat's third argument.
 */
internal class ChatRoomPermissionGrantListener(
    private val activity: ChatRoomActivity,
    private val seat: SeatState,
    private val autoJoin: Boolean
) : PermissionResultCallback {

    override fun onPermissionResult(
        granted: Boolean,
        deniedPermissions: List<String>,
        neverAskPermissions: List<String>
    ) {
        if (granted) {
            ChatRoomActivity.getChatRoomViewModel(activity)
                .joinSeat(seat.position, true, autoJoin)
        }
    }
}
