package app.im2

import android.os.Handler
import android.os.Looper
import app.download.ThreadPools
import app.im3.ConversationManager
import app.ui.gson
import com.km.core.model.SessionItem
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.model.IMWrapTimMessage
import storage.DatabaseProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's own notices that arrive as custom IM messages from the system account: system (100),
 * new followers (202), winks (203), mentions (300), likes (301) and comments (302), plus the
 * activity (110), chat-room (120) and birthday (130) rows of the session list. Each notice is stored
 * in the current user's interaction table; the unread count of each type is kept here, as are the
 * recent match sessions shown at the top of the session list.
 */
class MessageNoticeManager private constructor() {
    private val counts = ConcurrentHashMap<Int, Int>()

    /** Newest first, one per user. */
    private val matchList = CopyOnWriteArrayList<SessionItem>()
    private val mainHandler = Handler(Looper.getMainLooper())

    val activityCount: Int
        get() = countOf(TYPE_ACTIVITY)

    private fun countOf(type: Int): Int = counts[type] ?: 0

    fun getCount100(): Int = countOf(100)

    fun getCount202(): Int = countOf(202)

    fun getCount203(): Int = countOf(203)

    fun getCount300(): Int = countOf(300)

    fun getCount301(): Int = countOf(301)

    fun getCount302(): Int = countOf(302)

    /** A copy of the recent match sessions, newest first. */
    fun getMatchList(): MutableList<SessionItem> = ArrayList(matchList)

    /**
     * Stores the notice as unread and counts it. A system notice (100) is also passed to the
     * session list as a new message.
     */
    fun enqueueMessage(message: IMWrapTimMessage) {
        val type = message.type
        counts.merge(type, 1, Int::plus)
        val content = message.customContent
        val timestamp = if (message.timestamp > 0) message.timestamp * 1000 else System.currentTimeMillis()
        ThreadPools.getInstance().executeShort {
            val entity = if (content != null) {
                gson.fromJson(content.toString(), IMCircleInteractMsg::class.java)
            } else {
                IMCircleInteractMsg()
            }
            entity.type = type
            entity.messageId = message.id
            entity.readStatus = 0
            entity.timestamp = timestamp
            if (entity.body.isNullOrEmpty()) {
                entity.body = message.body
            }
            DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().insert(entity)
        }
        if (type == 100) {
            mainHandler.post {
                ConversationManager.getInstance().notifyListeners { it.onNewMessage(message) }
            }
        }
    }

    /**
     * A new match: it replaces an earlier match session with the same user and goes to the top of
     * the list.
     */
    fun addRecentSession(session: SessionItem) {
        matchList.removeAll { it.oppositeId == session.oppositeId }
        if (session.mTime == 0L) {
            session.mTime = System.currentTimeMillis() / 1000
        }
        matchList.add(0, session)
        val sessions = getMatchList()
        mainHandler.post {
            ConversationManager.getInstance().notifyListeners { it.onMatchListUpdated(ArrayList(sessions)) }
        }
    }

    /** Drops the match session of that user; the session list then reads its match marks again. */
    fun removeSession(session: SessionItem) {
        if (matchList.removeAll { it.oppositeId == session.oppositeId }) {
            mainHandler.post {
                ConversationManager.getInstance().notifyListeners { it.onMatchRefresh() }
            }
        }
    }

    /** Zero count of this type; the page that shows them marks the stored notices read. */
    fun clearByType(type: Int) {
        counts.remove(type)
    }

    fun clearCount100() = clearNotice(100)

    fun clearCount202() = clearNotice(202)

    fun clearCount203() = clearNotice(203)

    fun clearActivityNotice() = clearNotice(TYPE_ACTIVITY)

    fun clearChatRoomNotice() = clearNotice(TYPE_CHAT_ROOM)

    fun clearBirthdayNotice() = clearNotice(TYPE_BIRTHDAY)

    /** Zero count of this type and its stored notices marked read. */
    private fun clearNotice(type: Int) {
        counts.remove(type)
        ThreadPools.getInstance().executeShort {
            DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().markAsRead(type)
        }
    }

    /** The IM unread total is asked for again, e.g. after a conversation was deleted. */
    fun refreshUnreadCount() {
        ConversationManager.getInstance().fetchTotalUnread()
    }

    /**
     * Reads the unread count of every notice type from the current user's table, then tells the
     * session list to read its rows again.
     */
    fun reload() {
        ThreadPools.getInstance().executeShort {
            val dao = DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao()
            val loaded = HashMap<Int, Int>()
            for (type in TYPES) {
                loaded[type] = dao.getRecent(type)?.size ?: 0
            }
            mainHandler.post {
                counts.clear()
                counts.putAll(loaded)
                ConversationManager.getInstance().notifyListeners { it.onDataChanged() }
            }
        }
    }

    /**
     * Called once the IM login succeeded: the notice state of the previous user (counts and match
     * sessions) is dropped and the counts of the logged-in user are read.
     */
    fun stopListening() {
        matchList.clear()
        counts.clear()
        reload()
    }

    companion object {
        private const val TYPE_ACTIVITY = 110
        private const val TYPE_CHAT_ROOM = 120
        private const val TYPE_BIRTHDAY = 130
        private val TYPES = intArrayOf(100, TYPE_ACTIVITY, TYPE_CHAT_ROOM, TYPE_BIRTHDAY, 202, 203, 300, 301, 302)

        @get:JvmName("lazyInstance")
        private val instance: MessageNoticeManager by lazy { MessageNoticeManager() }

        @JvmStatic
        fun getInstance(): MessageNoticeManager = instance
    }
}
