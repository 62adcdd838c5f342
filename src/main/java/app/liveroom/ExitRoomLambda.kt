/*
 * Destroys the current room on the server and resets local room state. keepService decides whether
 * the reset happens before the request or only after a success. A success then either schedules
 * post-destroy setup or shows an already-exited toast, and a failure shows the error.
 */
package app.liveroom

import app.navigation.showToastRes
import app.net.api.ApiException
import app.net.api.isApiException
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.R
import app.context.AppContextHolder
import session.UserSession
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun LiveRoomController.exitRoomLambda(
    keepService: Boolean,
    alreadyLeaving: Boolean,
) {
    // 使用当前房间号，或回退到当前用户 ID
    val roomId = currentRoom()?.roomId ?: UserSession.userId()
    if (!keepService) {
        resetRoomState()
    }
    val result = roomService().destroyRoom(roomId)
    if (result.isSuccess()) {
        val success = result as Result2.Success
        if (keepService) {
            resetRoomState()
        }
        if (!alreadyLeaving) {
            // This runs on the controller scope, so the function returns before the 500 ms delay
            // and the setup.
            scope.launch {
                delay(500)
                setupAfterDestroy(success.value.data!!)
            }
        } else {
            showToastRes(AppContextHolder.getContext(), R.string.exit_already)
        }
    } else {
        val failure = result as Result2.Failure
        val exception = failure.error.exception
        // With keepService, status 6004002 still triggers the reset.
        if (isApiException(exception) && (exception as ApiException).statusCode == 6004002 && keepService) {
            resetRoomState()
        }
        showError(failure)
    }
}
