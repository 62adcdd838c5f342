/*
 * Holds the latest message in a StateFlow for collectors; send publishes from a background
 * coroutine, and an equal consecutive value does not re-notify collectors.
 */
package app.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object MessageRelay {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private val messageState: MutableStateFlow<String?> = MutableStateFlow(null)
    val messageFlow: StateFlow<String?> = messageState.asStateFlow()
    fun send(message: String?) {
        scope.launch {
            messageState.emit(message)
        }
    }
}
