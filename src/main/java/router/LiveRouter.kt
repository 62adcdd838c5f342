package router

import android.content.Intent
import app.context.AppContextHolder
import com.km.core.model.UserInfo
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
            .putExtra("extra_start_live", uid == UserSession.getUid())
            .putExtra("extra_from", from)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Enters the room of [user] (its owner). */
    fun enterLiveRoom(user: UserInfo?, from: Int) {
        if (user != null) enterRoom(user.uid, from)
    }

    companion object {
        private val instance = LiveRouter()

        /** The room left the screen for the small window (and goes on there). */
        @JvmStatic
        var isMiniMode = false
            private set

        @JvmStatic
        fun setMiniMode(mini: Boolean) {
            isMiniMode = mini
        }

        @JvmStatic
        fun getInstance(): LiveRouter = instance
    }
}
