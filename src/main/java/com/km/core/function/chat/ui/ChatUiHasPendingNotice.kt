/*
 * Predicate that is true whenever the session's emotes currently hold a non-null value.
 */
package com.km.core.function.chat.ui

import app.chat.ChatState.SessionState

class ChatUiHasPendingNotice(
    private val session: SessionState
) : () -> Boolean {

    override fun invoke(): Boolean = session.emotes.value() != null
}
