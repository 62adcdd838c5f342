/*
 * Process-wide holder of three latest-value streams, for a string, a wrapped message and an
 * integer, plus a set collecting sent SDK messages. Each emit call writes its state directly, and
 * collectors of the matching read-only flow see the newest value. Because StateFlow drops values
 * equal to the current one, repeating a value notifies no collector.
 */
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

object ImMessageFlow {

    private val scope = CoroutineScope(Dispatchers.Default)

    private val stringState = MutableStateFlow<String?>(null)
    val stringFlow: StateFlow<String?> = stringState.asStateFlow()

    private val messageState = MutableStateFlow<IMWrapTimMessage?>(null)
    val messageFlow: StateFlow<IMWrapTimMessage?> = messageState.asStateFlow()

    private val integerState = MutableStateFlow<Int?>(null)
    val integerFlow: StateFlow<Int?> = integerState.asStateFlow()

    /**
     * LinkedHashSet keeps insertion order and one entry per equal message; nothing here ever
     * removes entries.
     */
    val sentMessages: MutableSet<V2TIMMessage> = LinkedHashSet()

    /**
     * Sets the value directly, so it is already set when this returns. Rapid calls keep the
     * latest value.
     */
    fun emitString(value: String?) {
        stringState.value = value
    }

    fun emitMessage(value: IMWrapTimMessage?) {
        messageState.value = value
    }

    fun emitInteger(value: Int?) {
        integerState.value = value
    }

    fun recordSentMessage(message: V2TIMMessage) {
        sentMessages.add(message)
    }
}
