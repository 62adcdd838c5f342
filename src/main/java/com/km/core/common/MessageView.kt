/*
 * Compose-backed view that draws UnreadBadge from a MessageViewState kept in Compose state.
 */
package com.km.core.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.MessageViewState
import app.ui.UnreadBadge

class MessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) :
    AbstractComposeView(context, attrs) {

    /**
     * Held in mutableStateOf so that updateState triggers a recomposition of Content with the new
     * value. It starts from a default MessageViewState.
     */
    private val stateHolder = mutableStateOf(MessageViewState())
    private var state by stateHolder

    @Composable
    override fun Content() {
        UnreadBadge(
            state = state
        )
    }

    fun updateState(state: MessageViewState) {
        this.state = state
    }
}
