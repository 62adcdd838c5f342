/*
 * Asks the live API to play a room on the main scope, so startLive can be called from code that
 * does not suspend.
 */
package app.notice3

import com.km.core.function.live.LiveApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object LiveRoomLauncher {
    private val scope: CoroutineScope = MainScope()

    fun startLive(roomId: Int, mode: RoomMode, type: RoomType) {
        scope.launch {
            // Sends the type's string and the mode's code; for example PARTY with CHAT sends
            // "connector" and 1.
            LiveApi.getApi().notifyRoomPlayInfo(roomId, type.value, mode.code)
        }
    }

    enum class RoomMode(val code: Int) {
        LIVE(0),
        CHAT(1)
    }

    enum class RoomType(val value: String) {
        PK("pk"),
        PARTY("connector"),
        MICLIST("micList")
    }
}
