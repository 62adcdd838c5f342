/*
 * Returns true when the dialog has a non-empty bulletin text or bulletin picture; a null dialog
 * makes both checks fail, so it returns false.
 */
package com.km.core.function.chat.ui

import app.chat.ChatState

private class HasTextPredicate(
    private val state: ChatState.ChatPanelState,
) : () -> Boolean {

    override fun invoke() = !state.dialog?.bulletin.isNullOrEmpty() ||
            !state.dialog?.bulletinPic.isNullOrEmpty()

}
