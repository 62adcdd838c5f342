/*
 * Lets any caller trigger a recommendation list refresh: emitRefresh emits a new RefreshEvent from
 * the main scope to every collector of stateFlow.
 */
package recommend

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 推荐列表刷新事件总线。
 */
object RecommendEventBus {
    /**
     * With no replay or buffer, an event emitted while nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<RefreshEvent>()
    val stateFlow: SharedFlow<RefreshEvent> = eventFlow.asSharedFlow()

    private val scope = MainScope()

    fun emitRefresh() {
        scope.launch {
            eventFlow.emit(RefreshEvent())
        }
    }
}
