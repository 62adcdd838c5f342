/*
 * Turns a Uri into a custom message and inserts it locally into the activity's conversation and
 * message list.
 */
package com.km.tim.ui.chat

import android.net.Uri
import com.km.tim.model.IMWrapTimMessage
import app.im3.IMMessageManager
import app.im3.ImMessageFlow
import app.im3.MessageBuilder
import session.UserSession

internal class SendCustomMessage(
    private val uri: Uri,
    private val flag: Boolean,
    private val activity: TimIMChatActivity,
) {

    suspend fun send() {
        val data = uri.toString()
        // An empty Uri string sends nothing.
        if (data.isEmpty()) return

        // The flag selects between the two custom message types passed to the builder.
        val v2Type = if (flag) -0x7 else -0x9
        val message = MessageBuilder.createCustomMessage2(
            data,
            v2Type,
            null
        )

        val existingExtra = message.cloudCustomData
        val flow = ImMessageFlow.messageFlow
        val currentValue = flow.value as IMWrapTimMessage?

        if (currentValue != null) {
            // Any message waiting in ImMessageFlow is serialized into this message's cloud data.
            message.cloudCustomData = MessageBuilder.serializeExtra(currentValue)
            // The flow is then cleared, so the waiting message is attached only once.
            ImMessageFlow.emitMessage(null)
        }

        // The message is stored for the conversation's userId, with the current session uid as
        // sender.
        IMMessageManager.getInstance().insertLocalMessage(
            message,
            activity.userId,
            UserSession.getUid().toString(),
            activity.msgListFragment
        )
    }
}
