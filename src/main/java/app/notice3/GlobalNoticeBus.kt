/*
 * Broadcasts match-success notices across the app. publish launches the emit on a background
 * scope, so callers never suspend.
 */
package app.notice3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object GlobalNoticeBus {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * With no replay or buffer, each emit waits for current subscribers to take it. A notice sent
     * while nobody is collecting is dropped.
     */
    private val mutableNotices = MutableSharedFlow<MatchSuccessNotice>()
    val notices: SharedFlow<MatchSuccessNotice> = mutableNotices.asSharedFlow()

    fun publish(globalNotice: MatchSuccessNotice) {
        scope.launch {
            mutableNotices.emit(globalNotice)
        }
    }
}
