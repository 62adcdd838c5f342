/*
 * Turns live-room group IM traffic into typed Kotlin flows and sends room commands back out.
 * Incoming messages arrive through onSent, or through the echo callbacks of the send methods, and
 * all of them go to dispatchMessage. That method reads the numeric "Desc" field and hands the raw
 * JSON to handleGroupMessage, which parses the "Data" payload with Gson into a matching model and
 * either emits it on one of the shared flows or shows a toast. Outgoing commands are serialized
 * models wrapped in a {"Desc", "Data"} envelope and sent to the group id that joinGroup stores, so
 * joinGroup must run before sends reach a room. That group id is the mutable state shared by the
 * receive filter and every send, and leaveGroup clears it.
 */
package app.live.message

import app.util.AppLogger
import app.ui.getGson
import app.live3.LiveRoomHost
import app.live.mic.RoomTaskApi
import app.rtc.GroupMessageCallback
import app.rtc.MessageSendCallback
import app.rtc.ThrottleListener
import app.room.event.BlackedByRoomOwner
import app.room.event.BulletinChangeEvent
import app.room.event.ChannelTokenEvent
import app.room.event.FanClubEvent
import app.room.event.InteractionEvent
import app.room.event.IntPairEvent
import app.room.event.LineApplyMicNumDuplicateEvent
import app.room.event.LineApplyMicNumEvent
import app.room.event.LineInviteAltEvent
import app.room.event.LineInviteEvent
import app.room.event.LineListEvent
import app.room.event.LiveEndEvent
import app.room.event.MicEventWrapper
import app.room.event.MicIndexEvent
import app.room.event.MicInviteEvent
import app.room.event.MicStateListEvent
import app.room.event.PkCloseMicEvent
import app.room.event.PkDeclineInviteEvent
import app.room.event.PkEndEvent
import app.room.event.PkGameEvent
import app.room.event.PkInviteEvent
import app.room.event.RedPacketRecvEvent
import app.room.event.RedPacketSendEvent
import app.room.event.RoomEvent
import app.room.event.RoomBarrageEvent
import app.room.event.RoomKickedEvent
import app.room.event.RoomMsgInfoEvent
import app.room.event.WishGiftChangeEvent
import session.UserSession
import app.context.AppContextHolder
import com.therouter.TheRouter
import app.user.LiteUserRepository
import app.ab.GlobalConfigHelper
import order.UserProfile
import app.navigation.showAppToast
import app.navigation.showToastRes
import app.navigation.getString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.km.core.R
import com.km.core.composewidget.user_card.UserCardDialogs
import com.km.core.model.im.IMWrapGroupMessage
import com.km.core.room.model.BaseLiveMsg
import com.km.core.room.model.FanClubInfo
import com.km.core.room.model.LiveEndDataResult
import com.km.core.room.model.LiveMsgChat
import com.km.core.room.model.LiveMsgFocus
import com.km.core.room.model.LiveMsgGift
import com.km.core.room.model.LiveMsgItem
import com.km.live.model.LiveMsgEnum
import com.km.core.room.model.LiveMsgKickout
import com.km.core.room.model.LiveMsgLike
import com.km.core.room.model.LiveMsgLikeHot
import com.km.core.room.model.LiveMsgLock
import com.km.core.room.model.LiveMsgMicApply
import com.km.core.room.model.LiveMsgMicInvite
import com.km.core.room.model.LiveMsgMicList
import com.km.core.room.model.LiveMsgRole
import com.km.core.room.model.LiveMsgSys
import com.km.core.room.model.LiveMsgTextMode
import com.km.core.room.model.LiveMsgTopOnline
import com.km.core.room.model.LiveMsgWarn
import com.km.core.room.model.RoomLineApplyMicNum
import com.km.core.room.model.RoomLineInvite
import com.km.core.room.model.RoomLineList
import com.km.core.room.model.RoomMsgBulletinChange
import com.km.core.room.model.RoomMsgInfo
import com.km.core.room.model.RoomMsgKicked
import com.km.core.room.model.RoomMsgRecvRedPacket
import com.km.core.room.model.RoomMsgRoomBarrage
import com.km.core.room.model.RoomMsgSendRedPacket
import com.km.core.room.model.RoomMsgWishGiftChange
import com.km.core.room.model.RoomPkCloseMic
import com.km.core.room.model.RoomPkDeclineInvite
import com.km.core.room.model.RoomPkEnd
import com.km.core.room.model.RoomPkGame
import com.km.core.room.model.RoomPkInvite
import com.km.core.room.model.TalkMsgPicture
import com.km.core.room.model.TalkMsgToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import app.room.event.ApplyMicRejectEvent
import event.InitialEvent
import toast.ToastUtil
import com.km.core.room.model.LiveMsgMicSetting
import com.km.core.room.model.LiveMsgToast

/**
 * Delegates CoroutineScope to the supplied scope, so every launch here, including each dispatched
 * message, runs in that scope and is cancelled with it. In joinGroup the controller registers
 * itself with the room host as its MessageSendCallback and ThrottleListener. The flows below are
 * its only output. Collectors must subscribe before messages arrive, because none of the shared
 * flows replays.
 */
class LiveChatController(private val scope: CoroutineScope) :
    MessageSendCallback,
    CoroutineScope by scope, ThrottleListener {

    /**
     * Last head count taken from a top-online message via toInt. It stays 0 until the first such
     * message, and leaveGroup does not reset it.
     */
    var viewerCount: Int = 0
        private set
    /**
     * Group id of the room currently joined, cleared by leaveGroup. onSent drops traffic from
     * other groups unless they are configured global groups, and every send method targets this
     * id.
     */
    private var groupId: String = ""

    /**
     * Resolved from the router on first use; the !! throws at that moment if no LiveRoomHost is
     * registered.
     */
    private val chatService: LiveRoomHost by lazy {
        TheRouter.get(LiveRoomHost::class.java)!!
    }

    private val gson: Gson by lazy { getGson() }

    /**
     * Every MutableSharedFlow here uses the default zero replay and zero buffer. emit therefore
     * suspends until each current collector has received the value, and a value emitted with no
     * collector is dropped. Chat-list rows of several kinds share this flow and are told apart by
     * LiveMsgItem.type.
     */
    private val itemChannel = MutableSharedFlow<LiveMsgItem>()
    val items = itemChannel.asSharedFlow()

    private val textModeChannel = MutableSharedFlow<Int>()
    val textMode = textModeChannel.asSharedFlow()

    private val lockChannel = MutableSharedFlow<Boolean>()
    val lock = lockChannel.asSharedFlow()

    private val giftChannel = MutableSharedFlow<LiveMsgGift>()
    val gifts = giftChannel.asSharedFlow()

    /**
     * Carries mute changes for the current user: false from kick-out status 0 and from Desc 10410,
     * true from kick-out status 1.
     */
    private val silentChannel = MutableSharedFlow<Boolean>()
    val silent = silentChannel.asSharedFlow()

    /**
     * Carries role values only from role-change messages whose target list contains the current
     * uid.
     */
    private val roleChannel = MutableSharedFlow<Int>()
    val role = roleChannel.asSharedFlow()

    private val likeChannel = MutableSharedFlow<Int>()
    val like = likeChannel.asSharedFlow()

    private val topOnlineChannel = MutableSharedFlow<LiveMsgTopOnline>()
    val topOnline = topOnlineChannel.asSharedFlow()

    /**
     * Unlike the silent event flow, this StateFlow keeps its value for late collectors. It becomes
     * true on kick-out status 2, and nothing in this class sets it back.
     */
    private val silentState = MutableStateFlow(false)
    val silentStateFlow = silentState.asStateFlow()

    /**
     * Set to true by Desc 10410; nothing in this class resets it.
     */
    private val roleState = MutableStateFlow(false)
    val roleStateFlow = roleState.asStateFlow()

    /**
     * Carries warning text, but only for warnings addressed to the current user.
     */
    private val messageChannel = MutableSharedFlow<String>()
    val messages = messageChannel.asSharedFlow()

    /**
     * Live-end results, emitted right after the matching LiveEndEvent on events.
     */
    private val endDataChannel = MutableSharedFlow<LiveEndDataResult>()
    val endData = endDataChannel.asSharedFlow()

    private val eventChannel = MutableSharedFlow<RoomEvent>()
    val events = eventChannel.asSharedFlow()

    /**
     * Only handleInitialAction emits on this flow.
     */
    private val initFlagChannel = MutableSharedFlow<Boolean>()
    val initFlag = initFlagChannel.asSharedFlow()

    /**
     * Each branch deserializes the full JSON text as BaseLiveMsg of one payload type and reads its
     * data field; the message parameter is not read. A desc that matches no branch does nothing,
     * and that includes null from a body that is not JSON. Most branches skip quietly when the
     * payload is null, while a few use !! on fields. A Gson parse error or a failed !! escapes as
     * an exception from the coroutine started by dispatchMessage.
     */
    private suspend fun handleGroupMessage(message: IMWrapGroupMessage, data: String, desc: Int?) {
        when (desc) {
            10513 -> {
                val msg = gson.fromJson<BaseLiveMsg<FanClubInfo>>(
                    data,
                    object : TypeToken<BaseLiveMsg<FanClubInfo>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(FanClubEvent(it)) }
            }
            10512 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomMsgInfo>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomMsgInfo>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(RoomMsgInfoEvent(it)) }
            }
            10511 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomLineApplyMicNum>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomLineApplyMicNum>>() {}.type
                )
                // Uses the same payload type as 10510 below; only the emitted event class differs,
                // so collectors tell the two codes apart by event type.
                msg?.data?.let { eventChannel.emit(LineApplyMicNumDuplicateEvent(it)) }
            }
            10510 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomLineApplyMicNum>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomLineApplyMicNum>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(LineApplyMicNumEvent(it)) }
            }
            10509 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomLineInvite>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomLineInvite>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(LineInviteEvent(it)) }
            }
            10508 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomLineInvite>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomLineInvite>>() {}.type
                )
                // Shares RoomLineInvite with 10509 above and differs only in emitting
                // LineInviteAltEvent.
                msg?.data?.let { eventChannel.emit(LineInviteAltEvent(it)) }
            }
            10507 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomLineList>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomLineList>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(LineListEvent(it)) }
            }
            10502 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomPkGame>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomPkGame>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(PkGameEvent(it)) }
            }
            10503 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomPkEnd>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomPkEnd>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(PkEndEvent(it)) }
            }
            10504 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomPkInvite>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomPkInvite>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(PkInviteEvent(it)) }
            }
            10505 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomPkDeclineInvite>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomPkDeclineInvite>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(PkDeclineInviteEvent(it)) }
            }
            10506 -> {
                val msg = gson.fromJson<BaseLiveMsg<RoomPkCloseMic>>(
                    data,
                    object : TypeToken<BaseLiveMsg<RoomPkCloseMic>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(PkCloseMicEvent(it)) }
            }
            10500 -> {
                val msg = gson.fromJson<BaseLiveMsg<TalkMsgToken>>(
                    data,
                    object : TypeToken<BaseLiveMsg<TalkMsgToken>>() {}.type
                )
                // Only the nested info object is used. token and channelName are asserted
                // non-null, so a token message missing either throws instead of emitting
                // ChannelTokenEvent.
                msg?.data?.info?.let {
                    eventChannel.emit(ChannelTokenEvent(it.token!!, it.channelName!!, it))
                }
            }
            10422 -> {
                val msg = gson.fromJson<BaseLiveMsg<TalkMsgPicture>>(
                    data,
                    object : TypeToken<BaseLiveMsg<TalkMsgPicture>>() {}.type
                )
                // Builds a chat row of type 5 from a picture payload, and from is asserted
                // non-null. createMessage builds its envelope with this same code, 10422.
                msg?.data?.let { picture ->
                    val item = LiveMsgItem()
                    item.type = 5
                    item.from = picture.from!!
                    item.picturePath = picture.path
                    item.pictureThumb = picture.imageUrlThumb
                    item.pictureOrigin = picture.imageUrlOrigin
                    itemChannel.emit(item)
                }
            }
            10420 -> {
                gson.fromJson<BaseLiveMsg<Any>>(
                    data,
                    object : TypeToken<BaseLiveMsg<Any>>() {}.type
                )
            }
            10419 -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgMicInvite>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgMicInvite>>() {}.type
                )
                msg?.data?.let { eventChannel.emit(MicInviteEvent(it)) }
            }
            10418 -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgMicApply>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgMicApply>>() {}.type
                )
                // The apply payload is reduced to its request count and seat type before it is
                // emitted.
                msg?.data?.let { eventChannel.emit(IntPairEvent(it.reqNum, it.seatType)) }
            }
            10417 -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgMicList>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgMicList>>() {}.type
                )
                // Emits only when the parsed payload carries a mic list.
                msg.data?.micList?.let { eventChannel.emit(MicStateListEvent(it)) }
            }
            10421 -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgSys>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgSys>>() {}.type
                ) ?: return
                // 切到主线程处理
                withContext(Dispatchers.Main) {
                    // The parse above returns from the whole handler when Gson yields null.
                    // withContext suspends this handler until the toast call returns on the main
                    // dispatcher.
                    msg.data?.message?.let { showAppToast(it) }
                }
            }
            LiveMsgEnum.SERVER_IM_USER_ENTER -> {
                val msg = gson.fromJson<BaseLiveMsg<UserProfile>>(
                    data,
                    object : TypeToken<BaseLiveMsg<UserProfile>>() {}.type
                ) ?: return
                // Entry row of type -1. from keeps LiveMsgItem's default when the payload has no
                // profile, and carInfo may be null.
                val item = LiveMsgItem()
                item.type = -1
                item.carInfo = msg.data?.carInfo
                msg.data?.let { item.from = it }
                itemChannel.emit(item)
            }
            LiveMsgEnum.SERVER_IM_SEND_GIFT -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgGift>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgGift>>() {}.type
                ) ?: return
                // Without a payload nothing is emitted at all; the later msg.data!! depends on
                // this check.
                if (msg.data == null) return
                val gift = msg.data?.gift
                // For gift type 6 only, the local user is taken out of the room. If the local user
                // is the sender, deleteOlderThan(0L, uid) and leaveRoom run for each receiver uid.
                // If the local user is a receiver, the sender's uid is used instead. Users who are
                // neither sender nor receiver are unaffected, and the gift is still emitted below
                // in every case.
                if (gift?.giftType == 6) {
                    msg.data?.sender?.let {
                        //说明是送礼物的那个人
                        if (it.uid == UserSession.getUid()) {
                            msg.data?.receivers?.map { it.uid }?.forEach {
                                LiteUserRepository.deleteOlderThan(0L, it)
                                TheRouter.get(LiveRoomHost::class.java)!!.leaveRoom()
                            }

                        } else {
                            msg.data?.receivers?.filter { it.uid == UserSession.getUid() }?.forEach {
                                msg.data?.sender?.let {
                                    LiteUserRepository.deleteOlderThan(0L, it.uid)
                                    TheRouter.get(LiveRoomHost::class.java)!!.leaveRoom()
                                }
                            }
                        }
                    }
                }
                // One value per gift message goes to gifts, then one type 3 chat row per receiver,
                // each with its own LiveMsgGift rebuilt from the same fields. For example, a gift
                // to three receivers gives one value on gifts and three on items. A null sender
                // becomes an empty UserProfile in the row, and a null receivers list emits no
                // rows.
                giftChannel.emit(msg.data!!)
                msg.data?.let {
                    it.receivers?.forEach { receiver ->
                        val item = LiveMsgItem()
                        item.type = 3
                        item.from = it.sender ?: UserProfile()
                        item.to = receiver
                        item.giftMsg = LiveMsgGift(
                            it.sender,
                            it.receivers,
                            it.gift,
                            it.qty,
                            it.can_back,
                            it.diamonds,
                            it.blindBox,
                            it.rebackCoinData
                        )
                        itemChannel.emit(item)
                    }
                }
            }
            LiveMsgEnum.SERVER_IM_CHAT -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgChat>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgChat>>() {}.type
                ) ?: return
                // Chat rows are type 0. from and to are copied only when present, so a missing
                // target leaves LiveMsgItem's default in place.
                val item = LiveMsgItem()
                item.type = 0
                msg.data?.from?.let { item.from = it }
                msg.data?.to?.let { item.to = it }
                item.bubble = msg.data?.textBgBubble
                item.body = msg.data?.msg
                itemChannel.emit(item)
            }
            LiveMsgEnum.SERVER_IM_SYSTEM_MSG -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgSys>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgSys>>() {}.type
                )
                // System text becomes a type 4 row; the like-hot notice under 10416 reuses the
                // same type.
                val item = LiveMsgItem()
                item.type = 4
                item.body = msg.data?.message
                itemChannel.emit(item)
            }
            LiveMsgEnum.SERVER_IM_TOP_ONLINE -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgTopOnline>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgTopOnline>>() {}.type
                )
                // viewerCount is updated before the emit, so a collector that reads it when the
                // value arrives already sees the new count. A null userCnt keeps the previous
                // count.
                msg?.data?.let { onlineMsg ->
                    onlineMsg.userCnt?.let { viewerCount = it.toInt() }
                    topOnlineChannel.emit(onlineMsg)
                }
            }
            LiveMsgEnum.SERVER_IM_TEXT_MODE -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgTextMode>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgTextMode>>() {}.type
                )
                // Only the textMode int is forwarded, and sendTextMode's echo arrives through this
                // branch.
                msg?.data?.let { textModeChannel.emit(it.textMode) }
            }
            10519 -> {
                val msg = gson.fromJson<BaseLiveMsg<InteractionEvent>>(
                    data,
                    object : TypeToken<BaseLiveMsg<InteractionEvent>>() {}.type
                )
                // The payload is itself an InteractionEvent and is emitted without a wrapper;
                // sendEvent produces messages with this code.
                val eventData = msg.data ?: return
                eventChannel.emit(eventData)
            }
            LiveMsgEnum.SERVER_IM_FOCUS -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgFocus>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgFocus>>() {}.type
                )
                // The type 2 row is emitted even when the payload is null, and it then has no
                // body. When there is a target and micSeat is not 0, the body uses the mic
                // template: for example, micSeat 3 fills in seat number 3 and the target's nick.
                // When micSeat is 0, the owner template with only the nick is used. A null micSeat
                // is not equal to 0 and so takes the mic template.
                val item = LiveMsgItem()
                item.type = 2
                msg?.data?.let { focus ->
                    focus.from?.let { item.from = it }
                    focus.to?.let {
                        item.to = it
                        item.body = if (focus.micSeat != 0) {
                            String.format(
                                getString(R.string.chat_room_focus_msg_for_mic),
                                focus.micSeat,
                                it.nick
                            )
                        } else {
                            String.format(
                                getString(R.string.chat_room_focus_msg_for_owner),
                                it.nick
                            )
                        }
                    }
                }
                itemChannel.emit(item)
            }
            LiveMsgEnum.SERVER_IM_ROLE_CHANGE -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgRole>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgRole>>() {}.type
                )
                // Role changes are filtered to messages whose to list contains the current uid, so
                // other users' role changes never reach role.
                msg?.data?.let { role ->
                    role.to?.let { to ->
                        if (to.contains(UserSession.getUid())) {
                            role.role?.let {
                                roleChannel.emit(it.toInt())
                            }
                        }
                    }
                }
            }
            LiveMsgEnum.SERVER_IM_LOCK -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgLock>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgLock>>() {}.type
                )
                // A null isLock emits nothing; setLock's echo arrives here.
                msg?.data?.isLock?.let { lockChannel.emit(it) }
            }
            10410 -> {
                // 并发执行两个任务，全部结束后返回
                coroutineScope {
                    // roleState is a StateFlow, so its emit never suspends. The wait described
                    // above is only for silent collectors to receive false.
                    launch { roleState.emit(true) }
                    launch { silentChannel.emit(false) }
                }
            }
            LiveMsgEnum.SERVER_IM_KICK_OUT -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgKickout>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgKickout>>() {}.type
                )
                msg?.data?.let { kickout ->
                    kickout.to?.let { to ->
                        if (to.contains(UserSession.getUid())) {
                            // Acts only on messages that name the current uid. Status 0 unmutes
                            // through silent. Status 1 shows a toast and mutes through silent.
                            // Status 2 shows the kicked toast, emits BlackedByRoomOwner and sets
                            // silentState, which then stays true for later collectors. Any other
                            // status does nothing.
                            when (kickout.status) {
                                0 -> silentChannel.emit(false)
                                1 -> {
                                    showToastRes(AppContextHolder.getContext(), R.string.you_are_silent)
                                    silentChannel.emit(true)
                                }
                                2 -> {
                                    showToastRes(AppContextHolder.getContext(), R.string.you_be_kicked_from_room)
                                    eventChannel.emit(BlackedByRoomOwner)
                                    silentState.value = true
                                }
                            }
                        }
                    }
                }
            }
            10413 -> {
                val msg =
                    gson.fromJson<BaseLiveMsg<LiveEndDataResult>>(
                        data,
                        object : TypeToken<BaseLiveMsg<LiveEndDataResult>>() {}.type
                    )
                // LiveEndEvent goes out first. Because each emit waits for its collectors to
                // receive the value, endData collectors get the result only after events
                // collectors have received theirs.
                msg?.data?.let {
                    eventChannel.emit(LiveEndEvent(it))
                    endDataChannel.emit(it)
                }
            }
            LiveMsgEnum.SERVER_IM_ROOM_WARN -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgWarn>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgWarn>>() {}.type
                )
                msg?.data?.let { warn ->
                    warn.to?.let { to ->
                        if (to.contains(UserSession.getUid())) {
                            // The warning text is asserted non-null, so a warning to this user
                            // that has no message throws.
                            messageChannel.emit(warn.message!!)
                        }
                    }
                }
            }
            10415 -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgLike>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgLike>>() {}.type
                )
                msg?.data?.let {
                    // num is asserted non-null before toInt.
                    likeChannel.emit(it.num!!.toInt())
                }
            }
            // 点赞上热门
            10416 -> {
                val msg = gson.fromJson<BaseLiveMsg<LiveMsgLikeHot>>(
                    data,
                    object : TypeToken<BaseLiveMsg<LiveMsgLikeHot>>() {}.type
                )
                // toAccounts is checked against the uid converted to a string, whereas the to
                // lists above are checked with the uid as returned. A match emits a type 4 text
                // row carrying msg.
                msg.data?.let { hot ->
                    hot.toAccounts?.let {
                        if (it.contains(UserSession.getUid().toString())) {
                            val item = LiveMsgItem()
                            item.type = 4
                            item.body = msg.data?.msg
                            itemChannel.emit(item)
                        }
                    }
                }
            }
            10423 -> {
                val msg =
                    gson.fromJson<BaseLiveMsg<RoomMsgWishGiftChange>>(
                        data,
                        object : TypeToken<BaseLiveMsg<RoomMsgWishGiftChange>>() {}.type
                    )
                msg.data?.let {
                    eventChannel.emit(WishGiftChangeEvent(it))
                }
            }
            10424 -> {
                val msg =
                    gson.fromJson<BaseLiveMsg<RoomMsgBulletinChange>>(
                        data,
                        object : TypeToken<BaseLiveMsg<RoomMsgBulletinChange>>() {}.type
                    )
                msg.data?.let {
                    eventChannel.emit(BulletinChangeEvent(it))
                }

            }
            10501 -> {
                val msg =
                    gson.fromJson<BaseLiveMsg<RoomMsgKicked>>(
                        data,
                        object : TypeToken<BaseLiveMsg<RoomMsgKicked>>() {}.type
                    )
                msg.data?.let {
                    // type is 1-based: 1 selects the first KickDuration entry and 2 the second. A
                    // value below 1 or above the entry count throws IndexOutOfBoundsException.
                    val type = UserCardDialogs.KickDuration.entries[it.type - 1]
                    eventChannel.emit(RoomKickedEvent(type))
                }
            }
            10514 -> {
                // The barrage and red-packet branches stop as soon as data is null, and otherwise
                // wrap the payload in their own event class.
                val json = gson.fromJson<BaseLiveMsg<RoomMsgRoomBarrage>>(data, object : TypeToken<BaseLiveMsg<RoomMsgRoomBarrage>>() {}.type)
                val event = json.data
                if (event == null) return
                eventChannel.emit(RoomBarrageEvent(event))
            }
            10516 -> {
                val json = gson.fromJson<BaseLiveMsg<RoomMsgSendRedPacket>>(data, object : TypeToken<BaseLiveMsg<RoomMsgSendRedPacket>>() {}.type)
                val event = json.data
                if (event == null) return
                eventChannel.emit(RedPacketSendEvent(event))
            }
            10517 -> {
                val json = gson.fromJson<BaseLiveMsg<RoomMsgRecvRedPacket>>(data, object : TypeToken<BaseLiveMsg<RoomMsgRecvRedPacket>>() {}.type)
                val event = json.data
                if (event == null) return
                eventChannel.emit(RedPacketRecvEvent(event))
            }
            10518 -> {
                val msg =
                    gson.fromJson<BaseLiveMsg<RoomTaskApi.TaskNetItem>>(
                        data,
                        object : TypeToken<BaseLiveMsg<RoomTaskApi.TaskNetItem>>() {}.type
                    )
                // Task payloads are wrapped as MicEventWrapper.
                val event = msg.data ?: return
                eventChannel.emit(MicEventWrapper(event))
            }
        }
    }

    /**
     * 发送消息指令
     */
    private fun sendCommand(
        data: JSONObject?,
        desc: Int,
        groupId: String,
        callback: GroupMessageCallback
    ) {
        // Builds the {"Desc": desc, "Data": data} envelope that handleGroupMessage parses on
        // receipt. A JSONException while building it is swallowed, so nothing is sent and callback
        // is never called.
        try {
            val command = JSONObject()
            command.put("Desc", desc)
            command.put("Data", data)
            chatService.sendMessageWithCallback(groupId, command, callback)
        } catch (e: JSONException) {
        }
    }

    /**
     * 发送文字模式指令
     */
    fun sendTextMode(textMode: Int) {
        // Each public sender follows the same path. It serializes the model with Gson, rebuilds it
        // as a JSONObject, sends it to the current groupId, and passes the message returned
        // through onMessage to dispatchMessage, so the local user sees the command as if it had
        // been received. Failures and progress are ignored here, and any exception is swallowed.
        try {
            val msgText = LiveMsgTextMode(textMode)
            val data = JSONObject(gson.toJson(msgText))
            sendCommand(data, LiveMsgEnum.SERVER_IM_TEXT_MODE, groupId, object : GroupMessageCallback {
                override fun onFailed(code: Int, msg: String?) {

                }

                override fun onMessage(message: IMWrapGroupMessage?) {
                    message?.let { dispatchMessage(it) }
                }

                override fun onProgress(progress: Int) {

                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * 发送关注指令
     */
    fun sendFocus(desc: Int, myself: UserProfile, to: UserProfile?, micSeat: Int?) {
        try {
            // desc is stored inside the LiveMsgFocus payload, while the envelope always uses
            // SERVER_IM_FOCUS. On receipt, micSeat decides which focus template handleGroupMessage
            // uses.
            val focus = LiveMsgFocus(myself, to, desc, micSeat)
            val data = JSONObject(gson.toJson(focus))
            sendCommand(data, LiveMsgEnum.SERVER_IM_FOCUS, groupId, object : GroupMessageCallback {
                override fun onFailed(code: Int, msg: String?) {
                }

                override fun onMessage(message: IMWrapGroupMessage?) {
                    message?.let { dispatchMessage(it) }
                }

                override fun onProgress(progress: Int) {

                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * 创建自定义消息
     */
    fun createMessage(
        userinfo: JSONObject, path: String,
        groupId: String, callback: GroupMessageCallback
    ): IMWrapGroupMessage {
        // Wraps userinfo as Data.from under Desc 10422 and lets the host build the message for
        // path. The groupId parameter is used here, not the joined one. On a JSONException the
        // error is logged and an empty IMWrapGroupMessage is returned; exceptions of other types
        // reach the caller.
        try {
            val customMsgObj = JSONObject()
            customMsgObj.put("Desc", 10422)
            val dataObj = JSONObject()
            dataObj.put("from", userinfo)
            customMsgObj.put("Data", dataObj)
            return chatService.createMessage(groupId, path, customMsgObj, callback)
        } catch (e: JSONException) {
            AppLogger.logNotice(e.message)
        }
        return IMWrapGroupMessage()
    }

    /**
     * 创建自定义消息并分发
     */
    fun sendCustomMessage(
        userinfo: JSONObject,
        path: String,
        callBakc: GroupMessageCallback
    ) {
        try {
            // The created message is dispatched locally at once, using the joined groupId. A body
            // carrying code 10422 is then rendered by the picture branch, and a null body is
            // dropped by dispatchMessage.
            dispatchMessage(createMessage(userinfo, path, groupId, callBakc))
        } catch (e: Exception) {
            AppLogger.logNotice(e.message)
        }
    }

    fun sendEvent(event: InteractionEvent) {
        try {
            val data = JSONObject(gson.toJson(event))
            // InteractionEvent is sent under 10519, the code whose branch emits the payload
            // straight back onto events.
            sendCommand(data, 10519, groupId, object : GroupMessageCallback {
                override fun onFailed(code: Int, msg: String?) {

                }

                override fun onMessage(message: IMWrapGroupMessage?) {
                    message?.let { dispatchMessage(it) }
                }

                override fun onProgress(progress: Int) {

                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * 发送锁麦指令
     *
     * @param isLock 是否锁麦
     */
    fun setLock(isLock: Boolean) {
        try {
            // The echo of this command reaches lock through the SERVER_IM_LOCK branch.
            val lock = LiveMsgLock(isLock)
            val data = JSONObject(gson.toJson(lock))
            sendCommand(data, LiveMsgEnum.SERVER_IM_LOCK, groupId, object : GroupMessageCallback {
                override fun onFailed(code: Int, msg: String?) {
                }

                override fun onMessage(message: IMWrapGroupMessage?) {
                    message?.let { dispatchMessage(it) }
                }

                override fun onProgress(progress: Int) {

                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * 发送聊天
     */
   fun sendChat(
        msgText: String,
        myself: UserProfile,
        to: UserProfile ?,
        textBgBubble: String?
    ) {
        try {
            val msgChat = LiveMsgChat()

            msgChat.from = myself
            msgChat.to = to
            msgChat.msg = msgText
            // A null textBgBubble leaves LiveMsgChat's own default bubble in place.
            textBgBubble?.let { msgChat.textBgBubble = it }
            val data = JSONObject(gson.toJson(msgChat))
            sendCommand(data, LiveMsgEnum.SERVER_IM_CHAT, groupId, object : GroupMessageCallback {
                override fun onFailed(code: Int, msg: String?) {
                    // Unlike the other senders, this one shows a failure that has message text as
                    // a toast.
                    msg?.let {
                        showAppToast(it)
                    }
                }

                override fun onMessage(message: IMWrapGroupMessage?) {
                    message?.let { dispatchMessage(it) }
                }

                override fun onProgress(progress: Int) {

                }
            })
        } catch (e: Exception) {
        }
    }


    fun dispatchMessage(item: IMWrapGroupMessage) {
        // Each message is handled in its own coroutine in the controller's scope, so this call
        // returns at once, and the order in which messages finish depends on that scope's
        // dispatcher.
        launch {
            // 取出消息内容和其中的 Desc 指令号后处理
            val content = item.body ?: return@launch
            // optInt gives 0 when Desc is absent, and a body that is not JSON makes runCatching
            // yield null. In both cases handleGroupMessage receives the full body text and parses
            // it again.
            val desc = runCatching { JSONObject(content).optInt("Desc") }.getOrNull()
            handleGroupMessage(item, content, desc)
        }
    }

    override fun onMessageUpdated(groupId: String, uid: String) {

    }

    override fun onError(groupId: String) {
        this.groupId.equals(groupId)
    }

    override fun onThrottled(newQueueSize: Int) {
        // Only starts a coroutine, so the host's calling thread does not wait while events
        // collectors receive the MicIndexEvent carrying newQueueSize.
        launch {
            eventChannel.emit(MicIndexEvent(newQueueSize))
        }
    }

    override fun onSent(item: IMWrapGroupMessage) {
        // Messages for the joined group always pass. Messages for another group pass only when
        // that id is in the globalGroupIds list as configured at this moment; all others are
        // ignored.
        if (item.groupId != groupId) {
            val groupIds = GlobalConfigHelper.getConfigFlow().value.globalGroupIds
            if (groupIds != null && groupIds.contains(item.groupId)) {
                //消息来自要监听的全局房间
            } else {
                return
            }
        }
        dispatchMessage(item)
    }

    fun joinGroup(groupId: String) {
        // Joining the same id again returns early, so listeners are not registered twice. The id
        // is stored before registering, so messages delivered after registration already pass the
        // filter in onSent.
        if (this.groupId == groupId) {
            return
        }
        this.groupId = groupId
        chatService.sendTo(groupId, this)
        chatService.setRtcListener(this)
    }

    fun leaveGroup() {
        // setRoomId receives the id before it is cleared; swapping these steps would pass the
        // cleared value instead. The listeners set in joinGroup are not removed here. Because the
        // id is cleared, a later joinGroup with the same id registers again.
        chatService.setRoomId(groupId)
        groupId = ""
        chatService.pauseRoom()
    }

    // ==================== 单个消息处理方法 ====================

    private suspend fun handleLiveMsgToast(data: BaseLiveMsg<LiveMsgToast>) {
        // Shows the toast and, for subType 1, emits ApplyMicRejectEvent inside a new coroutine, so
        // the caller does not wait for events collectors.
        scope.launch {
            data.data?.let {
                ToastUtil.show(AppContextHolder.context, it.text)
                if (it.subType == 1) {
                    eventChannel.emit(ApplyMicRejectEvent)
                }
            }
        }
    }

    private suspend fun handleInitialAction() {
        // The two emits run in separate coroutines, so a slow collector of one flow does not hold
        // back delivery on the other.
        scope.launch {
            eventChannel.emit(InitialEvent)
        }
        scope.launch {
            initFlagChannel.emit(true)
        }
    }

    /**
     * Each named TypeToken subclass captures one BaseLiveMsg payload type with an out projection,
     * so Gson can read the generic type at runtime. handleGroupMessage itself builds anonymous
     * tokens inline instead.
     */
    class LiveMsgRoleTypeToken : TypeToken<BaseLiveMsg<out LiveMsgRole>>()

    class LiveEndDataResultTypeToken : TypeToken<BaseLiveMsg<out LiveEndDataResult>>()

    class RoomLineApplyMicNumTypeToken : TypeToken<BaseLiveMsg<out RoomLineApplyMicNum>>()

    class RoomLineApplyMicNumSecondTypeToken : TypeToken<BaseLiveMsg<out RoomLineApplyMicNum>>()

    class LiveMsgChatTypeToken : TypeToken<BaseLiveMsg<out LiveMsgChat>>()

    class RoomLineInviteTypeToken : TypeToken<BaseLiveMsg<out RoomLineInvite>>()

    class LiveMsgSysTypeToken : TypeToken<BaseLiveMsg<out LiveMsgSys>>()

    class RoomLineInviteSecondTypeToken : TypeToken<BaseLiveMsg<out RoomLineInvite>>()

    class LiveMsgLikeHotTypeToken : TypeToken<BaseLiveMsg<out LiveMsgLikeHot>>()

    class RoomLineListTypeToken : TypeToken<BaseLiveMsg<out RoomLineList>>()

    class FanClubInfoTypeToken : TypeToken<BaseLiveMsg<out FanClubInfo>>()

    class RoomMsgInfoTypeToken : TypeToken<BaseLiveMsg<out RoomMsgInfo>>()

    class LiveMsgFocusTypeToken : TypeToken<BaseLiveMsg<out LiveMsgFocus>>()

    class RoomMsgRoomBarrageTypeToken : TypeToken<BaseLiveMsg<out RoomMsgRoomBarrage>>()

    class LiveMsgToastTypeToken : TypeToken<BaseLiveMsg<out LiveMsgToast>>()

    class RoomPkCloseMicTypeToken : TypeToken<BaseLiveMsg<out RoomPkCloseMic>>()

    class LiveMsgGiftTypeToken : TypeToken<BaseLiveMsg<out LiveMsgGift>>()

    class RoomPkDeclineInviteTypeToken : TypeToken<BaseLiveMsg<out RoomPkDeclineInvite>>()

    class RoomMsgKickedTypeToken : TypeToken<BaseLiveMsg<out RoomMsgKicked>>()

    class RoomPkEndTypeToken : TypeToken<BaseLiveMsg<out RoomPkEnd>>()

    class LiveMsgKickoutTypeToken : TypeToken<BaseLiveMsg<out LiveMsgKickout>>()

    class RoomPkGameTypeToken : TypeToken<BaseLiveMsg<out RoomPkGame>>()

    class LiveMsgLikeTypeToken : TypeToken<BaseLiveMsg<out LiveMsgLike>>()

    class RoomPkInviteTypeToken : TypeToken<BaseLiveMsg<out RoomPkInvite>>()

    class LiveMsgWarnTypeToken : TypeToken<BaseLiveMsg<out LiveMsgWarn>>()

    class TalkMsgPictureTypeToken : TypeToken<BaseLiveMsg<out TalkMsgPicture>>()

    class LiveMsgLockTypeToken : TypeToken<BaseLiveMsg<out LiveMsgLock>>()

    class TalkMsgTokenTypeToken : TypeToken<BaseLiveMsg<out TalkMsgToken>>()

    class LiveMsgMicApplyTypeToken : TypeToken<BaseLiveMsg<out LiveMsgMicApply>>()

    class LiveMsgTextModeTypeToken : TypeToken<BaseLiveMsg<out LiveMsgTextMode>>()

    class LiveMsgMicInviteTypeToken : TypeToken<BaseLiveMsg<out LiveMsgMicInvite>>()

    class MiscMsgTypeToken : TypeToken<BaseLiveMsg<out UserProfile>>()

    class LiveMsgMicListTypeToken : TypeToken<BaseLiveMsg<out LiveMsgMicList>>()

    class RoomMsgWishGiftChangeTypeToken : TypeToken<BaseLiveMsg<out RoomMsgWishGiftChange>>()

    class LiveMsgMicSettingTypeToken : TypeToken<BaseLiveMsg<out LiveMsgMicSetting>>()

    class InMsgTypeToken : TypeToken<BaseLiveMsg<out InteractionEvent>>()

    class RoomMsgSendRedPacketTypeToken : TypeToken<BaseLiveMsg<out RoomMsgSendRedPacket>>()

    class RoomMsgRecvRedPacketTypeToken : TypeToken<BaseLiveMsg<out RoomMsgRecvRedPacket>>()

    class LnMsgTypeToken : TypeToken<BaseLiveMsg<out RoomTaskApi.TaskNetItem>>()

    class RoomMsgBulletinChangeTypeToken : TypeToken<BaseLiveMsg<out RoomMsgBulletinChange>>()

    class LiveMsgTopOnlineTypeToken : TypeToken<BaseLiveMsg<out LiveMsgTopOnline>>()
}
