/*
 * Handles the result of revoking a message: on success it marks the message revoked and redraws
 * its row, and errors are ignored.
 */
package com.km.tim.ui.chat

import com.km.tim.model.IMWrapTimMessage
import com.tencent.imsdk.v2.V2TIMCallback

class RevokeCallback internal constructor(
    private val message: IMWrapTimMessage,
    private val fragment: ChatMsgListFragment,
) : V2TIMCallback {
    override fun onError(code: Int, desc: String) {
    }

    override fun onSuccess() {
        message.revoke = true
        // Nothing is redrawn while the fragment has no adapter.
        val messages = fragment.adapter?.messages
        if (messages != null) {
            fragment.adapter?.notifyItemChanged(messages.indexOf(message))
        }
    }
}
