/*
 * Starts a ChatUiTimedToggle on the given state in a new coroutine of the held scope and returns
 * without waiting for it.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatUiLaunchTimer(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        scope.launch { ChatUiTimedToggle(state).invoke() }
    }
}
