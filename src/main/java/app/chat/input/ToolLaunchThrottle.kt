/*
 * Rate-limits game launches and posts each accepted launch as an interaction event carrying the
 * user id, randomToolResult's value and the game code. The singleton shares the time and tool of
 * the last accepted launch; reset clears both so the next launch passes.
 */
package app.chat.input

import app.liveroom.LiveRoomController
import session.UserSession
import app.navigation.showAppToastRes
import app.room.event.InteractionEvent
import com.km.core.R

object ToolLaunchThrottle {

    private var lastLaunchTime = 0L
    private var lastLaunchedTool: GameType? = null

    fun launchTool(tool: GameType) {
        val now = System.currentTimeMillis()

        when {
            // Within 3 s of the last accepted launch, every tool is refused with a toast.
            now - lastLaunchTime < 3000 -> {
                showAppToastRes(R.string.click_too_fast)
                return
            }

            // From 3 s to under 10 s, only a tool different from the last is posted; the same tool
            // is silently dropped. Example: dice at 0 s, dice at 5 s ignored, rock-paper-scissors
            // at 5 s posted.
            now - lastLaunchTime < 10000 -> {
                if (lastLaunchedTool != tool) {
                    // Accepting restarts both windows from now.
                    lastLaunchTime = now
                    lastLaunchedTool = tool
                    LiveRoomController.instance.postInteractionEvent(InteractionEvent(UserSession.getUid(),randomToolResult(tool), tool.code))
                }
            }

            now - lastLaunchTime >= 10000 -> {
                lastLaunchTime = now
                lastLaunchedTool = tool
                LiveRoomController.instance.postInteractionEvent(InteractionEvent(UserSession.getUid(),randomToolResult(tool), tool.code))
            }
        }
    }

    fun reset() {
        lastLaunchTime = 0L
        lastLaunchedTool = null
    }
}
