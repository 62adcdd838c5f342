package com.km.live.ui.room

import android.text.Spanned
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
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
import app.award.AwardState
import app.livemsg.LiveMsgListener
import app.liveroom.LiveRoomController
import app.report.ExposureAction
import androidx.compose.runtime.snapshotFlow
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.function.chat.ui.dialog.SendWishGiftState
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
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

    private val roomInfoState = MutableStateFlow<LiveRoomInfo?>(null)

    /** The room's settings (name, cover, text mode, lock, pendants, ...). */
    val roomInfo: StateFlow<LiveRoomInfo?> = roomInfoState.asStateFlow()

    /** The other anchor of a running PK; null outside a PK. */
    val pkAnchorFlow = MutableStateFlow<RoomPkGameAnchor?>(null)

    /** The PK step the room is in, as the keep-alive heartbeat reports it. */
    val pkStepState = MutableStateFlow(0)

    /** The room's own RTC channel, as room IM 10500 for this room's anchor named it (LiveRoomEventCollector joins it). */
    val defaultChannelToken = MutableStateFlow<com.km.core.room.model.LiveRoomTokenResult?>(null)

    /** The PK opponent's RTC channel, as room IM 10500 for another anchor named it; TokenCollectJob relays the stream there. */
    val channelToken = MutableStateFlow<com.km.core.room.model.LiveRoomTokenResult?>(null)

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

    /** The room's flows a page collects for as long as it shows the room (LiveEndCollectJob). */
    inner class SuspendFlows {
        /** The room's live has ended: the end summary of the IM group (message 10413). */
        fun liveEnd(): Flow<com.km.core.room.model.LiveEndDataResult> = chat.endData
    }

    private val suspendFlows = SuspendFlows()

    fun suspendFlows(): SuspendFlows = suspendFlows

    val roomId: Int
        get() = roomContext?.roomId ?: 0

    private var roomTypeValue = RoomTypeEnum.Live

    val roomType: RoomTypeEnum
        get() = roomTypeValue

    /** The current context is the anchor's own room. */
    val isHost: Boolean
        get() = roomContext is AnchorLiveRoomContext

    /** The current user owns the room (a live room's id is its anchor's uid). */
    val isLocalHost: Boolean
        get() = roomContext != null && roomId == UserSession.getUid()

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

    /**
     * Reloads the current user's fan-club standing in this room (CyvaLia.getCyvaLiaInfo): the follow
     * flag, the club level and its icon, as FansRepository does for the voice room. A failed request
     * leaves the state as it was.
     */
    fun loadFansState() {
        viewModelScope.launch {
            val result = com.km.core.function.fans.CyvaLiaApi.api.getCyvaLiaInfo(roomId)
            if (!result.isSuccess()) return@launch
            val data = (result as Result2.Success).body.data ?: return@launch
            val info = data.fansInfo
            updateFansState {
                it.copy(isFocus = fansrepo.FansRepository.isFans(data.owner.uid), level = info.lv, icon = info.icon ?: "")
            }
        }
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
     * (Live.sendTextBarrage, mentions as html); once it went out, [onSent] posts it in the chat too.
     * Without enough balance the wallet opens.
     */
    fun sendBarrage(rid: Int, type: Int, mode: Int, text: Spanned, onSent: () -> Unit) {
        viewModelScope.launch {
            handleRechargeResult(text, rid, type, mode, onSent)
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

    /** The speech mode the room screen applies now (-1 while the user is linked). */
    fun setTextMode(mode: Int) {
        textModeValue = mode
    }

    /** Who may speak: the room's text mode (0 anyone, 1 followers, 2 nobody). */
    fun speechMode(): Int = textModeValue ?: 0

    fun textModeChanges(): Flow<Int> = chat.textMode

    fun giftMessages(): Flow<LiveMsgGift> = chat.gifts

    fun topOnlineMessages(): Flow<LiveMsgTopOnline> = chat.topOnline

    /** The room's owner or a manager silenced the current user (or put them out of the room). */
    fun isMuted(): Boolean = silenced || chat.silentStateFlow.value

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

    // ------------------------------------------------------------------ likes and share

    /** The current user's likes not yet reported. */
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
     * Downloads ahead the effect resources of the room's gifts (the gift tabs, as the gift panel
     * loads them for a room), keyed by gift id as the players prepare them, so a gift plays at once.
     */
    fun loadGiftConfig() {
        viewModelScope.launch {
            val manager = app.gift.resource.GiftResourceManager.getInstance()
            GiftPanelViewModel2.instance
                .fetchGiftTabs(roomId, com.km.core.composewidget.gift_panel.GiftApi.GiftScene.ROOM.code)
                .flatMap { it.gifts }
                .forEach { gift ->
                    val url = gift.resourceUrl
                    val id = gift.id.toIntOrNull()
                    if (!url.isNullOrEmpty() && id != null && !manager.hasResourceById(id)) {
                        manager.downloadGiftById(url, id)
                    }
                }
        }
    }

    /**
     * The wish-gift setting is being opened for a room of [roomType]: notes that it was opened and
     * reloads the room's settings (with its wish gifts).
     */
    fun loadWishGiftConfig(roomType: RoomTypeEnum) {
        GiftPanelViewModel2.instance.markRoomOpened(roomType)
        loadRoomInfo()
    }

    private val freeTask = AwardState()

    /** The current user's free timed award of the room and the seconds left until it can be collected. */
    fun freeTaskState(): AwardState = freeTask

    private var countdownTimer: CountdownTimer? = null

    /**
     * Loads the current user's free timed award of the room (RoomTask.getFreeTaskInfo) and counts its
     * seconds down.
     */
    fun startTimer() {
        viewModelScope.launch {
            val result = RoomTaskApi.getApi().getFreeTaskInfo(RoomTypeEnum.Live.code, roomId)
            if (!result.isSuccess()) {
                showError(result)
                return@launch
            }
            val info = (result as Result2.Success).body.data ?: return@launch
            freeTask.setInfo(info.awardData)
            freeTask.setCount(info.duration)
            countdownTimer?.cancel()
            // The duration is in seconds; the count shows whole seconds.
            countdownTimer = CountdownTimer(this@RoomViewModel, info.duration * 1000L, 1000L).also { it.start() }
        }
    }

    override fun onCleared() {
        countdownTimer?.cancel()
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

    /** Whether the current user is silenced in the room, as the group last said. */
    @Volatile
    private var silenced = false

    init {
        viewModelScope.launch {
            chat.items.collect { item ->
                // Entry messages go only to the entry barrage, never to the message list; the
                // anchor's own entry shows nowhere.
                if (item.type != -1) {
                    addMessage(item)
                } else if (!(item.from.uid == UserSession.getUid() && isLocalHost)) {
                    enterBarrages.middleState = barrage.state.BarrageUiState(enterRoom = item)
                }
            }
        }
        viewModelScope.launch {
            chat.silent.collect { silenced = it }
        }
        viewModelScope.launch {
            // A chat bubble picked in the item package goes on the user's next messages.
            collectItemPackages()
        }
        viewModelScope.launch {
            // Only while a room is open; gift notices of the room being watched are left out, it
            // shows its gifts itself.
            BarrageManager.collectNotices(
                BarrageManager.BarrageScene.LIVE_ROOM,
                filter = { event ->
                    val tag = (event.notice as? NoticeInfo.NormalNoticeInfo)?.tag
                    roomContext != null && !(tag is NoticeInfo.RoomGiftNoticeInfo && tag.rid == roomId)
                },
                store = noticeQueue
            )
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

    /** Saves the wish gifts chosen in the wish-gift setting (gift and wish text of each). */
    fun updateWishGifts(list: List<GiftItemHolder>) {
        viewModelScope.launch {
            val settings = list.mapNotNull { holder ->
                holder.uiBean.id.toIntOrNull()?.let { WishGiftSettingBean(it, holder.state.text) }
            }
            if (GiftPanelViewModel2.instance.checkRoomLimit(RoomTypeEnum.Live, settings)) {
                wishGiftHolderList.clear()
                wishGiftHolderList.addAll(list)
            }
        }
    }

    /** Shows the room's wish gifts [items] from the server, each with its wish text. */
    private fun showWishGifts(items: List<RoomWishGiftNetItem>?) {
        wishGiftHolderList.clear()
        items?.map {
            GiftItemHolder(GiftItemBean(it.gid.toString(), it.name, it.price, url = it.image, originalPrice = it.price)).apply {
                state = TextFieldValue(it.declare)
            }
        }?.let { wishGiftHolderList.addAll(it) }
    }

    fun setRoomType(type: RoomTypeEnum) {
        roomTypeValue = type
    }

    /**
     * The start screen's state of one start. The view model outlives the screen (global store), so
     * [StartState.reset] drops what an earlier start left: its timing report, pendants and wish gifts.
     */
    inner class StartState {
        fun reset() {
            trackParams = null
            updateRoomPendant(null)
            updateRoomListPendant(null)
            wishGiftHolderList.clear()
        }
    }

    private val startState = StartState()

    fun liveState(): StartState = startState

    /** The start screen is shown: a live room is to be created, the join result of an earlier live is gone. */
    fun initLive() {
        setRoomType(RoomTypeEnum.Live)
        mutableJoinRoomResult.value = null
    }

    /**
     * Starting failed because the anchor's room is still running (6004021, as LiveRoomManager's join
     * errors): the "room is running" choice is shown (end it, or go back into it).
     */
    fun onRetry() {
        app.fans2.RoomNavigator.handleMenuAction(6004021)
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

    // ------------------------------------------------------------------ host screen (LiveHostFragment)

    /** The chat input's mode, kept so the input bar reopens in it. */
    class InputModeState {
        var mode: app.chat.input.MessageMode = app.chat.input.MessageMode.SEND_MSG

        /** The mode's code, as InputBarDialogFragment.newInstance takes it. */
        fun current(): Int = mode.code
    }

    private val inputMode = InputModeState()

    fun inputModeState(): InputModeState = inputMode

    fun setInputMode(mode: app.chat.input.MessageMode) {
        inputMode.mode = mode
    }

    private val panelVisibility = app.rooms.ui.PanelVisibility()

    /** Which of the message list and the tool panel show (the bottom bar reads it). */
    fun panelState(): app.rooms.ui.PanelVisibility = panelVisibility

    /** The latest online count of the room (IM top-online message, userCnt). */
    class OnlineInfo {
        var userCnt by mutableStateOf(0)

        fun count(): Int = userCnt
    }

    private val online = OnlineInfo()

    fun onlineInfo(): OnlineInfo = online

    /**
     * True while the current user holds a party seat (link mic / video); the host screen then
     * forces text mode -1.
     */
    fun isLinking(): androidx.lifecycle.LiveData<Boolean> =
        kotlinx.coroutines.flow.combine(app.invite.PartyHostManager.seatFlows) { seats ->
            seats.any { it != null && it.uid == UserSession.getUid() }
        }.distinctUntilChanged().asLiveData()

    private val videoLinkEndChannel = MutableSharedFlow<Long>()

    private val voiceLinkEndChannel = MutableSharedFlow<Long>()

    /** Uids whose video link ended. */
    fun videoLinkEnded(): SharedFlow<Long> = videoLinkEndChannel

    /** Uids whose voice link ended. */
    fun voiceLinkEnded(): SharedFlow<Long> = voiceLinkEndChannel

    /**
     * A user who left a party seat (PartyHostManager.pendingFlow): a video seat ends a video link,
     * every other type a voice link (as MediaTypeHandler.kt).
     */
    fun onPartyEvent(state: app.invite.CalvaRixUserState) {
        viewModelScope.launch {
            if (state.type == app.live.ui2.PartyType.VIDEO) {
                videoLinkEndChannel.emit(state.uid.toLong())
            } else {
                voiceLinkEndChannel.emit(state.uid.toLong())
            }
        }
    }

    /**
     * The full-screen effect of [liveGift] from [sender] to [receiver] (as IMChatViewModel.buildGiftMessage):
     * null without a resource url or while the resource is still downloading.
     */
    fun giftEffect(sender: UserProfile, receiver: UserProfile, liveGift: GiftItem): gift.GiftPlayer.GiftItem? {
        val resourceUrl = liveGift.resourceUrl
        if (resourceUrl.isNullOrEmpty()) return null
        return gift.GiftResourceManager.getInstance().getResourceInfo(liveGift.id, resourceUrl)?.apply {
            sender.headImg?.let { putExtra("user1", it) }
            receiver.headImg?.let { putExtra("user2", it) }
        }
    }

    /** The effect of blind box [id], if its resource is already on the device (no url: no download). */
    fun blindBoxEffect(id: Int): gift.GiftPlayer.GiftItem? =
        gift.GiftResourceManager.getInstance().getResourceInfo(id, "")

    private val giftEffectChannel = MutableSharedFlow<gift.GiftPlayer.GiftItem>()

    /** Full-screen effects queued from outside the IM gift messages (see [playGiftEffect]). */
    fun giftEffects(): SharedFlow<gift.GiftPlayer.GiftItem> = giftEffectChannel

    fun playGiftEffect(effect: gift.GiftPlayer.GiftItem) {
        viewModelScope.launch { giftEffectChannel.emit(effect) }
    }

    init {
        viewModelScope.launch {
            chat.topOnline.collect { msg -> msg.userCnt?.let { online.userCnt = it } }
        }
    }

    private val barrageClickChannel = MutableSharedFlow<com.km.core.room.model.RoomMsgRoomBarrage>()

    /** Taps on room / platform barrages. */
    fun barrageClickEvents(): SharedFlow<com.km.core.room.model.RoomMsgRoomBarrage> = barrageClickChannel

    fun onBarrageClick(barrage: com.km.core.room.model.RoomMsgRoomBarrage) {
        viewModelScope.launch { barrageClickChannel.emit(barrage) }
    }

    /** Enter-room messages (IM 10402) of users who come with a car. */
    fun carMessages(): Flow<LiveMsgItem> = chat.items.filter { it.type == -1 && it.carInfo != null }

    private val carWantChannel = MutableSharedFlow<LiveMsgItem>()

    /** Taps on "want" of a car entrance message. */
    fun carWantClicks(): SharedFlow<LiveMsgItem> = carWantChannel

    fun onCarWantClick(item: LiveMsgItem) {
        viewModelScope.launch { carWantChannel.emit(item) }
    }

    /**
     * Loads the room's banners (Banner.getList with this room's id; 128 is the in-room position the
     * voice room uses). [onError] follows a failed request.
     */
    fun loadBanners(onLoaded: (List<app.search.SearchApi.BannerBean>) -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            val result = app.search.SearchApi.api.getBannerList(128, roomId)
            if (result.isSuccess()) {
                onLoaded((result as Result2.Success).body.data?.list ?: emptyList())
            } else {
                onError()
            }
        }
    }

    private val liveTasks = livetask.LiveTaskState()

    private var liveTasksLoaded = false

    /** The room's open tasks for the task chip; the first read loads them. */
    fun liveTaskState(): livetask.LiveTaskState {
        if (!liveTasksLoaded) {
            liveTasksLoaded = true
            loadLiveTasks()
        }
        return liveTasks
    }

    /**
     * Loads the tasks of this live room (RoomTask.getList, mode 0 = live, type 1 anchor / 3 viewer,
     * as the task panel's url): the ones not received yet are kept.
     */
    fun loadLiveTasks() {
        viewModelScope.launch {
            val role = if (isLocalHost) app.live.mic.RoomTaskApi.RoomRole.LIVE_ANCHOR.code
            else app.live.mic.RoomTaskApi.RoomRole.ROOM_AUDIENCE.code
            val result = app.live.mic.RoomTaskApi.getApi().getTaskList(RoomTypeEnum.Live.code, roomId, role)
            if (result.isSuccess()) {
                val list = (result as Result2.Success).body.data?.list ?: return@launch
                liveTasks.setTasks(list.filter { it.status != app.live.mic.RoomTaskApi.TaskStatus.TASK_STATUS_RECV.code })
            }
        }
    }

    /**
     * The opponent's video is attached: the PK state (opponent, scores, stage) is fetched again so
     * the PK panel lays out for it (PkMatchManager.refreshPk, as the PK end events do).
     */
    fun refreshPkLayout() {
        app.live.pk.PkMatchManager.refreshPk()
    }

    /** Leaves the room on the server (RoomApi.leaveRoom); [onLeft] follows on success. */
    fun leaveRoom(onLeft: () -> Unit) {
        viewModelScope.launch {
            val result = roomService.leaveRoom(roomId)
            if (result.isSuccess()) {
                withContext(Dispatchers.Main) { onLeft() }
            }
        }
    }

    // ------------------------------------------------------------------ room events (LiveRoomEventCollector)

    /** The room's event handler: PK, link-mic, fans club, wish gifts, bulletin, barrages, red packets. */
    val eventSink: kotlinx.coroutines.flow.FlowCollector<RoomEvent> by lazy { LiveRoomEventCollector<Unit>(this) }

    /** Serializes PK game updates, so the seq check and the state update do not interleave. */
    val eventMutex = kotlinx.coroutines.sync.Mutex()

    /** Serializes PK invite declines. */
    val lineMutex = kotlinx.coroutines.sync.Mutex()

    /** Seq of the last PK message applied; older messages are dropped. */
    val lastSeq = MutableStateFlow(0L)

    /** Voice state of both PK rooms (rid, disableVoice 1 = closed), from the PK close-mic message. */
    val pkCloseMicStatus = MutableStateFlow<List<com.km.core.room.model.PkCloseMicStatus>?>(null)

    /** Messages waiting in the chat's send throttle (MicIndexEvent). */
    val micIndexFlow = MutableSharedFlow<Int>()

    /** Room and platform barrages, dealt out to the barrage lanes. */
    val barrageHolder = app.barrage.BarrageScheduler(viewModelScope)

    /** Enter-room messages (IM 10402), shown one by one in the room's entry barrage (middle lane). */
    val enterBarrages = barrage.state.BarrageStateHolder()

    /** Ends the PK of room [rid] locally: no opponent, no PK step, PkMatchManager cleared, no relay into the opponent's channel. */
    fun resetPk(rid: Int) {
        if (rid != roomId) return
        pkAnchorFlow.value = null
        pkStepState.value = 0
        app.live.pk.PkMatchManager.reset()
        // the next PK's channel starts the relay again
        channelToken.value = null
        ServiceHolder.getService().leavePkChannel()
    }

    /** Reports the opponent [uid]'s PK stream to the room (Live.notifyRoomPlayInfo, type "pk"). */
    fun markPkAnchor(uid: Int) {
        updateStream(uid, "pk")
    }

    /** After a PK end message: asks the room for its PK step; without a PK stage the PK is reset. */
    fun syncPkState() {
        viewModelScope.launch {
            val result = roomService.keepAlive(roomId)
            if (result.isSuccess()) {
                val step = (result as Result2.Success).body.data?.pkStep ?: 0
                pkStepState.value = step
                if (step != app.live.pk.PkPhase.PkStage.code && step != app.live.pk.PkPhase.PunishStage.code) {
                    resetPk(roomId)
                }
            }
        }
    }

    /** Applies [pkCloseMicStatus] to the PK screen: our room's voice closed, the opponent's closed. */
    fun refreshState() {
        val status = pkCloseMicStatus.value ?: return
        val ours = status.firstOrNull { it.rid == roomId }?.disableVoice == 1
        val theirs = status.firstOrNull { it.rid != roomId }?.disableVoice == 1
        app.live.pk.PkMatchManager.setReadyFlags(ours, theirs)
    }

    /** A room task changed (progress / status): it replaces the listed task; received tasks leave the list. */
    fun handleMicEvent(task: RoomTaskApi.TaskNetItem) {
        val list = liveTaskState().tasks().toMutableList()
        val index = list.indexOfFirst { it.id == task.id }
        if (index >= 0) list[index] = task else list.add(task)
        liveTaskState().setTasks(list.filter { it.status != RoomTaskApi.TaskStatus.TASK_STATUS_RECV.code })
    }

    /** The anchor changed the bulletin: the room info keeps it and the chat shows it (type 6). */
    fun updateBulletin(text: String, pic: String) {
        mutableJoinRoomResult.update { it?.copy(rinfo = it.rinfo?.copy(bulletin = text)) }
        roomInfoState.update { it?.copy(bulletin = text) }
        if (text.isNotEmpty()) {
            addMessage(LiveMsgItem().apply {
                type = 6
                body = text
            })
        }
    }

    /** Someone sent a red packet in the room: a red-packet card (type 8) in the chat. */
    fun handleRedPacketSend(event: com.km.core.room.model.RoomMsgSendRedPacket) {
        addMessage(LiveMsgItem().apply {
            type = 8
            from = event.sendInfo
            sendRedPacketMsg = event
        })
    }

    /** Someone got a red packet's award: a receive card (type 9) in the chat. */
    fun handleRedPacketRecv(event: com.km.core.room.model.RoomMsgRecvRedPacket) {
        addMessage(LiveMsgItem().apply {
            type = 9
            event.recvInfo?.let { from = it }
            recvRedPacketMsg = event
        })
    }

    /** The room's settings changed: name, cover, text mode, lock, bulletin and link-mic switch. */
    fun handleRoomMsgInfo(info: com.km.core.room.model.RoomMsgInfo) {
        roomInfoState.update {
            it?.copy(
                rname = info.rname ?: it.rname,
                cover = info.cover ?: it.cover,
                textMode = info.textMode ?: it.textMode,
                locked = info.locked ?: it.locked,
                bulletin = info.bulletin ?: it.bulletin,
                liveConnectorStatus = info.liveConnectorStatus ?: it.liveConnectorStatus
            )
        }
        info.textMode?.let { textModeValue = it }
        info.liveConnectorStatus?.let { app.invite.PartyHostManager.stateHolder.isReady = it == 1 }
    }

    init {
        viewModelScope.launch { RoomEventFlowCollector(this@RoomViewModel)() }
        // The link-mic switch (live_connecteor_status) of the room joined: audiences may apply while it is on.
        viewModelScope.launch {
            roomInfo.collect { info -> info?.let { app.invite.PartyHostManager.stateHolder.isReady = it.liveConnectorStatus == 1 } }
        }
    }

    // ------------------------------------------------------------------ activity, like colour, theme (host screen)

    /**
     * The room's in-room activity for the banner, float and progress slots. No source for it
     * exists in the code (no live-room API or IM message names one): it starts null, nothing
     * fills it, and null shows nothing.
     */
    private val activity = MutableStateFlow<activitybanner.RoomActivity?>(null)

    fun activityState(): StateFlow<activitybanner.RoomActivity?> = activity.asStateFlow()

    /**
     * The like count's colour in the top bar. No source for it exists in the code: it starts
     * null and nothing fills it; while null the layout's colour stays (only colours are emitted).
     */
    private val likeColorState = MutableStateFlow<Int?>(null)

    fun likeColor(): Flow<Int> = likeColorState.filterNotNull()

    /** A room theme: the url of its resource. */
    class RoomTheme(private val url: String?) {
        fun url(): String? = url
    }

    /**
     * The room's theme. No source for it exists in the code (no live-room API returns one): it
     * starts null and nothing sets it.
     */
    private var theme by mutableStateOf<RoomTheme?>(null)

    fun roomTheme(): RoomTheme? = theme

    /** The theme url the room applies now (null: none); nothing shows it yet. */
    var appliedThemeUrl by mutableStateOf<String?>(null)
        private set

    fun applyRoomTheme(url: String?) {
        appliedThemeUrl = url
    }

    private companion object {
        const val KEY_SEAT_GUIDE_TIME = "live_seat_guide_time"
    }
}

/** LiveHostFragment and LiveRoomFragment name the same view model so. */
typealias LiveRoomViewModel = RoomViewModel

/** The room's shared view model, from the room's own store, as LiveRoomActivity gets it. */
fun stateViewModel(): Lazy<RoomViewModel> =
    ViewModelLazy(RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
