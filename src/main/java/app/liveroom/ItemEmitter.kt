/*
 * Emits an IdEvent with the given id on the shared event flow.
 */
package app.liveroom

import app.gift.event.IdEvent

class ItemEmitter(private val id: Int) {
    suspend operator fun invoke() {
        LiveRoomController.eventFlow.emit(IdEvent(id))
    }
}
