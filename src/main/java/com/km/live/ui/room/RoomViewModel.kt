package com.km.live.ui.room

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.beauty.LiveBeautyEffect
import app.context.AppContextHolder
import app.evaluation.TranslateApi
import app.live.message.LiveChatController
import app.barrage2.BarrageManager
import app.barrage2.BulletNoticeReporter
import app.barrage2.NoticeInfo
import app.barrage2.NoticeQueue
import app.gift.model.GiveMsgItem
import app.live.mic.RoomTaskApi
import app.livemsg.LiveMsgListener
import app.liveroom.LiveRoomController
import app.report.ExposureAction
import androidx.compose.runtime.snapshotFlow
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.function.chat.ui.dialog.SendWishGiftState
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import notice.NoticeBarState
import redpacket2.RedPacketApi
import order.UserProfile
import app.liveroom2.FollowHelper
import app.preferences.AppPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import fans.upgrade.FansLevelUpgradeState
import app.liveroom2.RoomService
import app.net.api.showError
import app.resultext.isSuccess
import app.room.event.RoomEvent
import app.welvilio.ui.FocusButtonAndWelviLioState
import call.result.Result2
import com.km.core.function.live.LiveApi
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.FirstChargeGiftInfo
import com.km.core.model.room.LiveConfigModel
import com.km.core.room.model.LiveMsgGift
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.model.RoomPkGameAnchor
import com.km.live.model.AnchorLiveRoomContext
import com.km.live.model.LiveJoinRoomResult
import com.km.core.room.model.LiveMsgTopOnline
import com.km.live.model.LiveRoomContext
import com.km.live.model.LiveRoomInfo
import com.km.live.model.NormalLiveRoomContext
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.room.RoomSetting
import app.gift.model2.GiftItem
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftItemHolder
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.km.core.composewidget.gift_panel.WishGiftSettingBean
import com.km.core.room.model.RoomWishGiftNetItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.lifecycle.asLiveData
import servicehub.ServiceHolder
import session.UserSession

/**
 * The video live room's shared state. LiveRoomActivity and the room's dialogs reach the one instance
 * through [ViewModelStoreProvider]/[ViewModelFactoryProvider]; the room's IM group messages come in
 * through a [LiveChatController] joined to the room's group.
 */
class RoomViewModel : ViewModel() {

    val roomService: RoomService = RoomService.getApi()

    /** The room's IM group: incoming events and messages, outgoing chat. */
    private val chat = LiveChatController(viewModelScope)

    private var roomContext: LiveRoomContext? = null

    val mutableJoinRoomResult = MutableStateFlow<LiveJoinRoomResult?>(null)

    /** What RoomApi.joinRoom (or createRoom for the anchor) answered for the current room. */
    val joinRoomResult: StateFlow<LiveJoinRoomResult?> = mutableJoinRoomResult.asStateFlow()

    fun joinRoomResult(): StateFlow<LiveJoinRoomResult?> = joinRoomResult

    private val roomInfoState = MutableStateFlow<LiveRoomInfo?>(null)

    /** The room's settings (name, cover, text mode, lock, pendants, ...). */
    val roomInfo: StateFlow<LiveRoomInfo?> = roomInfoState.asStateFlow()

    fun roomInfo(): StateFlow<LiveRoomInfo?> = roomInfo

    /** The other anchor of a running PK; null outside a PK. */
    val pkAnchorFlow = MutableStateFlow<RoomPkGameAnchor?>(null)

    fun pkAnchor(): StateFlow<RoomPkGameAnchor?> = pkAnchorFlow

    /** The PK step the room is in, as the keep-alive heartbeat reports it. */
    val pkStepState = MutableStateFlow(0)

    /** The current user's follow and fans-group state towards the anchor (Compose state). */
    private var fansState by mutableStateOf(FocusButtonAndWelviLioState())

    fun welviLioState(): FocusButtonAndWelviLioState = fansState

    /** Whether the remote anchor's stream is drawn in the big preview. */
    private val remoteRendering = MutableStateFlow(false)

    /** Gift payment results (1 = paid) handed from the wallet back to the room; -99 = handled. */
    val giftCountFlow = MutableStateFlow(-99)

    @Volatile
    private var pendingLikes = 0

    private var firstShare = true

    private var draft: CharSequence = ""

    private var roomBarrage = false

    private var textModeValue: Int? = null

    /** The beauty filter chain of the anchor's camera. */
    val beautyEffect: LiveBeautyEffect by lazy { LiveBeautyEffect(AppContextHolder.getContext()) }

    /** Room events of the IM group (PK, link-mic, fans club, red packets, ...). */
    val events: SharedFlow<RoomEvent> = chat.events

    /** Warnings the server addressed to the current user; each one is shown in a confirm dialog. */
    val confirmMessages: SharedFlow<String> = chat.messages

    @get:JvmName("currentRoomId")
    val roomId: Int
        get() = roomContext?.roomId ?: 0

    fun getRoomId(): Int = roomId

    private var roomTypeValue = RoomTypeEnum.Live

    val roomType: RoomTypeEnum
        get() = roomTypeValue

    /** The current context is the anchor's own room. */
    val isHost: Boolean
        get() = roomContext is AnchorLiveRoomContext

    /** The current user owns the room (a live room's id is its anchor's uid). */
    val isLocalHost: Boolean
        get() = roomContext != null && roomId == UserSession.getUid()

    val isLiveHost: Boolean
        get() = isLocalHost

    fun isAnchor(): Boolean = isLocalHost

    fun getOwnerUid(): Int = joinRoomResult.value?.owner?.uid ?: roomId

    /** The uid whose stream the audience watches: the room's anchor. */
    val remoteUid: Long
        get() = getOwnerUid().toLong()

    /**
     * Keeps the room alive (RoomApi.keepAlive) at the join result's heartbeat interval while the
     * room screen is up; each answer carries the room's PK step.
     */
    val roomLoader: Job = viewModelScope.launch(start = CoroutineStart.LAZY) {
        while (isActive) {
            val seconds = joinRoomResult.value?.heartbeat ?: 0
            if (seconds <= 0) break
            delay(seconds * 1000L)
            val result = roomService.keepAlive(roomId)
            if (result.isSuccess()) {
                (result as Result2.Success).body.data?.pkStep?.let { pkStepState.value = it }
            }
        }
    }

    fun setRoomContext(context: LiveRoomContext) {
        roomContext = context
        val joinResult = (context as? NormalLiveRoomContext)?.joinRoomResult
        mutableJoinRoomResult.value = joinResult
        roomInfoState.value = joinResult?.rinfo
        textModeValue = joinResult?.rinfo?.textMode
        if (joinResult != null) {
            showWishGifts(joinResult.wishGifts ?: joinResult.rinfo?.wishGifts)
        }
        fansState = fansState.let {
            it.copy(
                isFocus = joinResult?.isFan ?: it.isFocus,
                level = joinResult?.fansInfo?.lv ?: it.level,
                icon = joinResult?.fansInfo?.icon ?: it.icon
            )
        }
        if (context.groupId.isNotEmpty()) {
            chat.joinGroup(context.groupId)
        }
    }

    fun liveConfig(): LiveConfigModel? = roomContext?.configModel

    /** The anchor streams camera and microphone, so the anchor needs both permissions. */
    fun needsCallPermission(): Boolean = isLocalHost

    fun setRemoteRendering(enabled: Boolean) {
        remoteRendering.value = enabled
    }

    /** Subscribes the anchor's stream again after the screen came back, if it is being drawn. */
    fun resumeRemote() {
        if (remoteRendering.value) {
            ServiceHolder.getService().muteRemoteStream(remoteUid.toInt(), false)
        }
    }

    fun updateFansState(transform: (FocusButtonAndWelviLioState) -> FocusButtonAndWelviLioState) {
        fansState = transform(fansState)
    }

    fun updateFocusState(transform: (FocusButtonAndWelviLioState) -> FocusButtonAndWelviLioState) {
        updateFansState(transform)
    }

    /** Uploads a picked picture as the room's cover (RoomApi.uploadCover). */
    fun uploadAvatar(file: File) {
        viewModelScope.launch {
            savingChannel.emit(true)
            val upload = FollowHelper.uploadCover(file)
            savingChannel.emit(false)
            if (!upload.isSuccess()) {
                showError(upload)
                return@launch
            }
            val cover = (upload as Result2.Success).body.data?.cover ?: return@launch
            roomInfoState.update { it?.copy(cover = cover) }
            coverChannel.emit(cover)
        }
    }

    /** Reads the room's settings again (Live.retrieveSettings), e.g. after they were edited. */
    fun loadRoomInfo() {
        viewModelScope.launch {
            val result = roomService.retrieveSettings(roomId)
            if (!result.isSuccess()) return@launch
            val info = (result as Result2.Success).body.data ?: return@launch
            roomInfoState.value = info
            textModeValue = info.textMode
            showWishGifts(info.wishGifts)
            mutableJoinRoomResult.update { it?.copy(rinfo = info) }
        }
    }

    fun reloadRoom() {
        loadRoomInfo()
    }

    fun updateLocked(locked: Boolean) {
        roomInfoState.update { it?.copy(locked = locked) }
    }

    /** Offers the first-charge gift bag (Charge.chargeGiftBagPopup) to [onShow] when there is one. */
    fun setOnFirstCharge(onShow: (FirstChargeGiftInfo) -> Unit) {
        viewModelScope.launch {
            val result = roomService.getChargeGiftBagPopup()
            if (!result.isSuccess()) return@launch
            val info = (result as Result2.Success).body.data?.data ?: return@launch
            onShow(info)
        }
    }

    // ------------------------------------------------------------------ chat

    fun sendTextMessage(text: CharSequence) {
        val myself = joinRoomResult.value?.myself ?: return
        chat.sendChat(text.toString(), myself, null, joinRoomResult.value?.bubble?.picUrl)
    }

    /**
     * Sends [text] as a barrage of [type] (room or platform) in room [rid] of kind [mode]
     * (Live.sendTextBarrage); once it went out, [onSent] posts it in the chat too.
     */
    fun sendBarrage(rid: Int, type: Int, mode: Int, text: Spanned, onSent: () -> Unit) {
        viewModelScope.launch {
            val result = roomService.sendTextBarrage(rid, type, mode, text.toString())
            if (result.isSuccess()) {
                onSent()
            } else {
                showError(result)
            }
        }
    }

    /** Translates message [item] (at [position] of [adapter]) and shows the translation under it. */
    fun translate(item: LiveMsgItem, position: Int, rid: Int, mode: Int, adapter: RecyclerView.Adapter<*>?) {
        val info = item.translation
        val text = info.needTranslate ?: item.body ?: return
        info.translateStatus = 1
        adapter?.notifyItemChanged(position)
        viewModelScope.launch {
            val result = TranslateApi.api.translate(rid, mode, text)
            val translated = if (result.isSuccess()) (result as Result2.Success).body.data?.get("content") else null
            if (translated != null) {
                info.translateBody = translated
                info.translateStatus = 2
            } else {
                info.translateBody = ""
                info.translateStatus = 0
                if (!result.isSuccess()) showError(result)
            }
            adapter?.notifyItemChanged(position)
        }
    }

    fun saveDraft(input: CharSequence) {
        draft = input
    }

    fun getDraft(): CharSequence = draft

    fun setRoomBarrage(isRoomBarrage: Boolean) {
        roomBarrage = isRoomBarrage
    }

    fun isRoomBarrage(): Boolean = roomBarrage

    /**
     * Changes who may speak in the room (RoomApi.setTextMode: 0 anyone, 1 followers, 2 nobody) and
     * tells the group; [onOk] or [onError] follows.
     */
    fun changeTextMode(mode: Int, onOk: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            val result = roomService.setTextMode(roomId, mode)
            if (result.isSuccess()) {
                textModeValue = mode
                roomInfoState.update { it?.copy(textMode = mode) }
                chat.sendTextMode(mode)
                onOk()
            } else {
                showError(result)
                onError()
            }
        }
    }

    fun liveRoomInfo(): StateFlow<LiveRoomInfo?> = roomInfo

    /** The speech mode the room screen applies now (-1 while the user is linked). */
    fun setTextMode(mode: Int) {
        textModeValue = mode
    }

    /** Who may speak: the room's text mode (0 anyone, 1 followers, 2 nobody). */
    fun speechMode(): Int = textModeValue ?: 0

    fun textModeChanges(): Flow<Int> = chat.textMode

    fun giftMessages(): Flow<LiveMsgGift> = chat.gifts

    fun topOnlineMessages(): Flow<LiveMsgTopOnline> = chat.topOnline

    /** The group silenced the current user. */
    fun isMuted(): Boolean = chat.silentStateFlow.value

    fun isFollowing(): Boolean = fansState.isFocus

    /** Tells the room that the current user now follows the anchor (a focus message in the chat). */
    fun refreshFollow() {
        val myself = joinRoomResult.value?.myself ?: return
        chat.sendFocus(1, myself, joinRoomResult.value?.owner, 0)
    }

    /** Reports that [uid] now plays a stream of [type] ("pk", "connector", ...) in the live room. */
    fun updateStream(uid: Int, type: String) {
        viewModelScope.launch {
            LiveApi.getApi().notifyRoomPlayInfo(uid, type, RoomTypeEnum.Live.code)
        }
    }

    fun setFollowed(followed: Boolean) {
        fansState = fansState.copy(isFocus = followed)
    }

    fun isLinking(): LiveData<Boolean> = chat.roleStateFlow.asLiveData()

    // ------------------------------------------------------------------ likes and share

    /** The current user's likes not yet reported. */
    fun likeCount(): Int = pendingLikes

    fun setLikeCount(count: Int) {
        pendingLikes = count
    }

    fun getPendingLikeCount(): Int = pendingLikes

    fun setPendingLikeCount(count: Int) {
        pendingLikes = count
    }

    /** Reports [count] likes of the current user (RoomApi.doLike). */
    fun sendLikes(count: Int) {
        viewModelScope.launch { roomService.doLike(roomId, count) }
    }

    init {
        viewModelScope.launch {
            // Pending likes go out every 1.1 s, at most 10 a time; the rest of a tick is dropped.
            while (true) {
                delay(1100)
                val pending = getPendingLikeCount()
                if (pending > 0) {
                    setPendingLikeCount(0)
                    sendLikes(minOf(pending, 10))
                }
            }
        }
    }

    fun isFirstShare(): Boolean = firstShare

    fun setFirstShare(first: Boolean) {
        firstShare = first
    }

    // ------------------------------------------------------------------ PK, fans level, wish gifts

    /** The local anchor's stream has joined a PK. */
    val isPkRunning = MutableStateFlow(false)

    fun setPkJoined(joined: Boolean) {
        isPkRunning.value = joined
    }

    private var fansLevelUp by mutableStateOf<FansLevelUpgradeState?>(null)

    /** The fans-level upgrade to announce to the current user; null when there is none. */
    fun fansLevelUpState(): FansLevelUpgradeState? = fansLevelUp

    fun setFansLevelUpgrade(state: FansLevelUpgradeState) {
        fansLevelUp = state
    }

    fun dismissFansLevelUp() {
        fansLevelUp = null
    }

    private val wishGiftExpandedState = MutableStateFlow(false)

    fun wishGiftExpanded(): StateFlow<Boolean> = wishGiftExpandedState

    fun setWishGiftExpanded(expanded: Boolean) {
        wishGiftExpandedState.value = expanded
    }

    // ------------------------------------------------------------------ guide to apply for a seat

    /** When the current user was last shown the guide to apply for a link seat (ms). */
    fun fetchRemainTime(): Long =
        AppPreferences.getInstance().getLong2(KEY_SEAT_GUIDE_TIME, 0L)

    /** Notes that the guide to apply for a link seat was shown now; it shows once a day. */
    fun endVoiceLink() {
        AppPreferences.getInstance().setLong(KEY_SEAT_GUIDE_TIME, System.currentTimeMillis())
    }

    // ------------------------------------------------------------------ messages and notices

    /** The screens that show the room's messages (the room's message list). */
    private val msgListeners = CopyOnWriteArraySet<LiveMsgListener>()

    fun addMessageListener(listener: LiveMsgListener) {
        msgListeners.add(listener)
    }

    fun removeMessageListener(listener: LiveMsgListener) {
        msgListeners.remove(listener)
    }

    /** Hands [item] to every screen listening to the room's messages. */
    fun addMessage(item: LiveMsgItem) {
        msgListeners.forEach { it.onMessage(item) }
    }

    /** The current user as the room knows them (role 500 owner, 400 manager). */
    fun selfMember(): UserProfile = joinRoomResult.value?.myself ?: UserProfile()

    /** Queue of the room's float notices; it is paused while a notice is shown. */
    private val noticeQueue: NoticeQueue = BarrageManager.getNoticeStore()

    private val noticeBarState = NoticeBarState()

    /** The float notice shown over the room. */
    fun noticeState(): NoticeBarState = noticeBarState

    /** Gifts of the room that ask the current user to answer (CP invitations). */
    fun cpInvites(): Flow<GiveMsgItem> =
        GiftPanelViewModel2.instance.getChatGiftMessagesFlow().filter { it.needRecv }

    /** Sends one of the anchor's wished gifts [wish] to the user it names (the anchor). */
    fun sendWishGift(wish: SendWishGiftState) {
        val giftId = wish.gid.toIntOrNull() ?: return
        GiftPanelViewModel2.instance.sendGiftToTarget(giftId, roomId, GiftRoomKind.LiveRoom, listOf(wish.uid), 1)
    }

    /**
     * The wish-gift setting is being opened for a room of [roomType]: notes that it was opened and
     * reloads the room's settings (with its wish gifts).
     */
    fun loadWishGiftConfig(roomType: RoomTypeEnum) {
        GiftPanelViewModel2.instance.markRoomOpened(roomType)
        loadRoomInfo()
    }

    /** Collects the current user's free timed award of the room (RoomTask.recvFreeTask). */
    fun receiveFreeTask(onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = RoomTaskApi.getApi().recvFreeTask(RoomTypeEnum.Live.code, roomId)
            if (result.isSuccess()) {
                onResult(true)
            } else {
                onResult(false)
                showError(result)
            }
        }
    }

    /** Whether the room has red packets to show. */
    suspend fun hasRedPacket(): Boolean {
        val result = RedPacketApi.api.inRoomRedPacketList(roomId, RoomTypeEnum.Live.code)
        return result.isSuccess() && (result as Result2.Success).body.data?.redPackets?.isNotEmpty() == true
    }

    private val redPacketChannel = MutableSharedFlow<String?>()

    /** Red packets to open: a packet id, or null for the room's red packet list. */
    val redPacketEvent: SharedFlow<String?> = redPacketChannel

    /**
     * Asks the room screen to open red packet [packetId]; without an id only when the room has red
     * packets.
     */
    suspend fun robRedPacket(packetId: String?) {
        if (packetId.isNullOrEmpty() && !hasRedPacket()) return
        redPacketChannel.emit(packetId)
    }

    init {
        viewModelScope.launch {
            chat.items.collect { addMessage(it) }
        }
        viewModelScope.launch {
            BarrageManager.collectNotices(BarrageManager.BarrageScene.LIVE_ROOM, store = noticeQueue)
        }
        viewModelScope.launch {
            // Clickable notices report their exposure when they come up.
            noticeQueue.notices.collect { notice ->
                if (notice is NoticeInfo.NormalNoticeInfo) {
                    val tag = notice.reportTag as? Int
                    if (tag != null) {
                        BulletNoticeReporter.reportBulletNotice(tag, ExposureAction.SHOW)
                    }
                }
                noticeBarState.update(notice)
            }
        }
        viewModelScope.launch {
            // The queue waits while a notice is on screen and goes on once it is gone.
            snapshotFlow { noticeBarState.current != null }.distinctUntilChanged().collect { showing ->
                if (showing) noticeQueue.pause() else noticeQueue.resume()
            }
        }
    }

    /**
     * Sends [qty] of gift [item] to [uids] (comma separated) in the room (RoomApi.sendGift); a
     * backpack gift goes by its bid. [scene] 1 marks a gift sent back; [fromPanel] a gift from the
     * gift panel. [onSuccess] or [onError] (code, message) follows on the main thread.
     */
    fun sendGift(
        item: GiftItem,
        qty: Int,
        uids: String,
        onSuccess: ((GiftItem, Int) -> Unit)?,
        onError: ((Int, String) -> Unit)?,
        scene: Int = 0,
        fromPanel: Boolean = false
    ) {
        viewModelScope.launch {
            joinRoom(item, uids, qty, scene, fromPanel, onSuccess, onError)
        }
    }

    // ------------------------------------------------------------------ starting a live

    /** An error the start screen shows in a dialog. */
    class ErrorEvent(val message: String)

    private val errorChannel = MutableSharedFlow<ErrorEvent>()

    fun errorEvents(): SharedFlow<ErrorEvent> = errorChannel

    /** Shows [message] of a failed start (error [code]) on the start screen. */
    fun showError(code: Int, message: String) {
        viewModelScope.launch { errorChannel.emit(ErrorEvent(message)) }
    }

    /** What RoomApi.createRoom answered for the live the anchor just started. */
    val joinResultFlow = MutableSharedFlow<LiveJoinRoomResult>()

    fun joinRoomResults(): SharedFlow<LiveJoinRoomResult> = joinResultFlow

    /** The timing report of the last start (the createRoom call), sent with the live's tracking. */
    var trackParams: JSONObject? = null

    /**
     * Creates the anchor's room (RoomApi.createRoom) named [roomName] with the fans notice [notice],
     * pushed to the fans when [notifyFans]; [onSuccess] or [onError] follows and the result goes out
     * on [joinRoomResults].
     */
    fun startLive(
        roomName: String,
        notice: String,
        notifyFans: Boolean,
        onSuccess: (() -> Unit)?,
        onError: ((Int, String) -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.IO, block = StartLiveLambda(notifyFans, this, roomName, notice, onSuccess, onError))
    }

    private var roomPendantState by mutableStateOf<RoomSetting.RoomDecorationItem?>(null)

    private var roomListPendantState by mutableStateOf<RoomSetting.RoomDecorationItem?>(null)

    /** The sticker shown in the anchor's room. */
    fun roomPendant(): RoomSetting.RoomDecorationItem? = roomPendantState

    fun updateRoomPendant(item: RoomSetting.RoomDecorationItem?) {
        roomPendantState = item
    }

    /** The pendant of the anchor's room in the room lists. */
    fun pendantInfo(): RoomSetting.RoomDecorationItem? = roomListPendantState

    fun updateRoomListPendant(item: RoomSetting.RoomDecorationItem?) {
        roomListPendantState = item
    }

    private val wishGiftHolderList = mutableStateListOf<GiftItemHolder>()

    /** The anchor's wish gifts (gift and wish text of each). */
    fun wishGiftHolders(): SnapshotStateList<GiftItemHolder> = wishGiftHolderList

    fun selectedGifts(): List<GiftItemHolder> = wishGiftHolderList

    /** The anchor's wish gifts as the room shows them. */
    fun wishGifts(): List<GiftItemHolder> = wishGiftHolderList

    /** Saves the wish gifts chosen in the wish-gift setting (gift and wish text of each). */
    fun updateWishGifts(list: List<GiftItemHolder>) {
        viewModelScope.launch {
            val settings = list.mapNotNull { holder ->
                holder.uiBean.giftId.toIntOrNull()?.let { WishGiftSettingBean(it, holder.state.text) }
            }
            if (GiftPanelViewModel2.instance.checkRoomLimit(RoomTypeEnum.Live, settings)) {
                wishGiftHolderList.clear()
                wishGiftHolderList.addAll(list)
            }
        }
    }

    /** The start screen's wish-gift setting was confirmed with [selected]. */
    fun ignoreSelection(selected: List<GiftItemHolder>) {
        updateWishGifts(selected)
    }

    /** Shows the room's wish gifts [items] from the server, each with its wish text. */
    private fun showWishGifts(items: List<RoomWishGiftNetItem>?) {
        wishGiftHolderList.clear()
        items?.map {
            GiftItemHolder(GiftItemBean(it.gid.toString(), it.name, it.price, url = it.image)).apply {
                state = TextFieldValue(it.declare)
            }
        }?.let { wishGiftHolderList.addAll(it) }
    }

    fun setRoomType(type: RoomTypeEnum) {
        roomTypeValue = type
    }

    /**
     * Reads the anchor's room settings (Live.retrieveSettings): pendants and wish gifts are taken
     * over and [onLoaded] gets the settings.
     */
    fun fetchRoomInfo(onLoaded: ((LiveRoomInfo) -> Unit)?) {
        viewModelScope.launch {
            val result = roomService.retrieveSettings(UserSession.getUid())
            if (result.isSuccess()) {
                withContext(Dispatchers.Main, ApplyRoomInfoLambda(result, this@RoomViewModel, onLoaded))
            }
        }
    }

    private val savingChannel = MutableSharedFlow<Boolean>()

    /** true while a new cover is being uploaded. */
    fun savingState(): SharedFlow<Boolean> = savingChannel

    private val coverChannel = MutableSharedFlow<String>()

    /** The url of each cover uploaded. */
    val result: SharedFlow<String> = coverChannel

    // ------------------------------------------------------------------ room of a kind

    /** The id of the live room, or of the joined voice room for [RoomTypeEnum.Chat]. */
    fun getRoomId(roomType: RoomTypeEnum): Int =
        if (roomType == RoomTypeEnum.Live) roomId else LiveRoomController.instance.currentRoomId ?: 0

    fun roomIdOf(roomType: RoomTypeEnum): Int = getRoomId(roomType)

    private companion object {
        const val KEY_SEAT_GUIDE_TIME = "live_seat_guide_time"
    }
}

/** LiveHostFragment and LiveRoomFragment name the same view model so. */
typealias LiveRoomViewModel = RoomViewModel
