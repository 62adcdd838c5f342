/*
 * Returns true only while the panel state's games list is non-empty, checking it on each call.
 */
package com.km.core.function.chat.ui

import app.chat.ChatState

private class HasItemsPredicate(
    private val state: ChatState.ChatPanelState,
) : () -> Boolean {

    override fun invoke() = state.games.isNotEmpty()

}
