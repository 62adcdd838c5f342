/*
 * Converts each intimacy item whose fid matches the fragment's uid into a local tips message
 * passed to onResult, then resets the shared flow to null.
 */
package com.km.tim.ui.chat

import com.km.tim.model.IMWrapTimMessage
import kotlinx.coroutines.flow.FlowCollector
import app.util.IntimacyFlow

class TipsMessageCollector<T> internal constructor(private val fragment: ChatMsgListFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        handleTips(value as IntimacyFlow.IntimacyMsgItem)
    }

    private suspend fun handleTips(item: IntimacyFlow.IntimacyMsgItem) {
        if (fragment.uid != null) {
            if (item.getFid() == fragment.uid!!.toInt()) {
                val message = IMWrapTimMessage()
                message.isSendByMe = true
                message.type = -100
                message.tipsType = item.getType()
                // Body a with tips b gives a, a line break, then b; empty tips keep the body
                // unchanged.
                message.body = if (item.tips.isEmpty()) item.body else item.body + "\n" + item.tips
                fragment.onResult(message)
            }
        }

        // The reset happens for every item, whether it matched or not.
        IntimacyFlow.instance.emitIntimacyMsg(null)
    }
}
