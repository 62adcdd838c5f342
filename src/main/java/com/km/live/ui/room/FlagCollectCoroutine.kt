/*
 * Collects roomState.flagFlow, handing every flag to a RoomFlagSink bound to this view model.
 */
package com.km.live.ui.room

suspend fun RoomViewModel.collectFlags() {
    roomState.flagFlow
        .collect(RoomFlagSink(this))
}
