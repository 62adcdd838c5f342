/*
 * Turns IM group messages into on-screen notices and passes them to per-screen queues. A
 * MessageSendCallback parses each message body, builds a NoticeEvent with its target scenes, and
 * emits it on one shared flow. collectNotices filters that flow by scene into a NoticeQueue.
 * startSync must run before the callback is attached to the group and before the enabled switch is
 * read from the user datastore; until then the switch stays true. handleNoticeClick routes a
 * clicked notice by its tag and reports the click, and reloadNotices stores the current time and
 * turns the switch back on.
 */
package app.barrage2

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.longPreferencesKey
import app.context.AppContextHolder
import session.UserSession
import app.deeplink.UriDispatcher
import app.fans2.BarrageType
import app.fans2.BarrageTypeUtil
import app.fans2.RoomNavigator
import app.live3.LiveRoomHost
import app.navigation.showAppToastRes
import app.report.BarrageReportScene
import app.report.ExposureAction
import app.report.SensorsTracker
import app.rtc.MessageSendCallback
import com.therouter.TheRouter
import app.ui.getGson
import com.google.gson.reflect.TypeToken
import com.km.core.R
import com.km.core.model.im.IMWrapGroupMessage
import com.km.core.room.model.BaseLiveMsg
import com.km.core.room.model.RoomMsgRoomBarrage
import datastore.getUserDrivenDataStores
import datastore.readKeyOrNull
import datastore.userDrivenFlow
import datastore.withDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import java.util.Calendar

object BarrageManager {

    /**
     * Holds the time that reloadNotices last wrote; refreshEnabledState reads it back and compares
     * it with a seven-day window.
     */
    private val dismissTimeKey = longPreferencesKey("7天不再展示的时间戳")

    /**
     * Resolved on first use, which is inside syncLiveList; the !! throws there if the router has
     * no LiveRoomHost.
     */
    private val barrageConfig by lazy {
        TheRouter.get(LiveRoomHost::class.java)!!
    }

    /**
     * With SupervisorJob, a failing launch does not cancel the other collectors or emits started
     * on this scope.
     */
    private val scope = CoroutineScope(
        Dispatchers.Default + SupervisorJob()
    )

    /**
     * Starts true and keeps that value until refreshEnabledState's first datastore read finishes.
     */
    private var enabled = true

    private val defaultScenes = listOf(
        BarrageScene.LIVE_TAB,
        BarrageScene.LIVE_ROOM,
        BarrageScene.CHAT_ROOM
    )

    /**
     * Each sent message is parsed twice: once untyped to read desc, then again with the payload
     * type that desc selects. Any parse error is printed and the message is dropped.
     */
    private val listener = object : MessageSendCallback {
        override fun onSent(item: IMWrapGroupMessage) {
            val msg = item.body ?: return
            try {
                val baseLiveMsg = getGson().fromJson<BaseLiveMsg<*>>(msg, object : TypeToken<BaseLiveMsg<*>>() {}.type) ?: return
                when (baseLiveMsg.desc) {
                    // 房间弹幕消息
                    10515 -> {
                        val realLiveMsg =
                            getGson().fromJson<BaseLiveMsg<RoomMsgRoomBarrage>>(msg, object : TypeToken<BaseLiveMsg<RoomMsgRoomBarrage>>() {}.type)
                        val data = realLiveMsg.data ?: return
                        // A type code that no BarrageType entry matches ends handling here.
                        val type = BarrageType.entries.firstOrNull { it.code == data.type } ?: return
                        val scenes = when (type) {
                            BarrageType.SEND_GIFT -> defaultScenes
                            BarrageType.ACTIVITY -> defaultScenes
                            BarrageType.BLIND_BOX -> defaultScenes
                            else -> null
                        } ?: return
                        // Precedence makes the else branch data.text ?: "", so a null text yields
                        // an empty string only when splicing is off.
                        val content = if (BarrageTypeUtil.useSplicingText(type)) data.getSplicingText() else data.text ?: ""
                        // Only SEND_GIFT and ACTIVITY build a notice. Any other type, BLIND_BOX
                        // included, passes the scene check above but returns here. The tag chosen
                        // decides which branch handleNoticeClick takes; showDuration 5 becomes
                        // 5000.
                        val notice = when (type) {
                            BarrageType.SEND_GIFT, BarrageType.ACTIVITY -> {
                                NoticeInfo.NormalNoticeInfo(
                                    prefixImage = data.icon,
                                    backgroundUrl = data.resource,
                                    text = content,
                                    jumpUrl = data.jumpUrl,
                                    tag = if (type == BarrageType.ACTIVITY) NoticeInfo.ActivityNoticeInfo(data.rid) else NoticeInfo.RoomGiftNoticeInfo(data.rid),
                                    duration = data.showDuration * 1000L,
                                    priority = 100,
                                )
                            }

                            else -> null
                        } ?: return
                        // emit is a suspend call, so it is launched on the scope instead of
                        // blocking the callback.
                        scope.launch {
                            noticeFlow.emit(NoticeEvent(scenes, notice))
                        }
                    }

                    // 全局通知消息
                    10520 -> {
                        val realLiveMsg =
                            getGson().fromJson<BaseLiveMsg<GlobalNoticeImBean>>(msg, object : TypeToken<BaseLiveMsg<GlobalNoticeImBean>>() {}.type)
                        val data = realLiveMsg.data ?: return
                        val notice = NoticeInfo.NormalNoticeInfo(
                            prefixImage = data.extra?.headIcon,
                            suffixImage = data.extra?.tailIcon,
                            backgroundUrl = data.resource,
                            text = data.text,
                            jumpUrl = data.jumpUrl,
                            reportTag = data.msgType,
                            priority = data.priority,
                            duration = data.duration * 1000L,
                        )
                        // Only exact values map to one scene. For example, 2 gives LIVE_ROOM,
                        // while 3 or 0 fall through to ALL.
                        val scenes = when (data.scene) {
                            1 -> listOf(BarrageScene.LIVE_TAB)
                            2 -> listOf(BarrageScene.LIVE_ROOM)
                            4 -> listOf(BarrageScene.CHAT_ROOM)
                            8 -> listOf(BarrageScene.CHAT_PAGE)
                            else -> listOf(BarrageScene.ALL)
                        }
                        scope.launch {
                            noticeFlow.emit(NoticeEvent(scenes, notice))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onMessageUpdated(groupId: String, uid: String) {}

        override fun onError(groupId: String) {}
    }

    /**
     * No replay and no buffer: emit waits until every current collector takes the event, and an
     * event emitted with no collector is lost.
     */
    private val noticeFlow =
        MutableSharedFlow<NoticeEvent>()

    @Suppress("unused")
    enum class BarrageScene {
        ALL,
        LIVE_TAB,
        LIVE_ROOM,
        CHAT_ROOM,
        CHAT_PAGE,
    }

    /**
     * 通知事件
     *
     * @property scenes 通知场景
     * @property notice 通知内容
     */
    class NoticeEvent(val scenes: List<BarrageScene>, val notice: NoticeInfo)

    /**
     * Each call returns a new queue that shares this object's scope.
     */
    fun getNoticeStore(): NoticeQueue {
        return NoticeQueue(scope)
    }

    /**
     * 点击通知后的处理，一般是进行页面跳转
     *
     * @param notice 通知内容
     * @param ctx 为 true 时不检查开关直接处理
     * @return 是否成功处理
     */
    fun handleNoticeClick(notice: NoticeInfo, ctx: Boolean): Boolean {
        // Returns false only when the switch is off and ctx is false; every other path returns
        // true.
        if (!ctx && !isEnabled()) return false
        val runningRoom = RoomNavigator.getRunningRoom()
        // The when lists only NormalNoticeInfo, so every NoticeInfo passed here is handled as that
        // subtype.
        val normalNoticeInfo = when (notice) {
            is NoticeInfo.NormalNoticeInfo -> notice
        }
        when (normalNoticeInfo.tag) {
            is NoticeInfo.RoomGiftNoticeInfo -> {
                // When the running room's id equals UserSession.getUid(), only a toast is
                // shown; there is no routing or tracking.
                if (runningRoom != null && runningRoom.rid == UserSession.getUid()) {
                    showAppToastRes(R.string.jump_other_room_tip)
                } else {
                    UriDispatcher.route(normalNoticeInfo.jumpUrl)
                    SensorsTracker.trackEvent(
                        "click_barrage",
                        mapOf(
                            "fromRid" to (normalNoticeInfo.tag as NoticeInfo.RoomGiftNoticeInfo).rid,
                            "rid" to (runningRoom?.rid ?: 0),
                            "barrageType" to BarrageType.PLATFORM.code,
                            "barrageScene" to BarrageReportScene.GIFT_BARRAGE.value
                        )
                    )
                }
            }

            is NoticeInfo.ActivityNoticeInfo -> {
                UriDispatcher.route(normalNoticeInfo.jumpUrl)
                SensorsTracker.trackEvent(
                    "click_barrage",
                    mapOf(
                        "fromRid" to (normalNoticeInfo.tag as NoticeInfo.ActivityNoticeInfo).rid,
                        "rid" to (runningRoom?.rid ?: 0),
                        "barrageType" to BarrageType.PLATFORM.code,
                        "barrageScene" to BarrageReportScene.NORMAL_BARRAGE.value
                    )
                )
            }

            // Notices without a tag, such as those from the global notice message, are only
            // routed, with no click_barrage event.
            null -> UriDispatcher.route(normalNoticeInfo.jumpUrl)
        }
        (normalNoticeInfo.reportTag as? Int)?.let {
            // Only notices whose reportTag is an Int are reported; the global notice path sets it
            // from msgType.
            BulletNoticeReporter.reportBulletNotice(it, ExposureAction.CLICK)
        }
        return true
    }

    fun parseHtmlContent(htmlString: String, @Suppress("UNUSED_PARAMETER") composer: Composer?, @Suppress("UNUSED_PARAMETER") changed: Int): AnnotatedString {
        val builder = AnnotatedString.Builder()
        // Only the child nodes of the parsed body are rendered, so head content is ignored.
        builder.renderNodes(Jsoup.parse(htmlString).body().childNodes())
        return builder.toAnnotatedString()
    }

    /**
     * 记录当前时间戳并重新打开开关
     */
    fun reloadNotices() {
        // With no context, nothing is stored and the switch is left unchanged.
        if (AppContextHolder.getContext() == null) {
            return
        }
        scope.launch {
            AppContextHolder.getContext().getUserDrivenDataStores().withDataStore {
                it[dismissTimeKey] = System.currentTimeMillis()
            }
        }
        // Set at once, before the launched write reaches the datastore.
        enabled = true
    }

    /**
     * Each call starts two more long-lived collectors on the shared scope.
     */
    fun startSync() {
        syncLiveList()
        refreshEnabledState()
    }

    // 根据用户状态加入或退出直播列表群组的消息监听
    private fun syncLiveList() {
        scope.launch {
            // The value current at subscription and every later change are followed; a value
            // above 0 adds the listener, null or 0 removes it.
            userDrivenFlow.map { it != null && it > 0 }.collect { isNotEmpty ->
                if (isNotEmpty) {
                    // LiveRoomHost.sendTo registers the group listener, setRoomId drops it (ImBridge).
                    barrageConfig.sendTo("@TGS#_JPT:live_list", listener)
                } else {
                    // This same call is made for a null or zero value, so it also runs when the
                    // first value is already empty.
                    barrageConfig.setRoomId("@TGS#_JPT:live_list")
                }
            }
        }
    }

    private fun refreshEnabledState() {
        scope.launch {
            // collectLatest cancels a read still in progress when a new value arrives, and nulls
            // are skipped, so enabled keeps its old value on null. The switch is on only when a
            // stored time exists and is within seven days.
            userDrivenFlow.filterNotNull().collectLatest {
                val lastTime = AppContextHolder.getContext().getUserDrivenDataStores().readKeyOrNull(dismissTimeKey)
                enabled = lastTime != null && !isExpired(lastTime)
            }
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Compares against now minus seven calendar days. A time eight days old is before that point
     * and counts as expired; a time six days old is not.
     */
    private fun isExpired(lastTime: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = lastTime
        val sevenDaysAgo = Calendar.getInstance()
        sevenDaysAgo.add(Calendar.DAY_OF_YEAR, -7)
        return calendar.before(sevenDaysAgo)
    }

    /**
     * Suspends for as long as the caller's coroutine lives, because the shared flow never
     * completes. Only events sent while it is collecting reach the store.
     */
    suspend fun collectNotices(scene: BarrageScene, filter: ((NoticeEvent) -> Boolean)? = null, store: NoticeQueue) {
        noticeFlow.collect { noticeEvent ->
            if (noticeEvent.scenes.contains(BarrageScene.ALL) || noticeEvent.scenes.contains(scene)) {
                if (filter == null || filter(noticeEvent)) {
                    store.enqueue(noticeEvent.notice)
                }
            }
        }
    }
}
