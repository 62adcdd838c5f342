/*
 * Fetches the room's red-point data and sets the tool panel flag when createRoomTips is positive,
 * sending failures to showError.
 */
package app.liveroom

import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import room.panel.RoomPanel

class ToolPanelLoader {
    suspend operator fun invoke() {
        val ctrl = LiveRoomController.instance
        // Without room info, the request uses room id 0.
        val result = ctrl.roomService.getRoomUnRedPoint(1, ctrl.roomInfo?.roomId ?: 0)
        if (result.isSuccess()) {
            result as Result2.Success
            result.body.data?.let { data ->
                ctrl.viewState.roomData.panelVisibility[RoomPanel.ToolPanel] =
                    data.createRoomTips > 0
            }
        } else {
            showError(result as Result2.Failure)
        }
    }
}
