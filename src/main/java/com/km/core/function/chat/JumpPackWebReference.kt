/*
 * Function object that forwards each string it receives to ChatRoomActivity.jumpPackWeb for the
 * held activity.
 */
package com.km.core.function.chat

internal class JumpPackWebReference(
    private val activity: ChatRoomActivity
) : (String) -> Unit {

    override fun invoke(p1: String) {
        ChatRoomActivity.jumpPackWeb(activity, p1)
    }
}
