package fansrepo

import app.liveroom.LiveRoomController
import app.resultext.isSuccess
import app.util.RelationCache
import call.result.Result2
import com.km.core.function.fans.CyvaLiaApi
import kotlinx.coroutines.launch

/**
 * The current user's standing towards a room's owner as the voice room screen reads it: whether
 * the user follows the owner, and the user's level in the room's fan club.
 */
object FansRepository {

    /** Whether the current user follows [uid] (is one of its fans). */
    fun isFans(uid: Int): Boolean = RelationCache.getInstance().isFollowing(uid)

    /**
     * Reloads the current user's fan-club standing in room [rid] (CyvaLia.getCyvaLiaInfo) into the
     * voice room's state: the follow flag, the club level and its icon. A failed request leaves the
     * state as it was.
     */
    fun refreshFansState(rid: Int) {
        LiveRoomController.scope.launch {
            val result = CyvaLiaApi.api.getCyvaLiaInfo(rid)
            if (!result.isSuccess()) return@launch
            val data = (result as Result2.Success).body.data ?: return@launch
            val info = data.fansInfo
            val chat = LiveRoomController.roomState.chat
            chat.pagination = chat.pagination.copy(
                isFocus = isFans(data.owner.uid),
                level = info.lv,
                icon = info.icon ?: ""
            )
            LiveRoomController.currentRoom?.takeIf { it.roomId == rid }?.fansInfo = info
        }
    }
}
