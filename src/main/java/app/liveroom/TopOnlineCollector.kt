/*
 * Writes each top-online update into the shared room chat state while holding micListMutex, so the
 * write cannot interleave with other code that holds the same mutex.
 */
package app.liveroom

import com.km.core.room.model.LiveMsgTopOnline
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import app.live.model.ContributionUser

object TopOnlineCollector : FlowCollector<LiveMsgTopOnline> {
    override suspend fun emit(value: LiveMsgTopOnline) {
        handleTopOnline(value)
    }

    private suspend fun handleTopOnline(message: LiveMsgTopOnline) {
        LiveRoomController.micListMutex.withLock {
            LiveRoomController.roomState.chat.apply {
                // A null user count, popularity or user list falls back to 0, an empty caption or
                // no peers.
                selectedIndex = message.userCnt ?: 0
                caption = message.popularty ?: ""
                // The peer list is replaced rather than merged.
                peers.clear()
                peers.addAll((message.topUsers ?: emptyList()).map { user ->
                    ContributionUser(user.uid, user.headImg ?: "")
                })
                scrollY = message.rank
            }
        }
    }
}
