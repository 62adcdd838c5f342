/*
 * Process-wide hub for red packet events and an optional text, both exposed as read-only flows.
 */
package redpacket2

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object RedPacketEvents {
    
    private val mutableEvents = MutableSharedFlow<RedPacketEntry>()

    /** 红包事件 */
    val events = mutableEvents.asSharedFlow()

    private val mutableText = MutableStateFlow<String?>(null)

    val text: StateFlow<String?> = mutableText.asStateFlow()

    private val scope = MainScope()

    fun setText(s: String?) {
        mutableText.value = s
    }

    fun emitEvent(event: RedPacketEntry) {
        // Launching on MainScope lets non-suspending callers emit. With no replay or buffer, an
        // event sent while nobody is collecting is dropped.
        scope.launch { mutableEvents.emit(event) }
    }

}
