package app.live.message

import app.room.event.ApplyMicRejectEvent
import event.InitialEvent
import app.room.event.InteractionEvent
import app.live.mic.RoomTaskApi
import app.typetoken.a_2
import app.context.AppContextHolder
import app.util.AppLogger
import toast.ToastUtil
import com.km.core.model.im.IMWrapGroupMessage
import com.km.core.room.model.BaseLiveMsg
import com.km.core.room.model.FanClubInfo
import com.km.core.room.model.LiveEndDataResult
import com.km.core.room.model.LiveMsgChat
import com.km.core.room.model.LiveMsgFocus
import com.km.core.room.model.LiveMsgGift
import com.km.core.room.model.LiveMsgKickout
import com.km.core.room.model.LiveMsgLike
import com.km.core.room.model.LiveMsgLikeHot
import com.km.core.room.model.LiveMsgLock
import com.km.core.room.model.LiveMsgMicApply
import com.km.core.room.model.LiveMsgMicInvite
import com.km.core.room.model.LiveMsgMicList
import com.km.core.room.model.LiveMsgMicSetting
import com.km.core.room.model.LiveMsgRole
import com.km.core.room.model.LiveMsgSys
import com.km.core.room.model.LiveMsgTextMode
import com.km.core.room.model.LiveMsgToast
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
import kotlinx.coroutines.launch
import order.UserProfile

/**
 * 直播业务：群消息的解析与事件分发
 */
class LiveChatController {

    /**
     * Must be set through attachScope before any message is handled; every handler launches in it,
     * and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var scope: CoroutineScope

    /**
     * 绑定生命周期协程作用域；
     */
    fun attachScope(scope: CoroutineScope) {
        // Replacing the scope only affects coroutines launched afterwards; ones already running
        // stay in the old scope.
        this.scope = scope
    }

    /**
     * 处理群聊消息，输入 IM 群消息对象；解析消息体后交给 onReceiveGroupMsg，解析失败时记录日志；
     */
    private fun handleGroupMessage(msg: IMWrapGroupMessage) {
        scope.launch {
            // 解析 body 为直播约定对象 BaseLiveMsg<?>
            val body = msg.body ?: return@launch
            try {
                // The anonymous subclass keeps the generic argument in its superclass signature,
                // which a plain class literal would lose to erasure.
                val type = object : a_2<BaseLiveMsg<out Any?>>() {}.d()
                // A null parse result drops the message silently. The raw body is passed on as
                // well, so the receiver can parse it again with a payload-specific type.
                val data = gson.i<BaseLiveMsg<out Any?>>(body, type) ?: return@launch
                onReceiveGroupMsg(msg, body, data.desc)
            } catch (e: Exception) {
                AppLogger.logError("handleMessage", e.message)
            }
        }
    }

    // ==================== 单个消息处理方法 ====================

    private suspend fun handleLiveMsgToast(data: BaseLiveMsg<LiveMsgToast>) {
        // The work runs in a new coroutine, so this returns before the toast shows or the event is
        // emitted. A null payload does nothing.
        scope.launch {
            data.data?.let {
                ToastUtil.show(AppContextHolder.context, it.text)
                // For subType 1 the ApplyMicRejectEvent goes out after the toast, in the same
                // coroutine.
                if (it.subType == 1) {
                    getEventChannel().emit(ApplyMicRejectEvent)
                }
            }
        }
    }

    /**
     * The two emits run in separate coroutines, so their order is not fixed, and a suspended emit
     * on one channel does not hold back the other.
     */
    private suspend fun handleInitialAction() {
        scope.launch {
            getEventChannel().emit(InitialEvent)
        }
        scope.launch {
            getInitFlagChannel().emit(true)
        }
    }

    /**
     * Each payload type gets its own named subclass. The Second variants declare the same type
     * argument as their counterparts.
     */
    class LiveMsgRoleTypeToken : a_2<BaseLiveMsg<out LiveMsgRole>>()

    class LiveEndDataResultTypeToken : a_2<BaseLiveMsg<out LiveEndDataResult>>()

    class RoomLineApplyMicNumTypeToken : a_2<BaseLiveMsg<out RoomLineApplyMicNum>>()

    class RoomLineApplyMicNumSecondTypeToken : a_2<BaseLiveMsg<out RoomLineApplyMicNum>>()

    class LiveMsgChatTypeToken : a_2<BaseLiveMsg<out LiveMsgChat>>()

    class RoomLineInviteTypeToken : a_2<BaseLiveMsg<out RoomLineInvite>>()

    class LiveMsgSysTypeToken : a_2<BaseLiveMsg<out LiveMsgSys>>()

    class RoomLineInviteSecondTypeToken : a_2<BaseLiveMsg<out RoomLineInvite>>()

    class LiveMsgLikeHotTypeToken : a_2<BaseLiveMsg<out LiveMsgLikeHot>>()

    class RoomLineListTypeToken : a_2<BaseLiveMsg<out RoomLineList>>()

    class FanClubInfoTypeToken : a_2<BaseLiveMsg<out FanClubInfo>>()

    class RoomMsgInfoTypeToken : a_2<BaseLiveMsg<out RoomMsgInfo>>()

    class LiveMsgFocusTypeToken : a_2<BaseLiveMsg<out LiveMsgFocus>>()

    class RoomMsgRoomBarrageTypeToken : a_2<BaseLiveMsg<out RoomMsgRoomBarrage>>()

    class LiveMsgToastTypeToken : a_2<BaseLiveMsg<out LiveMsgToast>>()

    class RoomPkCloseMicTypeToken : a_2<BaseLiveMsg<out RoomPkCloseMic>>()

    class LiveMsgGiftTypeToken : a_2<BaseLiveMsg<out LiveMsgGift>>()

    class RoomPkDeclineInviteTypeToken : a_2<BaseLiveMsg<out RoomPkDeclineInvite>>()

    class RoomMsgKickedTypeToken : a_2<BaseLiveMsg<out RoomMsgKicked>>()

    class RoomPkEndTypeToken : a_2<BaseLiveMsg<out RoomPkEnd>>()

    class LiveMsgKickoutTypeToken : a_2<BaseLiveMsg<out LiveMsgKickout>>()

    class RoomPkGameTypeToken : a_2<BaseLiveMsg<out RoomPkGame>>()

    class LiveMsgLikeTypeToken : a_2<BaseLiveMsg<out LiveMsgLike>>()

    class RoomPkInviteTypeToken : a_2<BaseLiveMsg<out RoomPkInvite>>()

    class LiveMsgWarnTypeToken : a_2<BaseLiveMsg<out LiveMsgWarn>>()

    class TalkMsgPictureTypeToken : a_2<BaseLiveMsg<out TalkMsgPicture>>()

    class LiveMsgLockTypeToken : a_2<BaseLiveMsg<out LiveMsgLock>>()

    class TalkMsgTokenTypeToken : a_2<BaseLiveMsg<out TalkMsgToken>>()

    class LiveMsgMicApplyTypeToken : a_2<BaseLiveMsg<out LiveMsgMicApply>>()

    class LiveMsgTextModeTypeToken : a_2<BaseLiveMsg<out LiveMsgTextMode>>()

    class LiveMsgMicInviteTypeToken : a_2<BaseLiveMsg<out LiveMsgMicInvite>>()

    class MiscMsgTypeToken : a_2<BaseLiveMsg<out UserProfile>>()

    class LiveMsgMicListTypeToken : a_2<BaseLiveMsg<out LiveMsgMicList>>()

    class RoomMsgWishGiftChangeTypeToken : a_2<BaseLiveMsg<out RoomMsgWishGiftChange>>()

    class LiveMsgMicSettingTypeToken : a_2<BaseLiveMsg<out LiveMsgMicSetting>>()

    class InMsgTypeToken : a_2<BaseLiveMsg<out InteractionEvent>>()

    class RoomMsgSendRedPacketTypeToken : a_2<BaseLiveMsg<out RoomMsgSendRedPacket>>()

    class RoomMsgRecvRedPacketTypeToken : a_2<BaseLiveMsg<out RoomMsgRecvRedPacket>>()

    class LnMsgTypeToken : a_2<BaseLiveMsg<out RoomTaskApi.TaskNetItem>>()

    class RoomMsgBulletinChangeTypeToken : a_2<BaseLiveMsg<out RoomMsgBulletinChange>>()

    class LiveMsgTopOnlineTypeToken : a_2<BaseLiveMsg<out LiveMsgTopOnline>>()

}
