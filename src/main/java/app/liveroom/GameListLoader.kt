/*
 * Fetches the game list for the given game type and copies it into the shared room state,
 * reporting a failure through showError.
 */
package app.liveroom

import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.model.GamesItem

class GameListLoader(private val gameType: Int) {
    suspend operator fun invoke() {
        val ctrl = LiveRoomController.instance
        val result = ctrl.roomService.getGameList(gameType, 1)
        if (result.isSuccess()) {
            result as Result2.Success
            result.body.data?.let { data ->
                data.list?.let { dto ->
                    ctrl.viewState.roomData.gameList.clear()
                    ctrl.viewState.roomData.gameList.addAll(
                        dto.map { GamesItem(it.id, it.name, it.url) })
                }
                data.icon?.let { ctrl.viewState.roomData.gameIcon = it }
            }
        } else {
            showError(result as Result2.Failure)
        }
    }
}
