/*
 * Permission callback that calls the view model's muteAll only when granted is true; denials and
 * both permission lists are ignored.
 */
package com.km.core.function.chat

import permission.PermissionCallback

class PermissionResultHandlerA(
    private val activity: ChatRoomActivity
) : PermissionCallback {
    override fun onResult(
        granted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        if (granted) {
            activity.chatRoomViewModel.muteAll()
        }
    }
}
