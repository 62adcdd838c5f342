package com.km.core.function.chat

import android.text.Spanned
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatState
import app.chat.MicMode
import app.chat.nick.UserNickState
import app.chat.Player
import app.evaluation.RoomService
import app.evaluation.TranslateApi
import app.fans2.RoomLevel
import app.gift.event.EmptyEvent
import app.gift.event.IdEvent
import app.gift.event.SendIdEvent
import app.gift.model.GiveMsgItem
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftItemHolder
import app.live.model.ChatRoomNotice
import app.liveroom.ChatRoomBaseInfo
import app.liveroom.LiveRoomController
import app.liveroom.RoomUiBinder
import app.net.api.showError
import app.resultext.isSuccess
import app.room.RoomSetting
import app.room.role.RoomRole
import app.userhead.UserHeadState
import call.result.Result2
import com.km.core.R
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.composewidget.gift_panel.WishGiftSettingBean
import com.km.core.function.chat.ui.ChatRoomManagePanel
import com.km.core.function.chat.ui.RoomBackgroundUiBean
import com.km.core.function.chat.ui.dialog.SendWishGiftState
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.FirstChargeGiftInfo
import com.km.core.model.GamesItem
import com.km.core.room.model.LiveMsgItem
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import live.seat.MicSeatState
import livemodel.NodeAppender
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import redpacket2.RedPacketApi
import room.panel.RoomPanel
import session.UserSession

/**
 * The voice room screen's view model, shared by ChatRoomActivity and its dialogs (activity scope).
 * The screen state itself is [LiveRoomController.roomState], so that it outlasts the screen while
 * the room is minimised; this class fills it from the room APIs ([RoomService], ChatRoomApi.*) and
 * carries out what the user does in the room. Room events of the controller become one-shot
 * events here.
 */
class ChatRoomViewModel(
    private val roomService: RoomService,
    private val giftPanelManager: GiftPanelViewModel2,
) : ViewModel() {

    /** The room page's state: `room` the create form, `chat` the in-room panel, `user` the session parts. */
    val state: ChatState
        get() = LiveRoomController.roomState

    /** The room joined (or created), null before that. */
    val roomInfo: ChatRoomBaseInfo?
        get() = LiveRoomController.currentRoom

    /** The room this screen is about: the one joined, else the user's own room (its id is the owner's uid). */
    val roomId: Int
        get() = LiveRoomController.currentRoomId ?: UserSession.getUid()

    /** The games of the room's game entry, as ChatRoomApi.getGameList gave them. */
    val games: List<GamesItem>
        get() = state.chat.games

    private val finishChannel = MutableSharedFlow<Unit>()

    /** The screen is to close: the room was left, minimised, or the controller ended it. */
    val finishEvent: SharedFlow<Unit> = finishChannel.asSharedFlow()

    private val userCardChannel = MutableSharedFlow<Int>()

    /** A user (uid) whose card the room asked to show. */
    val userCardEvent: SharedFlow<Int> = userCardChannel.asSharedFlow()

    private val redPacketChannel = MutableSharedFlow<String?>()

    /** A red packet (its send id) to show. */
    val redPacketEvent: SharedFlow<String?> = redPacketChannel.asSharedFlow()

    /** CP invites arriving in the room's gift messages (those that wait for an answer). */
    val cpInviteEvent: Flow<GiveMsgItem> = giftPanelManager.getChatGiftMessagesFlow().filter { it.needRecv }

    private val toastChannel = MutableSharedFlow<Int>()

    /** A message (string resource) to show. */
    val toastEvent: SharedFlow<Int> = toastChannel.asSharedFlow()

    /**
     * The pay status a web page reports (event 422004) after the user went from it, or from the
     * first-charge dialog, to the wallet: 1 paid, anything else not paid.
     */
    val giftEffectFlow = MutableSharedFlow<Int>()

    private val firstChargeChannel = MutableSharedFlow<FirstChargeGiftInfo>()

    /** A first-charge gift bag (Charge.chargeGiftBagPopup) to offer after a return from the wallet. */
    val firstChargeEvent: SharedFlow<FirstChargeGiftInfo> = firstChargeChannel.asSharedFlow()

    /**
     * Whether the user may notify the fans when the room starts (the saved settings'
     * live_notice_status); false until the create form's settings are loaded.
     */
    var canNotifyFans = false
        private set

    init {
        viewModelScope.launch {
            LiveRoomController.roomEvents().collect { event ->
                when (event) {
                    is IdEvent -> userCardChannel.emit(event.id)
                    is EmptyEvent -> finishChannel.emit(Unit)
                    is SendIdEvent -> redPacketChannel.emit(event.sendId)
                    else -> Unit
                }
            }
        }
        viewModelScope.launch {
            giftEffectFlow.collect { status ->
                toastChannel.emit(if (status == 1) R.string.gift_pay_success else R.string.gift_pay_cancel)
                // Whatever was paid, a first-charge gift bag the server still offers is shown.
                loadFirstChargeGift()
            }
        }
    }

    /**
     * Sets the page up when the screen opens: in a joined room the in-room page with what the join
     * answered; otherwise the form to create the user's own room, filled from its saved settings.
     */
    suspend fun enterRoom() {
        val joined = LiveRoomController.joinResult
        val info = roomInfo
        if (joined == null || info == null) {
            state.tab = ChatRoomManagePanel.RoomMode.CreateRoom
            loadSettings()
            return
        }
        showRoom(joined, info)
        loadGames()
    }

    /**
     * Creates the user's room from the form and shows it: the name typed is saved first
     * (ChatRoomApi.updateRoomInfo, createRoom takes none), then the room opens with the fans
     * notice (ChatRoomApi.createRoom).
     */
    fun createRoom() {
        viewModelScope.launch {
            state.room.loading = true
            val form = state.room
            val name = form.settings.text.trim()
            if (name.isNotEmpty()) {
                val saved = roomService.updateRoomInfo(roomName = name)
                if (!saved.isSuccess()) {
                    state.room.loading = false
                    showError(saved)
                    return@launch
                }
            }
            val result = roomService.createRoom(form.pending.text, if (form.connected) 1 else 0)
            state.room.loading = false
            if (!result.isSuccess()) {
                showError(result)
                return@launch
            }
            val data = (result as Result2.Success).body.data ?: return@launch
            val uid = UserSession.getUid()
            LiveRoomController.onRoomCreated(uid, data)
            showRoom(data, roomInfo ?: return@launch)
            loadGames()
        }
    }

    /** Saves the room name typed in the form. */
    fun saveSettings() {
        viewModelScope.launch {
            val result = roomService.updateRoomInfo(roomName = state.room.settings.text)
            if (!result.isSuccess()) showError(result)
        }
    }

    /** Uses background [id] for the room (ChatRoomApi.updateRoomBg). */
    fun updateRoomTheme(id: String) {
        viewModelScope.launch {
            val result = roomService.updateRoomBg(id)
            if (!result.isSuccess()) {
                showError(result)
                return@launch
            }
            val bg = (result as Result2.Success).body.data ?: return@launch
            state.user.popup = RoomBackgroundUiBean(bg.id.toString(), bg.url)
            state.user.closed = false
        }
    }

    /** Loads the backgrounds to choose from and opens the picker. */
    fun changeBackground() {
        viewModelScope.launch {
            val result = roomService.getRoomBgList()
            if (!result.isSuccess()) {
                showError(result)
                return@launch
            }
            val list = (result as Result2.Success).body.data.orEmpty()
            state.user.notices.clear()
            state.user.notices.addAll(list.map { RoomBackgroundUiBean(it.id.toString(), it.bgPic) })
            state.user.closed = true
        }
    }

    /** Gives the room the tag [label] (ChatRoomApi.setRoomTag). */
    fun updateRoomLabel(label: NodeAppender) {
        viewModelScope.launch {
            val result = roomService.setRoomTag(label.id)
            if (result.isSuccess()) {
                state.room.current = label
            } else {
                showError(result)
            }
        }
    }

    /** Uploads [file] (the cropped cover) and makes it the room's cover. */
    fun uploadCover(file: File) {
        viewModelScope.launch {
            state.room.loading = true
            val upload = roomService.uploadImg(
                MultipartBody.Part.createFormData(
                    "img",
                    file.name,
                    file.asRequestBody("multipart/form-data".toMediaType())
                )
            )
            if (!upload.isSuccess()) {
                state.room.loading = false
                showError(upload)
                return@launch
            }
            val image = (upload as Result2.Success).body.data
            if (image == null) {
                state.room.loading = false
                return@launch
            }
            val result = roomService.updateRoomInfo(cover = image.path)
            state.room.loading = false
            if (result.isSuccess()) {
                state.user.token = image.showUrl
            } else {
                showError(result)
            }
        }
    }

    /**
     * Locks the room with a four-digit [password], or unlocks it with an empty one
     * (ChatRoomApi.updateRoomInfo); [onSuccess] or [onFail] follows.
     */
    fun checkPassword(password: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        viewModelScope.launch {
            val result = roomService.updateRoomInfo(passwd = password)
            if (result.isSuccess()) {
                LiveRoomController.chatRoomInfo.value =
                    LiveRoomController.chatRoomInfo.value?.copy(locked = password.isNotEmpty())
                onSuccess()
            } else {
                showError(result)
                onFail()
            }
        }
    }

    /** Sets who may send text in the room. */
    fun changeTextMode(mode: RoomLevel) {
        viewModelScope.launch {
            val result = roomService.updateRoomInfo(text_mode = mode.value)
            if (result.isSuccess()) {
                state.chat.filter = mode
            } else {
                showError(result)
            }
        }
    }

    /**
     * Takes ([join] true) or leaves seat [index]. Holding another seat already, taking one is a
     * switch. With [apply] (a listener in a room where seats are applied for) the request waits for
     * the owner; the pending state ends when the seat list shows the user seated or the apply is
     * refused.
     */
    fun updateMicSeat(index: Int, join: Boolean, apply: Boolean = false) {
        viewModelScope.launch {
            val rid = roomId.toString()
            val result = when {
                !join -> roomService.leaveMic(rid, index)
                state.chat.selectedSeat != null -> roomService.switchMic(rid, index)
                else -> roomService.joinMic(rid, index)
            }
            if (!result.isSuccess()) {
                showError(result)
                return@launch
            }
            if (join && apply) {
                state.chat.sending = true
            }
        }
    }

    /** Opens or closes the user's own mic on their seat (ChatRoomApi.micMuteOp). */
    fun setMicOpen(open: Boolean) {
        val seat = state.chat.selectedSeat ?: return
        viewModelScope.launch {
            val result = roomService.micMuteOp(roomId.toString(), seat.position, if (open) 1 else 0)
            if (!result.isSuccess()) {
                showError(result)
                return@launch
            }
            seat.active = open
            LiveRoomController.voiceManager.setMicMuted(!seat.canSpeak)
        }
    }

    /**
     * Answers [invite] to take a seat (ChatRoomApi.answerInviteJoinMic): [accept] takes the seat it
     * offers, else it is declined. The invite is done with either way.
     */
    fun onMicStateChanged(invite: Player, accept: Boolean) {
        if (state.chat.player === invite) {
            state.chat.player = null
        }
        viewModelScope.launch {
            val result = roomService.approveMicInvite(roomId, invite.rank, if (accept) 1 else 0, invite.seatNumber)
            if (!result.isSuccess()) showError(result)
        }
    }

    /** Lets the user on seat [index] speak or not, as owner or manager (ChatRoomApi.micMute). */
    fun muteSeat(index: Int, speaking: Boolean) {
        viewModelScope.launch {
            val result = roomService.micMute(roomId.toString(), index, if (speaking) 1 else 0)
            if (result.isSuccess()) {
                state.chat.seats.getOrNull(index)?.visible = speaking
            } else {
                showError(result)
            }
        }
    }

    /** Locks or unlocks seat [index] (ChatRoomApi.micLock). */
    fun lockSeat(index: Int, lock: Boolean) {
        viewModelScope.launch {
            val result = roomService.micLock(roomId.toString(), index, if (lock) 1 else 0)
            if (result.isSuccess()) {
                state.chat.seats.getOrNull(index)?.muted = lock
            } else {
                showError(result)
            }
        }
    }

    /** Closes the seat panel and drops its red dot. */
    fun closeSeatPanel() {
        state.chat.panels[RoomPanel.MicSeat] = false
    }

    /** Clears the charm values of all seats (ChatRoomApi.clearMicCharm). */
    fun clearCharm() {
        viewModelScope.launch {
            val result = roomService.clearMicCharm(roomId)
            if (result.isSuccess()) {
                state.chat.seats.forEach { it.seat?.level = 0 }
            } else {
                showError(result)
            }
        }
    }

    /**
     * Sends [text] as a barrage of [type] (room or platform) in room [rid] of kind [mode]
     * (Live.sendTextBarrage); once it went out, [onSent] posts it in the chat too.
     */
    fun sendBarrage(rid: Int, type: Int, mode: Int, text: Spanned, onSent: () -> Unit) {
        viewModelScope.launch {
            val result = roomService.sendTxt(rid, type, mode, text.toString())
            if (result.isSuccess()) {
                onSent()
            } else {
                showError(result)
            }
        }
    }

    /**
     * Translates message [item] (at [position] of [adapter]) of room [rid] of kind [mode]
     * (Translate.do) and shows the translation under it.
     */
    fun translate(item: LiveMsgItem, position: Int, rid: Int, mode: Int, adapter: RecyclerView.Adapter<*>) {
        val info = item.translation
        val text = info.needTranslate ?: item.body ?: return
        info.translateStatus = 1
        adapter.notifyItemChanged(position)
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
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * The wish-gift setting is being opened for a room of [roomType]: notes that it was opened and
     * reloads the room's wish gifts.
     */
    fun loadWishGifts(roomType: RoomTypeEnum) {
        giftPanelManager.markRoomOpened(roomType)
        viewModelScope.launch {
            val result = roomService.retrieveSettings(roomId)
            if (result.isSuccess()) {
                (result as Result2.Success).body.data?.let { showWishGifts(it) }
            }
        }
    }

    /** Saves the wish gifts chosen in the setting (gift and wish text of each). */
    fun saveWishList(list: List<GiftItemHolder>) {
        viewModelScope.launch {
            val settings = list.mapNotNull { holder ->
                holder.uiBean.id.toIntOrNull()?.let { WishGiftSettingBean(it, holder.state.text) }
            }
            if (giftPanelManager.checkRoomLimit(RoomTypeEnum.Chat, settings)) {
                state.user.chats.clear()
                state.user.chats.addAll(list)
            }
        }
    }

    /** Sends one of the wished gift [wish] to the user it names (the room owner). */
    fun sendWishGift(wish: SendWishGiftState) {
        val giftId = wish.gid.toIntOrNull() ?: return
        giftPanelManager.sendGiftToTarget(giftId, roomId, GiftRoomKind.ChatRoom, listOf(wish.uid), 1)
    }

    /** Whether the room has red packets to show. */
    suspend fun hasRedPacket(): Boolean {
        val result = RedPacketApi.api.inRoomRedPacketList(roomId, RoomTypeEnum.Chat.code)
        return result.isSuccess() && (result as Result2.Success).body.data?.redPackets?.isNotEmpty() == true
    }

    /** The first-charge gift bag the server offers now (Charge.chargeGiftBagPopup), if any, as [firstChargeEvent]. */
    private suspend fun loadFirstChargeGift() {
        val result = roomService.chargeGiftBagPopup()
        if (!result.isSuccess()) return
        val info = (result as Result2.Success).body.data?.data ?: return
        firstChargeChannel.emit(info)
    }

    /** Leaves the room (the owner closes it) and closes the screen. */
    fun exitRoom() {
        if (LiveRoomController.isInRoom()) {
            LiveRoomController.closeRoom(state.chat.mode, keepService = false, alreadyLeaving = false)
        }
        viewModelScope.launch { finishChannel.emit(Unit) }
    }

    /** Closes the screen and keeps the room (it goes on in the mini view). */
    fun minimize() {
        LiveRoomController.setMinimized(true)
        viewModelScope.launch { finishChannel.emit(Unit) }
    }

    /** Reloads the room's pendants after the item package was open. */
    fun refreshDecoration() {
        viewModelScope.launch {
            val result = roomService.retrieveSettings(roomId)
            if (!result.isSuccess()) return@launch
            val setting = (result as Result2.Success).body.data ?: return@launch
            state.user.self = setting.roomPendant
            state.user.opponent = setting.roomListPendant
        }
    }

    /** The create form, filled from the user's saved room settings (ChatRoomApi.retrieveSettings). */
    private suspend fun loadSettings() {
        state.room.loading = true
        val result = roomService.retrieveSettings(roomId)
        state.room.loading = false
        if (!result.isSuccess()) {
            showError(result)
            return
        }
        val setting = (result as Result2.Success).body.data ?: return
        val room = state.room
        room.settings = TextFieldValue(setting.roomInfo.rName)
        room.pending = TextFieldValue(setting.roomInfo.liveNotice)
        room.connected = setting.roomInfo.liveNoticeStatus
        canNotifyFans = setting.roomInfo.liveNoticeStatus
        room.name = setting.ipCountry ?: ""
        room.items.clear()
        room.items.addAll(setting.tag.map { NodeAppender(it.id.toString(), it.name) })
        room.current = setting.tag.firstOrNull()?.let { NodeAppender(it.id.toString(), it.name) }
        val session = state.user
        session.token = setting.roomInfo.cover
        session.popup = RoomBackgroundUiBean(setting.background.id.toString(), setting.background.bgUrl)
        session.self = setting.roomPendant
        session.opponent = setting.roomListPendant
        showWishGifts(setting)
        loadTags()
    }

    /** All tags a room can have (ChatRoomApi.getAllTags), for the create form. */
    private suspend fun loadTags() {
        val result = roomService.getAllTags()
        if (!result.isSuccess()) return
        val tags = (result as Result2.Success).body.data.orEmpty()
        state.room.items.clear()
        state.room.items.addAll(tags.map { NodeAppender(it.id.toString(), it.name) })
    }

    private fun showWishGifts(setting: RoomSetting) {
        state.user.chats.clear()
        state.user.chats.addAll(setting.wishGifts.map { wish ->
            GiftItemHolder(GiftItemBean(wish.id.toString(), wish.name, 0, url = wish.image)).apply {
                state = TextFieldValue(wish.declare)
            }
        })
    }

    /**
     * The in-room page for [info], with what joining (or creating) the room answered. The page of
     * the room already shown (back from the mini view) is kept as it is; another room starts from
     * a fresh state.
     */
    private fun showRoom(joined: RoomService.EnterChatRoomResult, info: ChatRoomBaseInfo) {
        if (state.tab == ChatRoomManagePanel.RoomMode.InRoom && state.user.sessionId == info.groupId) {
            return
        }
        RoomUiBinder.install(state)
        state.user.sessionId = info.groupId
        val chat = state.chat
        chat.mode = RoomRole.fromCode(joined.myself.role)
        chat.filter = RoomLevel.fromValue(joined.roomInfo.textMode)
        chat.roomType = MicMode.fromValue(joined.roomInfo.micMode)
        chat.dialog = ChatRoomNotice(joined.roomInfo.bulletin, joined.roomInfo.bulletinPic)
        // Seat 0 is the owner's; the seat list of the room's messages keeps it up to date.
        val owner = info.roomOwner
        val ownerSeat = chat.seats.firstOrNull()
        if (ownerSeat != null && ownerSeat.seat?.index != owner.uid) {
            ownerSeat.seat = MicSeatState(
                owner.uid,
                UserHeadState(owner.headImg, owner.apUrl),
                UserNickState(owner.nick),
                role = RoomRole.RoomOwner,
            )
            ownerSeat.visible = true
        }
        if (owner.uid == UserSession.getUid()) {
            chat.selectedSeat = ownerSeat
        }
        state.room.settings = TextFieldValue(joined.roomInfo.rName)
        val session = state.user
        session.token = joined.roomInfo.cover
        session.popup = RoomBackgroundUiBean(joined.bg.id.toString(), joined.bg.bgUrl)
        session.room = joined.bubble
        session.self = joined.roomPendant
        session.chats.clear()
        session.chats.addAll(joined.wishGifts.map { wish ->
            GiftItemHolder(GiftItemBean(wish.gid.toString(), wish.name, 0, url = wish.image, originalPrice = wish.price)).apply {
                state = TextFieldValue(wish.declare)
            }
        })
        state.tab = ChatRoomManagePanel.RoomMode.InRoom
    }

    /** The room's games (ChatRoomApi.getGameList) for the game entry. */
    private suspend fun loadGames() {
        val result = roomService.getGameList(roomId, RoomTypeEnum.Chat.code)
        if (!result.isSuccess()) return
        val games = (result as Result2.Success).body.data?.list.orEmpty()
        state.chat.games.clear()
        state.chat.games.addAll(games.map { GamesItem(it.id, it.name, it.url) })
    }
}
