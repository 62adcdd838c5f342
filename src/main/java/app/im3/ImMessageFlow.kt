package app.im3

import com.km.tim.model.IMWrapTimMessage
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.LinkedHashSet

/**
 * Process-wide holders for the latest values and for messages that were sent.
 */
object ImMessageFlow {

    private val scope = CoroutineScope(Dispatchers.Default)

    private val stringState = MutableStateFlow<String?>(null)
    val stringFlow: StateFlow<String?> = stringState.asStateFlow()

    private val messageState = MutableStateFlow<IMWrapTimMessage?>(null)
    val messageFlow: StateFlow<IMWrapTimMessage?> = messageState.asStateFlow()

    private val integerState = MutableStateFlow<Int?>(null)
    val integerFlow: StateFlow<Int?> = integerState.asStateFlow()

    /**
     * Keeps insertion order and skips a message that is already equal to one in the set.
     */
    val sentMessages: MutableSet<V2TIMMessage> = LinkedHashSet()

    /**
     * Emits from a new coroutine, so the value is not yet set when this returns. The order between
     * rapid calls is not fixed.
     */
    fun emitString(value: String?) {
        scope.launch { stringState.emit(value) }
    }

    fun emitMessage(value: IMWrapTimMessage?) {
        scope.launch { messageState.emit(value) }
    }

    fun emitInteger(value: Int?) {
        scope.launch { integerState.emit(value) }
    }

    fun recordSentMessage(message: V2TIMMessage) {
        sentMessages.add(message)
    }
}
