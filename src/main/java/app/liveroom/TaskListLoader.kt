/*
 * Loads the task list for the current room and splits it into pending and finished lists in the
 * task panel state. It asks as anchor when the user owns the room and as audience otherwise, and
 * sends failures to showError.
 */
package app.liveroom

import app.live.mic.RoomTaskApi
import app.net.api.showError
import app.resultext.isSuccess
import app.room.role.RoomRole
import call.result.Result2

class TaskListLoader {
    suspend operator fun invoke() {
        val ctrl = LiveRoomController.instance
        // Without room info, the request falls back to room id 0.
        val roomId = ctrl.roomInfo?.roomId ?: 0
        val role = ctrl.viewState.roomData.role
        val roomRole = if (role == RoomRole.RoomOwner) RoomTaskApi.RoomRole.CHAT_ANCHOR.code
        else RoomTaskApi.RoomRole.ROOM_AUDIENCE.code
        val result = ctrl.taskApi.getTaskList(1, roomId, roomRole)
        if (result.isSuccess()) {
            result as Result2.Success
            result.body.data?.let { data ->
                val vo = ctrl.viewState.taskPanel.taskState
                // Each list is cleared and rebuilt from the full response, with status compared by
                // enum ordinal.
                vo.pendingTasks.clear()
                vo.pendingTasks.addAll(data.list.filter {
                    it.status != RoomTaskApi.TaskStatus.TASK_STATUS_RECV.ordinal
                })
                vo.finishedTasks.clear()
                vo.finishedTasks.addAll(data.list.filter {
                    it.status == RoomTaskApi.TaskStatus.TASK_STATUS_FINISH.ordinal
                })
            }
        } else {
            showError(result as Result2.Failure)
        }
    }
}
