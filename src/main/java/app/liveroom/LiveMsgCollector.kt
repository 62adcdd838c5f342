/*
 * Handles each live message through a fixed chain of checks on its type and on whether the sender
 * is the current user, so one message can trigger several effects. Type -1 messages may reset and
 * refresh the room, preload a car resource, send a report and reach the barrage. Type 3 gifts are
 * credited as rebate coins, merged into an item with the same sessionKey, or added. All other
 * types go straight to addLiveMsg.
 */
package app.liveroom

import android.util.Log
import barrage.state.BarrageUiState
import com.km.core.room.model.LiveMsgItem
import app.gift.event.FlaggedTarget
import com.km.core.function.room_common.RoomTypeEnum
import app.report.ReportManager
import app.report.SensorsTracker
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import app.gift.resource.GiftResourceManager
import app.room.role.RoomRole
import session.UserSession

object LiveMsgCollector : FlowCollector<LiveMsgItem> {
    override suspend fun emit(value: LiveMsgItem) {
        handleLiveMsg(value)
    }

    private suspend fun handleLiveMsg(message: LiveMsgItem) {
        val controller = LiveRoomController.instance
        if (message.giftMsg?.can_back == 1) {
            SensorsTracker.trackEventPairs("show_back_gift_btn", "liveMode" to RoomTypeEnum.Chat.code)
        }
        // For the user's own type -1 message, a non-owner resets room state before the refresh,
        // and an owner only refreshes.
        if (message.type == -1 && message.from.uid == UserSession.currentUid()) {
            if (controller.chatState().chat.mode != RoomRole.RoomOwner) {
                controller.resetRoomState()
            }
            controller.refreshRoom()
        }
        if (message.type == -1) {
            // This return ends handling for an owner's own type -1 message, so the report, job
            // cancel and barrage steps below are skipped after the refresh above.
            if (message.from.uid == UserSession.currentUid() && controller.chatState().chat.mode == RoomRole.RoomOwner) return
            message.carInfo?.let { car ->
                GiftResourceManager.getInstance()
                    .prepareResourceById(car.carId, car.resourceUrl ?: "")
                    ?.let { resource ->
                        resource.urlBased = true
                        // The flag is true when the sender is the current user, and a null
                        // resource emits nothing.
                        LiveRoomController.eventFlow().emit(FlaggedTarget(resource, message.from.uid == UserSession.currentUid()))
                    }
            }
        }
        if (message.type == -1 && message.from.uid == UserSession.currentUid()) {
            val callbackJson = JSONObject().apply { put("timestamp", System.currentTimeMillis()) }
            LiveRoomController.roomJson()?.put("callback", callbackJson)
            ReportManager.sendReport("live_room", LiveRoomController.roomJson()?.toString())
            LiveRoomController.roomJob()?.cancel()
        }
        // The user's own type 3 message cancels giftJob and still continues to the routing below.
        if (message.type == 3 && message.from.uid == UserSession.currentUid()) {
            LiveRoomController.giftJob()?.cancel()
        }
        if (message.type == -1) {
            BarrageUiState(enterRoom = message).also { state ->
                controller.chatState().user.barrage().addBarrage(state)
            }
        } else if (message.type == 3 && message.giftMsg?.gift?.specialFlag == 2) {
            val rebackData = message.giftMsg?.rebackCoinData
            if (rebackData != null) {
                // Only entries keyed by the recipient's uid with a positive coin amount act, and
                // each one adds the message. A gift with no such entry is never added, and the
                // sender also sees the coin amount in the barrage.
                for ((uid, coin) in rebackData) {
                    if (uid == message.to.uid && coin > 0) {
                        if (message.from.uid == UserSession.currentUid()) {
                            controller.chatState().user.barrage().updateBarrage(BarrageUiState(backCoin = coin))
                        }
                        controller.addLiveMsg(message)
                    }
                }
            }
        } else if (message.type == 3 && !message.giftMsg?.gift?.session.isNullOrEmpty()) {
            // Every existing item with this sessionKey gets its gift qty raised by one and is
            // redrawn, for example from 3 to 4, instead of being added as a new row. A null qty
            // stays null.
            var matched = false
            controller.messageAdapter().items.forEachIndexed { index, item ->
                if (item.sessionKey == message.sessionKey) {
                    Log.d("连送测试", "toSessionKey: ${message.sessionKey}")
                    matched = true
                    item.giftMsg?.let { gift -> gift.qty?.let { qty -> gift.qty = qty + 1 } }
                    controller.messageAdapter().notifyItemChanged(index)
                }
            }
            if (!matched) {
                Log.d("连送测试", "加入: ${message.sessionKey}")
                controller.addLiveMsg(message)
            }
        } else {
            // Every remaining message, including type 3 with an empty or missing session, is added
            // unchanged.
            controller.addLiveMsg(message)
        }
    }
}
