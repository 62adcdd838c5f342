/*
 * Scrolls the chat list to the message whose id matches each emitted string, then clears the relay
 * by sending null. When there is no adapter or no id matches, only the relay is cleared.
 */
package com.km.tim.ui.chat

import com.km.tim.model.IMWrapTimMessage
import kotlinx.coroutines.flow.FlowCollector
import app.state.MessageRelay

class ScrollToMessageCollector<T> internal constructor(private val fragment: ChatMsgListFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        scrollToMessage(value as String)
    }

    private suspend fun scrollToMessage(uniqId: String) {
        var findMessage: IMWrapTimMessage? = null
        val messages = fragment.adapter?.messages
        if (messages != null) {
            val filter: MutableList<IMWrapTimMessage?> = ArrayList()
            for (i in messages.indices) {
                val message = messages[i]
                if (message!!.id == uniqId) {
                    filter.add(message)
                }
            }

            // With duplicate ids, the first match in list order is used.
            findMessage = if (filter.size > 0) filter[0] else null
        }

        if (findMessage != null) {
            val currentMessages = fragment.adapter?.messages
            if (currentMessages != null) {
                val position = currentMessages.indexOf(findMessage)
                fragment.binding.recyclerView.smoothScrollToPosition(position)
            }
        }

        // Sent even when nothing matched; ScrollToMessageLambda filters out this null.
        MessageRelay.send(null)
    }
}
