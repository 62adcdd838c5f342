/*
 * Builds pages of chat sessions for a list view. loadData asks ConversationManager for a page
 * starting at loadedTime, and notifyPageLoaded turns each answer into one callback.onResult call.
 * The first page also gets up to four interaction entries read from the current user's database on
 * the IO dispatcher; then the whole page is filtered by time and sorted with pinned sessions on
 * top. Before delivery, fetchUserInfo and then checkUserOnline write profile fields and online
 * state into the same SessionItem objects. The refresh and load-more hooks reset or advance the
 * loadedTime cursor from the syncTime that the previous page stored.
 */
package app.im2

import session.UserSession
import com.km.core.model.SessionItem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.im3.ConversationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import listview.ListListener
import app.message.SessionAdapter
import storage.DatabaseProvider
import app.user.LiteUserRepository
import app.util.AppLogger

class SessionListPresenter(private val coroutineScope: CoroutineScope) : ListListener(), CoroutineScope {

    private val pageSize = 20
    private val items: MutableList<SessionItem> by lazy {
        mutableListOf()
    }
    private var listener: SessionAdapter? = null
    /**
     * Lower bound on mTime; 0 or less turns filtering off. filterItemsByTime stores a converted
     * value back here.
     */
    private var filterTime = 0L
    private var firstLoad = true
    /**
     * Cursor reported with the latest page; onLoadMoreStart copies it into loadedTime.
     */
    private var syncTime:Long = 0
    /**
     * Start point passed to getConversationList2. 0 marks the first page, the only one that gets
     * buildSessionList entries and sorting.
     */
    private var loadedTime:Long = 0
    private var currentUserId: Int = UserSession.getUid()

    init {
        setup()
    }

    /**
     * Every launch below runs in the caller's scope, so pending loads and enrichment stop when
     * that scope is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each of the four categories adds an entry only when getByType returns exactly one row. Body
     * and time come from that row, and the time is divided by 1000 to the seconds scale
     * filterItemsByTime uses. The unread count is getRecent's row count, except for the notice
     * entry, which takes activityCount. Final order is set later by sorting.
     */
    private fun buildSessionList(): MutableList<SessionItem> {
        val list = mutableListOf<SessionItem>()

        //动态消息
        val commentMsgs = DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().getByType(120)
        val commentItem = createCommentItem()
        if (commentMsgs?.size == 1) {
            commentItem.mBody = commentMsgs[0].body
            // Only the comment entry carries the chat room fields.
            commentItem.chatRoomId = commentMsgs[0].chatRoomId
            commentItem.chatRoomUsers = commentMsgs[0].chatRoomUsers
            commentItem.mTime = commentMsgs[0].timestamp / 1000
            var unreadComment =
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().getRecent(120)
            commentItem.mUnReadCount = unreadComment?.size ?: 0
        }
        if (commentMsgs?.size == 1)  {
            list.add(commentItem)
        }

        //点赞消息
        val likeMsgs = DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().getByType(100)
        val likeItem = createLikeItem()
        if (likeMsgs?.size == 1) {
            likeItem.mBody = likeMsgs[0].body
            likeItem.mTime = likeMsgs[0].timestamp / 1000
            val unreadLikeMsgs =
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().getRecent(100)
            likeItem.mUnReadCount = unreadLikeMsgs?.size ?: 0
        }
        if (likeMsgs?.size == 1) {
            list.add(likeItem)
        }

        // 通知消息
        val noticeMsgs = DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().getByType(110)
        val noticeItem = createNoticeItem()
        if (noticeMsgs?.size == 1) {
            noticeItem.mBody = noticeMsgs[0].body
            noticeItem.mTime = noticeMsgs[0].timestamp / 1000
            noticeItem.mUnReadCount = MessageNoticeManager.getInstance().activityCount
        }
        if (noticeMsgs?.size == 1) {
            list.add(noticeItem)
        }

        // 礼物消息
        val giftMsgs = DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().getByType(130)
        val giftItem = createGiftItem()
        if (giftMsgs?.size == 1) {
            giftItem.mBody = giftMsgs[0].body
            giftItem.mTime = giftMsgs[0].timestamp / 1000
            var unreadGift =
                DatabaseProvider.getCurrentUserDatabase().circleInteractMsgDao().getRecent(130)
            giftItem.mUnReadCount = unreadGift?.size ?: 0
        }
        if (giftMsgs?.size == 1) {
            list.add(giftItem)
        }

        return list
    }


    private fun setup() {
    }

    /**
     * A syncTime of -1 reports code -1 with no list. Otherwise hasNext is computed from the raw
     * page before entries are added or filtered. For example, rpp 20 with 20 items gives true and
     * 19 gives false. The last onResult argument is its negation.
     */
    private fun notifyPageLoaded(requestCode: Int, syncTime: Long, items: MutableList<SessionItem>?,rpp:Int) {
        launch {
            if (syncTime == -1L) {
                callback.onResult(-1, requestCode, null, false,null)
            }
            else {
                var list : MutableList<SessionItem> = items ?: mutableListOf()
                //是否有下一页
                val hasNext = list.size >= rpp && rpp > 0
                // Load-more path: the page is only filtered, with no local entries and no
                // re-sorting.
                if (loadedTime != 0L) {
                    list = filterItemsByTime(list)
                    checkOnlineAndNotify(list) {
                        this@SessionListPresenter.callback.onResult(
                            200,
                            requestCode,
                            list,
                            hasNext,
                            !hasNext
                        )
                    }
                    // Stored as soon as enrichment starts, before the callback has fired.
                    this@SessionListPresenter.syncTime = syncTime
                    return@launch
                }
                //第一页,添加系统消息
                val loaded : MutableList<SessionItem>
                // The database reads run on IO, and the result is merged back on the scope's
                // dispatcher.
                loaded = withContext(Dispatchers.IO) {
                    buildSessionList()
                }

                list.addAll(0, loaded)
                // sortedWith is stable, so the pinned sort keeps newest-first order inside each
                // group. For example, unpinned at 50, pinned at 10 and unpinned at 30 become
                // pinned 10, unpinned 50, unpinned 30.
                list = filterItemsByTime(list).sortedWith(TimeDescComparator()).sortedWith(PinnedFirstComparator()).toMutableList()
                //异步查询界面所需信息:用户资料和在线状态
                checkOnlineAndNotify(list) {
                    this@SessionListPresenter.callback.onResult(
                        200,
                        requestCode,
                        list,
                        hasNext,
                        !hasNext
                    )
                }

                this@SessionListPresenter.syncTime = syncTime
            }
        }
    }

    private fun filterItemsByTime(list: MutableList<SessionItem>): MutableList<SessionItem> {
        if (filterTime > 0) {
            // 毫秒转成秒
            if (filterTime.toString().length > 10) {
                filterTime /= 1000
            }
            var filtered = mutableListOf<SessionItem>()
            for(session in list){
                // Strictly newer only, so an item whose mTime equals filterTime is dropped.
                if(session.mTime > filterTime){
                    filtered.add(session)
                }
            }
            return filtered
        }
        return list
    }

    fun setListener(listener: SessionAdapter?) {
        this.listener = listener
    }

    fun setFilterTime(filterTime: Long) {
        this.filterTime = filterTime
    }

    /**
     * Unlike onRefreshStart, this also rereads the uid from UserSession.
     */
    fun reset() {
        loadedTime = 0L
        syncTime = 0L
        currentUserId = UserSession.getUid()
    }

    override fun loadData(requestCode: Int) {
        ConversationManager.getInstance().getConversationList2(loadedTime,pageSize) { syncTime, items, rpp ->
            notifyPageLoaded(requestCode, syncTime, items,rpp)
        }
    }

    override fun onLoadMoreStart() {
        // The next loadData continues from the last stored syncTime.
        loadedTime = syncTime
    }

    override fun onError() {}

    override fun onRefreshStart() {
        loadedTime = 0L
        syncTime = 0L
    }

    /**
     * done runs only after profile fields are written and the status query has answered or failed.
     */
    fun checkOnlineAndNotify(list: List<SessionItem>, done: (() -> Unit)?) {
        fetchUserInfo(list){
            checkUserOnline(list) {
                done?.invoke()
            }
        }
    }

    // async fetch user info
    fun fetchUserInfo(list: List<SessionItem>, fl: (() -> Unit)?) {
        // invokeOnCompletion calls fl whether the coroutine finishes, fails or is cancelled, so
        // the chain always continues.
        launch {
            // 查询界面昵称,头像等信息
            val persons = list.filter { session ->
                session.oppositeId!=null
                        && session.oppositeId!!.isNotEmpty()
            }

            // The local interaction entries are included too, since the create methods give them
            // numeric oppositeId values.
            val userIds = persons.map {
                it.oppositeId!!.toInt()
            }

            var infos = LiteUserRepository.fetchUsers(userIds)

            for (info in infos) {
                val caches = list.filter {session ->
                    session.oppositeId!=null
                            && session.oppositeId!!.isNotEmpty()
                            && info.uid == session.oppositeId!!.toInt()
                }
                // Fields are written only when exactly one session has this uid; null numeric
                // fields become 0.
                if (caches.size == 1) {
                    val cache = caches[0]
                    cache.frameUrl = info.pendant
                    cache.remark = info.remark
                    cache.settings = info.settings?:0
                    cache.relation = info.relation?:0
                    cache.relationLevel = info.relationLevel?:0
                }
            }
        }.invokeOnCompletion { cause->
            fl?.invoke()
        }
    }

    private fun createNoticeItem(): SessionItem {
        val item = SessionItem(110)
        item.id = "200100"
        item.oppositeId = "200100"
        return item
    }

    private fun createLikeItem(): SessionItem {
        val item = SessionItem(100)
        item.id = "100100"
        item.oppositeId = "100100"
        return item
    }

    fun createGiftItem(): SessionItem {
        val item = SessionItem(130)
        item.id = "400100"
        item.oppositeId = "400100"
        return item
    }


    fun createCommentItem(): SessionItem {
        val item = SessionItem(120)
        item.id = "300100"
        item.oppositeId = "300100"
        return item
    }

    /**
     * Orders sessions by larger mTime first.
     */
    class TimeDescComparator : Comparator<SessionItem> {
        override fun compare(a: SessionItem, b: SessionItem): Int {
            val atime = a.mTime
            val btime = b.mTime

            return btime.compareTo(atime)
        }
    }

    /**
     * isPinned true sorts before false because b is compared against a.
     */
    class PinnedFirstComparator :
        Comparator<SessionItem> {
        override fun compare(a: SessionItem, b: SessionItem): Int {
            val apin = a.isPinned
            val bpin = b.isPinned
            return bpin.compareTo(apin)
        }
    }

    /**
     * Passes the string ids to getUserStatus. OnlineStatusCallback updates the same objects that
     * the pending callback will deliver.
     */
    private fun checkUserOnline(list: List<SessionItem>, cb: (() -> Unit)?) {
        launch{
            val validSessions = list.filter { session ->
                session.oppositeId!=null
                        && session.oppositeId!!.isNotEmpty()
            }
            val onlineUserIds = validSessions.map {session ->
                session.oppositeId!!
            }

            V2TIMManager.getInstance()
                .getUserStatus(onlineUserIds, OnlineStatusCallback(cb, list))
        }
    }

    // Marks the matching sessions online from the IM user status result
    class OnlineStatusCallback(
        private val onComplete: (() -> Unit)?,
        private val list: List<SessionItem>
    ) : V2TIMValueCallback<MutableList<V2TIMUserStatus>> {

        override fun onSuccess(result: MutableList<V2TIMUserStatus>?) {
            AppLogger.logDebug("checkUserOnline", "onSuccess:$result")
            // Process the userData list
            result?.forEach { userData ->
                val caches = list.filter { item ->
                    item.oppositeId!=null
                            && item.oppositeId!!.isNotEmpty()
                            && userData.userID == item.oppositeId
                }

                if (caches.size == 1) {
                    val cache = caches[0]
                    // onLine is true only for V2TIM_USER_STATUS_ONLINE. Sessions absent from the
                    // result, or matched more than once, keep their previous value.
                    cache.onLine = userData.statusType == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE
                }
            }
            onComplete?.invoke() // Trigger the callback
        }

        override fun onError(code: Int, desc: String?) {
            // 获取在线状态失败
            AppLogger.logDebug("checkUserOnline", "onError ---code：$code---desc:$desc")
            // Completing on error still lets the page be delivered, with online flags left
            // unchanged.
            onComplete?.invoke() // Trigger the callback
        }
    }
}
