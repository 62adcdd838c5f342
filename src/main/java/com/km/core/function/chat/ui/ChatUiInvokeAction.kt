/*
 * Action that, when invoked, only calls onCancel on the held mic action listener.
 */
package com.km.core.function.chat.ui

import app.chat.rank.MicActionListener

class ChatUiInvokeAction(
    private val listener: MicActionListener
) : () -> Unit {

    fun invokeAction() {
        listener.onCancel()
    }

    override fun invoke() = invokeAction()
}
