/*
 * Predicate that reports whether the session's chats collection has any entries.
 */
package com.km.core.function.chat.ui

import app.chat.ChatState.SessionState

class ChatUiHasItems(
    private val session: SessionState
) : () -> Boolean {

    override fun invoke(): Boolean = session.chats.isNotEmpty()
}
