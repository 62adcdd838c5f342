/*
 * Pushes a join result into the view model's joinResultEvents stream.
 */
package com.km.live.ui.room

import com.km.live.model.LiveJoinRoomResult

private suspend fun RoomViewModel.emitJoinResult(result: LiveJoinRoomResult) {
    joinResultEvents.emit(result)
}
