/*
 * Broadcasts wallet redirect requests to collectors of eventFlow. The flow keeps no replay or
 * buffer, so emit suspends until every current subscriber takes the event, and an event emitted
 * while none listen is dropped.
 */
package app.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object WalletRedirectBus {
    private val events = MutableSharedFlow<WalletRedirectEvent>()
    val eventFlow: SharedFlow<WalletRedirectEvent> = events.asSharedFlow()

    data class WalletRedirectEvent(val requestCode: Int, val isPanel: Boolean, val sourceId: Int) :
        WalletEvent

    suspend fun emit(event: WalletRedirectEvent) {
        events.emit(event)
    }
}
