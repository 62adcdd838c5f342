package app.util

import app.focus2.FocusManager
import app.resultext.isSuccess
import call.result.Result2
import app.net.api.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import lifecycle2.EventBus
import quanetia.RelationApi
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * The logged-in user's relations kept in memory: whom the user follows, who follows the user,
 * and the mutual ones (friends). [load] fills it from the server after login, [clearAll] empties
 * it on logout, and follow/unfollow results update it as they happen.
 */
class RelationCache private constructor() {

    private val focused: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    private val fans: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val generation = AtomicInteger()

    /** Number of friends (mutual follows). */
    val friendCount: Int
        get() = synchronized(focused) { focused.count { fans.contains(it) } }

    /** Number of users the user follows. */
    val focusCount: Int
        get() = focused.size

    /** Reloads the follow and fan lists from the server. */
    fun load() {
        val gen = generation.get()
        scope.launch {
            val newFocused = fetchAll { start, limit -> RelationApi.api.getFocusList(start, limit, 0) }
            val newFans = fetchAll { start, limit -> RelationApi.api.getFanList(start, limit, 0) }
            if (newFocused != null) {
                synchronized(focused) { if (gen == generation.get()) { focused.clear(); focused.addAll(newFocused) } }
            }
            if (newFans != null) {
                synchronized(fans) { if (gen == generation.get()) { fans.clear(); fans.addAll(newFans) } }
            }
        }
    }

    /** All uids of a paged relation list, or null when a page fails. */
    private suspend fun fetchAll(
        page: suspend (start: Int, limit: Int) -> Result2<ApiResponse<RelationApi.RelationResult>>,
    ): Set<Int>? {
        val uids = HashSet<Int>()
        var start = 0
        while (true) {
            val result = page(start, PAGE_SIZE)
            if (!result.isSuccess()) return null
            val data = (result as Result2.Success).body.data ?: return uids
            data.list.forEach { item -> uidOf(item.user)?.let { uids.add(it) } }
            if (data.list.size < PAGE_SIZE || data.pageInfo.getFinished() == 1) return uids
            start += data.list.size
        }
    }

    private fun uidOf(user: Map<Any?, Any?>): Int? = when (val uid = user["uid"]) {
        is Number -> uid.toInt()
        is String -> uid.toIntOrNull()
        else -> null
    }

    fun clearAll() {
        generation.incrementAndGet()
        focused.clear()
        fans.clear()
    }

    fun isFocused(uid: Int): Boolean = focused.contains(uid)

    fun isFan(uid: Int): Boolean = fans.contains(uid)

    fun isFriend(uid: Int): Boolean = focused.contains(uid) && fans.contains(uid)

    /** Whether the user follows [uid] (one-way or mutual). */
    fun isFollowing(uid: Int): Boolean = focused.contains(uid)

    /** Records a new follow; [mutual] when [uid] already follows back. */
    fun addFocus(uid: Int, mutual: Boolean) {
        focused.add(uid)
        if (mutual) fans.add(uid)
    }

    fun removeFocus(uid: Int) {
        focused.remove(uid)
    }

    fun removeFan(uid: Int) {
        fans.remove(uid)
    }

    /**
     * Follows [uid] and posts [eventCode] on the EventBus when done: flag tells success, value
     * holds the uid. [scene] tells the server where the follow came from.
     */
    fun focus(uid: Int, eventCode: Int, scene: Int) {
        scope.launch {
            val ok = FocusManager.focusUser(uid, scene)
            val event = EventBus.BusEvent(eventCode)
            event.flag = ok
            event.success = ok
            event.value = uid
            event.uid = uid
            EventBus.getInstance().post(event)
        }
    }

    companion object {
        private const val PAGE_SIZE = 100
        private val holder by lazy { RelationCache() }

        @JvmStatic
        fun getInstance(): RelationCache = holder
    }
}
