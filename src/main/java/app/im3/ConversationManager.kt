package app.im3

import callbacks.ConversationListListener
import callbacks.ResultCallback
import com.km.core.model.SessionItem
import com.km.tim.model.IMTimEnum
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import im.callback.ConversationListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide front of the IM SDK's conversation manager: pages of the C2C conversation list as
 * session items, delete, pin, unread counts, and the events of the session list, which it passes to
 * every ConversationListener added here.
 */
class ConversationManager private constructor() {
    private val conversationManager = V2TIMManager.getConversationManager()
    private val listeners = CopyOnWriteArrayList<ConversationListener>()

    /** The last total of unread messages the SDK reported. */
    private var totalUnread = 0

    private val sdkListener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
            val sessions = toSessions(conversationList)
            if (sessions.isNotEmpty()) {
                listeners.forEach { it.onSessionsLoaded(sessions) }
                listeners.forEach { it.onMatchListUpdated(ArrayList(sessions)) }
            }
        }

        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
            val sessions = toSessions(conversationList)
            if (sessions.isNotEmpty()) {
                listeners.forEach { it.onMatchListUpdated(ArrayList(sessions)) }
            }
        }

        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            setTotalUnread(totalUnreadCount.toInt())
        }
    }

    init {
        conversationManager.addConversationListener(sdkListener)
    }

    /** Adding a listener twice keeps one registration. */
    fun addListener(listener: ConversationListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ConversationListener) {
        listeners.remove(listener)
    }

    /** Passes one event to every listener. */
    fun notifyListeners(event: (ConversationListener) -> Unit) {
        listeners.forEach(event)
    }

    /** IM user id to online, from the SDK's user status events. */
    fun notifyUserStatus(status: HashMap<String, Boolean>) {
        listeners.forEach { it.onOnlineStatusMap(status) }
    }

    /** The system account sends the app's notices; its conversation is not listed. */
    fun isSystemUser(userId: String?): Boolean {
        return IMTimEnum.SYSTEM_USER.SYSTEM_ORDER == userId
    }

    fun getTotalUnread(): Int {
        return totalUnread
    }

    private fun setTotalUnread(count: Int) {
        totalUnread = count
        listeners.forEach { it.onCountChanged(count) }
    }

    fun fetchTotalUnread() {
        conversationManager.getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(count: Long?) {
                setTotalUnread(count?.toInt() ?: 0)
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    /** After logout there is nothing unread. */
    fun resetTotalUnread() {
        setTotalUnread(0)
    }

    /**
     * Reads count conversations from cursor nextSeq (0 for the first page). The listener gets the
     * cursor of the next page and the C2C sessions except the system account's, with their count
     * while more pages follow and 0 on the last page; on failure -1, null and the error code.
     */
    fun getConversationList2(nextSeq: Long, count: Int, listener: ConversationListListener) {
        conversationManager.getConversationList(nextSeq, count, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                val sessions = toSessions(result.conversationList)
                listener.onConversationListLoaded(result.nextSeq, sessions, if (result.isFinished) 0 else sessions.size)
            }

            override fun onError(code: Int, desc: String?) {
                listener.onConversationListLoaded(-1, null, code)
            }
        })
    }

    /** The callback gets the conversation, or null when the SDK has none by that id. */
    fun getConversation2(conversationId: String, callback: (V2TIMConversation?) -> Unit) {
        conversationManager.getConversation(conversationId, object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(conversation: V2TIMConversation?) {
                callback(conversation)
            }

            override fun onError(code: Int, desc: String?) {
                callback(null)
            }
        })
    }

    /**
     * Deletes the conversation and its messages ("c2c_" + user id). The callback gets null on
     * success, else the SDK's error text; listeners hear of the removed session.
     */
    fun deleteConversation(conversationId: String, callback: ResultCallback?) {
        conversationManager.deleteConversation(conversationId, object : V2TIMCallback {
            override fun onSuccess() {
                listeners.forEach { it.onSessionRemovedById(conversationId) }
                callback?.onResult(null)
            }

            override fun onError(code: Int, desc: String?) {
                callback?.onResult(desc)
            }
        })
    }

    /** Deletes each conversation, then runs done once all have answered, whatever the outcome. */
    fun deleteConversations(conversationIds: List<String?>, done: () -> Unit) {
        val ids = conversationIds.filterNotNull()
        if (ids.isEmpty()) {
            done()
            return
        }
        var left = ids.size
        for (id in ids) {
            deleteConversation(id) {
                left--
                if (left == 0) {
                    done()
                }
            }
        }
    }

    fun pinSession(session: SessionItem, pin: Boolean, callback: V2TIMCallback?) {
        conversationManager.pinConversation(session.id, pin, callback)
    }

    /** Marks the C2C conversation with this user read; done runs on success. */
    fun cleanC2cUnread(userId: String, done: (() -> Unit)?) {
        cleanUnread("c2c_$userId", done)
    }

    /** Marks the group conversation read; done runs on success. */
    fun cleanGroupUnread(groupId: String, done: (() -> Unit)?) {
        cleanUnread("group_$groupId", done)
    }

    private fun cleanUnread(conversationId: String, done: (() -> Unit)?) {
        conversationManager.cleanConversationUnreadMessages(conversationId, 0, 0, object : V2TIMCallback {
            override fun onSuccess() {
                done?.invoke()
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    /** Marks every C2C conversation that has unread messages read, then runs done. */
    fun clearC2cUnread(done: () -> Unit) {
        collectUnread(0, ArrayList()) { ids ->
            var left = ids.size
            if (left == 0) {
                done()
            }
            for (id in ids) {
                conversationManager.cleanConversationUnreadMessages(id, 0, 0, object : V2TIMCallback {
                    override fun onSuccess() {
                        finish()
                    }

                    override fun onError(code: Int, desc: String?) {
                        finish()
                    }

                    private fun finish() {
                        left--
                        if (left == 0) {
                            done()
                        }
                    }
                })
            }
        }
    }

    /** Pages through the whole list from nextSeq and hands over the ids of unread C2C conversations. */
    private fun collectUnread(nextSeq: Long, ids: ArrayList<String>, then: (List<String>) -> Unit) {
        conversationManager.getConversationList(nextSeq, PAGE, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult) {
                result.conversationList
                    ?.filter { it.type == V2TIMConversation.V2TIM_C2C && it.unreadCount > 0 }
                    ?.forEach { ids.add(it.conversationID) }
                if (result.isFinished) {
                    then(ids)
                } else {
                    collectUnread(result.nextSeq, ids, then)
                }
            }

            override fun onError(code: Int, desc: String?) {
                then(ids)
            }
        })
    }

    private fun toSessions(conversations: List<V2TIMConversation>?): MutableList<SessionItem> {
        val sessions = ArrayList<SessionItem>()
        conversations?.forEach { conversation ->
            if (conversation.type == V2TIMConversation.V2TIM_C2C && !isSystemUser(conversation.userID)) {
                IMMessageConverter.convertConversation(conversation)?.let(sessions::add)
            }
        }
        return sessions
    }

    companion object {
        /** The SDK reads at most 100 conversations per page. */
        private const val PAGE = 100

        @get:JvmName("instance")
        val instance: ConversationManager by lazy { ConversationManager() }

        @JvmStatic
        fun getInstance(): ConversationManager {
            return instance
        }
    }
}
