/*
 * Adapts the activity's jumpPackWeb into a String callback and forwards each text unchanged.
 */
package com.km.tim.ui.chat

internal class JumpPackWebReference(private val activity: TimIMChatActivity) : (String) -> Unit {


    override fun invoke(text: String) {
        invokeJumpPackWeb(text)
    }

    private fun invokeJumpPackWeb(value: String) {
        activity.jumpPackWeb(value)
    }

}
