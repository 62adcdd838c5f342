/*
 * Collects pending text from ImMessageFlow's string flow and places it in the chat input box.
 */
package com.km.tim.ui.chat

import app.im3.ImMessageFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

class CollectInputTextFlow(private val activity: TimIMChatActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.binding.imChatInputLayout.setText(value)
        // Resets the shared string to null once it has been applied; the filterNotNull in invoke
        // skips that null.
        ImMessageFlow.emitString(null)
    }

    suspend fun invoke() {
        ImMessageFlow.stringFlow.filterNotNull().collect(this@CollectInputTextFlow)
    }

}
