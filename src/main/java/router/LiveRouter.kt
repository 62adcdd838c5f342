package router

import android.content.Intent
import app.context.AppContextHolder
import session.UserSession

/**
 * Enters the older live room (com.quavovo.solrivo.live): its pager screen, LiveRoomWrapperActivity, started
 * by class name with the anchor it opens on. The anchor's own uid starts a broadcast; any other watches.
 */
class LiveRouter private constructor() {

    /** Cleared while the room screen is in front, so a second entry does not start over it. */
    var isEnabled = true

    /** The room screen is in front (entry is cleared meanwhile). */
    fun isInLive(): Boolean = !isEnabled

    fun enterRoom(uid: Int, from: Int) {
        if (!isEnabled) return
        val context = AppContextHolder.getContext()
        val intent = Intent().setClassName(context, "com.quavovo.solrivo.live.LiveRoomWrapperActivity")
            .putExtra("extra_anchor_uid", uid)
            .putExtra("extra_start_live", uid == UserSession.getUserId())
            .putExtra("extra_from", from)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private val instance = LiveRouter()

        @JvmStatic
        fun getInstance(): LiveRouter = instance
    }
}
