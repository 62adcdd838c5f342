package app.liveroom

import session.UserSession
import android.util.Log
import androidx.lifecycle.asFlow
import app.gift.event.GiftSend
import app.ui.LoginState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import order.UserProfile

// LiveRoomController.observeRoom, moved out of the controller: it reads a room view model and room model
// (viewModel, roomModel, resetIdle, showRoomInfo, ...) that exist nowhere in the tree, and nothing calls it,
// so this file stays out of the build (README).
/**
 * 启动房间相关的协程任务（气泡、登录状态、房间信息、说话状态、礼物等）。
 */
fun LiveRoomController.observeRoom(scope: CoroutineScope) {
    // Every stream gets its own launch because each collect blocks its coroutine.
    scope.launch {
        viewModel.msg.collect { bubble ->
            roomModel.bubbles.addBubble(bubble)
        }
    }
    scope.launch {
        viewModel.status.asFlow().collect { state ->
            if (state == LoginState.IDLE) {
                resetIdle()
            }
        }
    }
    // 房间号变化时按当前房间信息刷新或清空界面
    scope.launch {
        // The roomId is only a trigger. The latest full info is re-read from
        // chatRoomInfo.value.
        chatRoomInfo.asFlow().map { it?.roomId }.collect {
            val value = chatRoomInfo.value
            if (value != null) {
                showRoomInfo(value)
            } else {
                clearRoomInfo()
            }
        }
    }
    // 根据音量（大于 10）更新麦位用户的说话状态
    scope.launch {
        // The two collectors run as sibling coroutines because each collect suspends until its
        // flow completes.
        launch {
            voiceManager.speakerVolumeFlow.collect { volumes ->
                val seatList = roomModel.seats.seatList
                for (i in 0 until seatList.size) {
                    val user = seatList[i].user
                    if (user != null) {
                        val info = volumes[user.uid]
                        // Volume must exceed 10, so exactly 10 is silent. Seated users with no
                        // entry in the map are set to not speaking.
                        user.setSpeaking(info != null && info.volume > 10)
                    }
                }
            }
        }
        launch {
            voiceManager.volumeFlow.collect { volume ->
                roomModel.seats.mySeat?.user?.setSpeaking(volume.volume > 10)
            }
        }
    }
    scope.launch {
        viewModel.flagFlow.collect { flag ->
            roomModel.seats.setFlag(flag)
        }
    }
    scope.launch {
        viewModel.gift.collect { liveMsg ->
            Log.d("LiveHostTag", "LiveMsgEnum")
            var emitted = false
            liveMsg.receivers?.forEach { bindUid ->
                val gift = liveMsg.gift ?: return@collect
                val fromUser = liveMsg.sender ?: UserProfile()
                // A missing quantity counts as one gift.
                val qty = liveMsg.qty ?: 1
                val giftItem = fromUser.buildGiftItem(bindUid, gift)
                val splitItem = liveMsg.blindBox
                    ?.takeIf { liveMsg.sender?.uid == UserSession.uid }
                    ?.let { blindBoxItem(it.id) }
                // 带 session 的礼物只发送一次
                if (gift.session.isNullOrEmpty()) {
                    giftSendFlow.emit(
                        GiftSend(
                            giftItem,
                            gift,
                            fromUser,
                            bindUid,
                            qty,
                            splitItem
                        )
                    )
                } else if (!emitted) {
                    // Only the first receiver gets a session gift, and the remaining receivers
                    // are passed over.
                    emitted = true
                    giftSendFlow.emit(
                        GiftSend(
                            giftItem,
                            gift,
                            fromUser,
                            bindUid,
                            qty,
                            splitItem
                        )
                    )
                }
            }
            // When this runs, toInt drops any fractional part of diamonds.
            liveMsg.diamonds?.toInt()?.let { roomModel.seats.setDiamonds(it) }
        }
    }
}
