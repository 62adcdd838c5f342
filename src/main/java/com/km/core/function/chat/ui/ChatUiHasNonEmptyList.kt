/*
 * Predicate that is true when the session's stickers return at least one item.
 */
package com.km.core.function.chat.ui

import app.chat.ChatState.SessionState

class ChatUiHasNonEmptyList(
    private val session: SessionState
) : () -> Boolean {

    override fun invoke(): Boolean = session.stickers.items().isNotEmpty()
}
