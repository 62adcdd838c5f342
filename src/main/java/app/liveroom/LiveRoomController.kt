package app.liveroom

import session.UserSession
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.compose.ui.text.input.TextFieldValue
import app.chat.ChatState
import app.chat.MicMode
import app.fans2.RoomLevel
import app.live.model.ChatRoomNotice
import com.km.core.function.chat.ui.RoomBackgroundUiBean
import com.km.core.room.model.RoomMsgInfo
import kotlinx.coroutines.sync.Mutex
import app.context.AppContextHolder
import app.evaluation.RoomService
import app.fans2.ExitCallback
import app.gift.event.EmptyEvent
import app.gift.event.GiftEvent
import app.gift.event.GiftSend
import app.gift.event.SendIdEvent
import app.live.mic.RoomTaskApi
import app.live3.LiveRoomHost
import app.live.message.LiveChatController
import app.navigation.openChatEndTips
import app.navigation.showAppToast
import app.navigation.showToastRes
import app.net.api.showError
import app.resultext.isSuccess
import app.room.event.InteractionEvent
import app.room.toUserProfile
import app.rtc.GroupMessageCallback
import app.ui.getGson
import com.km.core.model.im.IMWrapGroupMessage
import app.room.role.RoomRole
import app.ui.LoginState
import app.voice.VoiceChannelManager
import app.report.ExposureAction
import app.report.ReportManager
import app.report.SensorsTracker
import app.preferences.AppPreferences
import app.util.TimeFormatter
import call.result.Result2
import com.km.core.R
import com.km.core.function.chat.ChatEndTips
import com.km.core.function.chat.ChatRoomActivity
import com.km.core.function.chat.ui.mini.ChatRoomMiniView
import com.km.core.function.room_common.RoomTypeEnum
import com.therouter.TheRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import livemsg.LiveMsgListener
import com.km.core.room.model.LiveMsgItem
import order.UserProfile
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject
import redpacket2.RedPacketApi
import redpacket2.RedPacketEvents

/**
 * 直播房间控制器，负责消息处理、麦位状态与房间信息管理等交互逻辑。
 */
object LiveRoomController {

    /**
     * 10 秒后将上报回调的时间戳重置为 0，并重新上报直播间信息。
     */
    fun scheduleReportCallbackReset(scope: CoroutineScope) {
        scope.launch {
            delay(10000L)
            val callback = JSONObject()
            callback.put("timestamp", 0)
            // When reportParams is null, no callback is stored and the report receives null.
            reportParams?.put("callback", callback)
            ReportManager.report("live_room", reportParams?.toString())
        }
    }

    /**
     * 向礼物流发送空事件。
     */
    fun emitEmptyGiftEvent(scope: CoroutineScope) {
        scope.launch {
            giftSendFlow.emit(EmptyEvent())
        }
    }

    /** This object, for the callers that reach the controller through `instance`. */
    val instance: LiveRoomController
        get() = this

    val scope: CoroutineScope = MainScope()

    /** The room's report parameters sent with "live_room"; read as [roomJson] by the report job. */
    private var reportParams: JSONObject? = null

    fun roomJson(): JSONObject? = reportParams

    /** Gift and room events of the voice room (gift sends, and a barrage notice after a failed entry). */
    private val giftSendFlow = MutableSharedFlow<GiftEvent>()

    fun roomEvents(): MutableSharedFlow<GiftEvent> = giftSendFlow

    /** Asks the voice room screen to open the card of [uid] (it collects the room events). */
    fun showUserCard(uid: Int) {
        scope.launch { giftSendFlow.emit(app.gift.event.IdEvent(uid)) }
    }

    /** The voice room screen's state; it lives here so that it outlasts the screen while minimised. */
    val roomState = ChatState()

    /** The voice room joined last (its owner's uid) and what ChatRoomApi.joinRoom answered; null outside a room. */
    var currentRoomId: Int? = null
        private set
    var joinResult: RoomService.EnterChatRoomResult? = null
        private set

    /** The joined room as the room screens read it (built from [joinResult]); null outside a room. */
    val chatRoomInfo = MutableLiveData<ChatRoomBaseInfo?>(null)

    val currentRoom: ChatRoomBaseInfo?
        get() = chatRoomInfo.value

    /** The voice channel (RTC) of the joined room. */
    val voiceManager = VoiceChannelManager()

    /** The voice room screen's message list adapter (ChatRoomMsgView shows it). */
    val chatRoomAdapter: chat.LiveMsgAdapter = chat.LiveMsgAdapter()

    /** The joined room's IM group: its messages come in and the room's chat goes out through it. */
    private val messageSource = LiveChatController(scope)

    /** The screens that show the room's messages (the voice room screen's message list). */
    private val msgListeners = CopyOnWriteArraySet<LiveMsgListener>()

    /** Whether the room's owner or a manager has silenced the current user in the joined room. */
    var isSilenced = false
        private set

    /** When the joined room was entered (ms); the private-message list of the room starts there. */
    private var joinTime: Long? = null

    init {
        scope.launch {
            messageSource.items.collect { addLiveMsg(it) }
        }
        scope.launch {
            messageSource.silent.collect { isSilenced = it }
        }
        scope.launch {
            messageSource.events.collect(RoomEventCollector)
        }
        scope.launch {
            messageSource.topOnline.collect(TopOnlineCollector)
        }
        scope.launch {
            // Each gift of the room goes to the room screen's gift bay, once per receiver; a gift
            // with a session (a combo) only for its first receiver. No effect items are built here.
            messageSource.gifts.collect { liveMsg ->
                val gift = liveMsg.gift ?: return@collect
                val fromUser = liveMsg.sender ?: UserProfile()
                val receivers = liveMsg.receivers.orEmpty()
                val shown = if (gift.session.isNullOrEmpty()) receivers else receivers.take(1)
                shown.forEach { giftSendFlow.emit(GiftSend(null, gift, fromUser, it, liveMsg.qty ?: 1, null)) }
            }
        }
    }

    /** Held while a seat list or the online users from the room's messages are applied, so that two updates do not interleave. */
    val micListMutex = Mutex()

    /**
     * Takes the room settings a room message announced (only the fields it carries) into the local
     * room copy and the page.
     */
    fun updateRoomMsg(info: RoomMsgInfo) {
        joinResult?.roomInfo?.let { room ->
            info.rname?.let { room.rName = it }
            info.cover?.let { room.cover = it }
            info.intro?.let { room.intro = it }
            info.bulletin?.let { room.bulletin = it }
            info.bulletinPic?.let { room.bulletinPic = it }
            info.locked?.let { room.locked = it }
            info.textMode?.let { room.textMode = it }
            info.micMode?.let { room.micMode = it }
        }
        info.rname?.let { roomState.room.settings = TextFieldValue(it) }
        info.textMode?.let { roomState.chat.filter = RoomLevel.fromValue(it) }
        info.micMode?.let { roomState.chat.roomType = MicMode.fromValue(it) }
        info.cover?.let { roomState.user.token = it }
        info.bgUrl?.takeIf { it.isNotEmpty() }?.let {
            roomState.user.popup = RoomBackgroundUiBean(roomState.user.popup?.id.orEmpty(), it)
        }
        if (info.bulletin != null || info.bulletinPic != null) {
            showBulletin(info.bulletin.orEmpty(), info.bulletinPic.orEmpty())
        }
    }

    /** Shows [bulletin] (text) and [picture] as the room's notice. */
    fun showBulletin(bulletin: String, picture: String) {
        roomState.chat.dialog = ChatRoomNotice(bulletin, picture)
    }

    fun addMsgListener(listener: LiveMsgListener) {
        msgListeners.add(listener)
    }

    fun removeMsgListener(listener: LiveMsgListener) {
        msgListeners.remove(listener)
    }

    /** Hands [message] to every screen listening to the room's messages. */
    fun addLiveMsg(message: LiveMsgItem) {
        msgListeners.forEach { it.onLiveMsg(message) }
    }

    /** Sends [text] as the current user's chat message to the joined room. */
    fun sendText(text: CharSequence) {
        val myself = joinResult?.myself ?: return
        messageSource.sendChat(text.toString(), myself.toUserProfile(), null, null)
    }

    /** Sends the picture at [path] as the current user's picture message to the joined room. */
    fun sendImage(path: String?) {
        val myself = joinResult?.myself ?: return
        if (path.isNullOrEmpty()) return
        val userInfo = JSONObject(getGson().toJson(myself.toUserProfile()))
        messageSource.sendCustomMessage(userInfo, path, object : GroupMessageCallback {
            override fun onFailed(i: Int, s: String?) {
                s?.let { showAppToast(it) }
            }

            override fun onMessage(message: IMWrapGroupMessage?) {
                // Already shown: sendCustomMessage hands the created message to the list at once.
            }

            override fun onProgress(i: Int) {
                // No upload progress is shown.
            }
        })
    }

    /**
     * Looks at the joined room's red packets (RedPacket.getSendList): when the one a notice asked
     * to open ([RedPacketEvents.text]) is among them, it goes to the room screen as a
     * [SendIdEvent] and the request is cleared; otherwise it waits for a later look.
     */
    suspend fun syncRoomState() {
        val roomId = currentRoomId ?: return
        val sendId = RedPacketEvents.text.value ?: return
        val result = RedPacketApi.api.inRoomRedPacketList(roomId, RoomTypeEnum.Chat.code)
        if (!result.isSuccess()) return
        val redPackets = (result as Result2.Success).body.data?.redPackets.orEmpty()
        if (redPackets.any { it.sendId == sendId }) {
            giftSendFlow.emit(SendIdEvent(sendId))
            RedPacketEvents.setText(null)
        }
    }

    /**
     * Collects the current user's free timed award of the joined room (RoomTask.recvFreeTask);
     * [onResult] hears whether that worked, before a failure's error is shown.
     */
    fun receiveWatchAward(onResult: (Boolean) -> Unit) {
        scope.launch {
            val result = RoomTaskApi.getApi().recvFreeTask(1, currentRoom?.roomId ?: 0)
            if (result.isSuccess()) {
                onResult(true)
            } else {
                onResult(false)
                showError(result)
            }
        }
    }

    /** When the joined room was entered (ms), null outside a room; [openC2c] lists the conversations since then. */
    fun currentC2cId(): Long? = joinTime

    /**
     * Opens the private messages over the room on [activity]: the conversations since [since]
     * ([currentC2cId]) or, with [uid], the chat with that user titled [name]. The message tab's
     * host (LiveRoomHost) must be registered in TheRouter, or the !! throws.
     */
    fun openC2c(since: Long, uid: String?, name: String?, activity: FragmentActivity) {
        TheRouter.get(LiveRoomHost::class.java)!!.enterRoom(since, uid, name, activity)
    }

    /** Sends an interaction (a game tool's result) to the joined room. */
    fun postInteractionEvent(event: InteractionEvent) {
        messageSource.sendEvent(event)
    }

    /** True from an enterRoom request until its join has succeeded or failed. */
    private var entering = false

    fun isInRoom(): Boolean = currentRoomId != null

    fun isEnteringRoom(): Boolean = entering

    /**
     * Enters voice room [roomId] (its owner's uid); [from] is the EnterSource value reported (0
     * when the caller gives none), [callback] hears whether the entry worked. The room already
     * joined is only brought to the front again; a request while another entry is under way is
     * dropped.
     */
    fun enterRoom(roomId: Int, from: Int = 0, callback: ExitCallback? = null) {
        if (currentRoomId == roomId) {
            openRoomPage()
            callback?.onSuccess()
            return
        }
        if (entering) return
        entering = true
        scope.launch {
            EnterRoomCoroutine(roomId, "", from, callback).run()
        }
    }

    /** Joins voice room [roomId] through ChatRoomApi.joinRoom; false (after showing the error) when it fails. */
    suspend fun enterRoom(roomId: Int, password: String): Boolean {
        val result = RoomService.service.joinRoom(roomId.toString(), password)
        if (!result.isSuccess()) {
            showError(result)
            return false
        }
        val data = (result as Result2.Success).body.data
        joinResult = data
        currentRoomId = roomId
        joinTime = System.currentTimeMillis()
        chatRoomInfo.value = data?.toBaseInfo(roomId)
        data?.let { messageSource.joinGroup(it.groupId) }
        offerVoiceGuide(roomId)
        return true
    }

    /** When the voice guide was offered last (ms); it is offered once a day. */
    private const val KEY_VOICE_GUIDE_TIME = "chat_voice_guide_time"

    /**
     * Offers a listener of room [roomId] the voice guide 30 s after entering, at most once a day and
     * never to the room's owner: a row in the message list whose button takes a free seat
     * (ChatRoomActivity's onGetMic).
     */
    private fun offerVoiceGuide(roomId: Int) {
        val lastTips = AppPreferences.getInstance().getLong2(KEY_VOICE_GUIDE_TIME, 0L)
        val role = RoomRole.fromCode(joinResult?.myself?.role ?: 0)
        if (TimeFormatter.isSameDay(lastTips) || role == RoomRole.RoomOwner) return
        scope.launch {
            delay(30_000)
            if (currentRoomId != roomId) return@launch
            AppPreferences.getInstance().setLong(KEY_VOICE_GUIDE_TIME, System.currentTimeMillis())
            SensorsTracker.trackEventPairs("voice_guide", "eventAction" to ExposureAction.SHOW.code)
            addLiveMsg(LiveMsgItem().apply { type = 11 })
        }
    }

    /** Takes room [roomId], just made through ChatRoomApi.createRoom ([result] is its answer), as the joined room. */
    fun onRoomCreated(roomId: Int, result: RoomService.EnterChatRoomResult) {
        joinResult = result
        currentRoomId = roomId
        joinTime = System.currentTimeMillis()
        chatRoomInfo.value = result.toBaseInfo(roomId)
        messageSource.joinGroup(result.groupId)
    }

    fun onEnterSuccess() {
        entering = false
        openRoomPage()
    }

    fun onEnterFailed() {
        entering = false
    }

    /** Whether the joined room goes on in its small window (ChatRoomMiniView) while its screen is closed. */
    var isMinimized = false
        private set

    /** The voice room's small window; built on the first minimise after [release]. */
    private var miniView: ChatRoomMiniView? = null

    /**
     * With [minimized] the joined room's small window shows over every screen (it needs the overlay
     * permission, which the room screen asks for first); without, the window goes away.
     */
    fun setMinimized(minimized: Boolean) {
        isMinimized = minimized
        if (minimized) {
            val context = AppContextHolder.getContext()
            if (!isInRoom() || !Settings.canDrawOverlays(context)) return
            val view = miniView ?: ChatRoomMiniView(context).also { miniView = it }
            view.show()
        } else {
            miniView?.hide()
        }
    }

    /** Lets go of the small window; the next minimise builds a new one with the room's cover then. */
    fun release() {
        miniView?.hide()
        miniView = null
    }

    /** Opens the minimised room's screen again (the small window goes away). */
    fun expandRoom() {
        setMinimized(false)
        openRoomPage()
    }

    /**
     * Leaves the joined room with the current user's role (the owner closes it); [notify] tells
     * the user the room was left.
     */
    fun exitRoom(notify: Boolean) {
        closeRoom(roomState.chat.mode, keepService = false, alreadyLeaving = notify)
    }

    private fun openRoomPage() {
        setMinimized(false)
        val context = AppContextHolder.getContext()
        context.startActivity(
            Intent(context, ChatRoomActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Leaves the voice room: the owner ([role] RoomOwner) closes it (ChatRoomApi.destoryRoom),
     * anyone else leaves it (ChatRoomApi.leaveRoom). The local room is dropped at once, or with
     * [keepService] only after the server agreed; [alreadyLeaving] tells the user the room was
     * left already, otherwise the owner sees the closed room's end summary.
     */
    fun closeRoom(role: RoomRole, keepService: Boolean, alreadyLeaving: Boolean) {
        val roomId = currentRoomId ?: UserSession.getUid()
        if (!keepService) {
            dropRoom()
        }
        scope.launch {
            val result = if (role == RoomRole.RoomOwner) {
                RoomService.service.destroyRoom(roomId)
            } else {
                RoomService.service.leaveRoom(roomId)
            }
            if (result.isSuccess()) {
                if (keepService) {
                    dropRoom()
                }
                if (alreadyLeaving) {
                    showToastRes(AppContextHolder.getContext(), R.string.exit_already)
                } else if (role == RoomRole.RoomOwner) {
                    // The owner's close answers the room's stats: its end summary opens with them.
                    val stats = ((result as Result2.Success).body.data as? RoomService.DestroyChatRoomResult)?.stats
                    delay(500)
                    openEndSummary(
                        stats?.liveTime, stats?.diamonds, stats?.userDiamonds,
                        stats?.senders, stats?.receivers, stats?.spectators
                    )
                }
            } else {
                showError(result)
            }
        }
    }

    /**
     * Opens the closed room's end summary with its stats; a missing value shows blank.
     */
    fun openEndSummary(
        liveTime: String?, diamonds: Int?, userDiamonds: Int?,
        senders: Int?, receivers: Int?, spectators: Int?
    ) {
        AppContextHolder.getContext().openChatEndTips(
            ChatEndTips.ChatEndTipsSate(
                liveTime.orEmpty(),
                diamonds?.toString().orEmpty(),
                userDiamonds?.toString().orEmpty(),
                senders?.toString().orEmpty(),
                receivers?.toString().orEmpty(),
                spectators?.toString().orEmpty()
            )
        )
    }

    private fun dropRoom() {
        setMinimized(false)
        release()
        currentRoomId = null
        joinResult = null
        joinTime = null
        isSilenced = false
        roomState.chat.selectedSeat = null
        chatRoomInfo.value = null
        messageSource.leaveGroup()
        voiceManager.leave()
    }
}
