package app.liveroom

import androidx.compose.ui.text.input.TextFieldValue
import com.km.core.R
import com.km.core.function.chat.ChatEndTipsDialog.ChatEndTipsState
import com.km.core.function.fans.WelviLioBenefitPanel
import com.km.core.function.room_common.room_side_tool_panel.RoomMsgCounter
import com.km.core.room.model.LiveMsgItem
import voice.channel.ChannelConfig
import voice.channel.ChannelRole
import `in`.ApplyMicRejectEvent
import `in`.BlackedByRoomOwnerEvent
import `in`.BulletinChangeEvent
import `in`.ChannelTokenEvent
import `in`.FanClubEvent
import `in`.InteractionEvent
import `in`.IntPairEvent
import `in`.LiveEndEvent
import `in`.MicEventWrapper
import `in`.MicIndexEvent
import `in`.MicInviteEvent
import `in`.MicStateListEvent
import `in`.OwnerLeftEvent
import `in`.RedPacketRecvEvent
import `in`.RedPacketSendEvent
import `in`.RoomBarrageEvent
import `in`.RoomEvent
import `in`.RoomKickedEvent
import `in`.RoomMsgInfoEvent
import `in`.WishGiftChangeEvent
import live.seat.MicSeatState
import fans.upgrade.FansLevelUpgradeState as FansUpgrade
import app.userhead.UserHeadState
import room.panel.RoomPanel
import app.room.role.RoomRole
import app.chat.nick.UserNickState
import app.chat.Player
import app.chat.input.MessageMode
import app.chat.input.ToolLaunchThrottle
import datastore.userUidState
import app.navigation.openChatEndTips
import app.navigation.showToastRes
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftItemHolder
import barrage.state.BarrageUiState
import app.fans2.BarrageType
import app.context.AppContextHolder
import session.UserSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

object RoomEventCollector : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: RoomEvent) {
        val controller = LiveRoomController
        when (event) {
            is RoomMsgInfoEvent -> {
                controller.updateRoomMsg(event.roomMsgInfo)
            }
            is MicInviteEvent -> {
                // Any earlier invite countdown is cancelled first, so only one countdown job runs
                // at a time.
                LiveRoomController.countdownJob?.cancel()
                controller.roomState.chat.setPlayer(
                    Player(
                        event.invite.fromNick,
                        event.invite.pos,
                        event.invite.uid,
                        event.invite.waitSecond,
                    )
                )
                LiveRoomController.countdownJob = LiveRoomController.scope.launch(block = CountdownTask())
            }
            is RoomKickedEvent -> controller.kicked(event.type)
            is MicEventWrapper -> controller.showMicEvent(event.micEvent)
            is RedPacketRecvEvent -> controller.receiveRedPacket(event.event)
            is RedPacketSendEvent -> controller.sendRedPacket(event.event)
            is IntPairEvent -> {
                RoomMsgCounter.setUnreadCount(event.first)
                // The message-list panel flag follows the unread count: true only when it is above
                // 0.
                controller.roomState.chat()[RoomPanel.MsgList] = event.first > 0
            }
            is ChannelTokenEvent -> {
                controller.voiceManager()
                    .join(
                        ChannelConfig(
                            if (controller.roomState.chat.role() == RoomRole.RoomOwner) {
                                ChannelRole.Speaker
                            } else {
                                ChannelRole.Listener
                            },
                            channelName = event.channelName,
                            token = event.token
                        ).toParams()
                    )
            }
            is BulletinChangeEvent -> controller.showBulletin(
                event.bulletin.bulletin ?: "",
                event.bulletin.bulletin_pic ?: ""
            )
            is MicIndexEvent -> {
                // An index of 0 or below leaves the mic seat panel flag untouched.
                if (event.index > 0) {
                    controller.roomState.chat()[RoomPanel.MicSeat] = true
                }
            }
            is MicStateListEvent -> LiveRoomController.micListMutex.withLock {
                // Falls back to -1 when no uid is stored, so the self checks below compare against
                // a number instead of null.
                val selfUid = userUidState.value ?: -1
                val removedSeats = ArrayList<MicSeatState>()
                // Only the first nine entries are applied, and seats() must hold at least that
                // many states, because it is indexed directly with each entry's position.
                event.micStates.take(9).forEachIndexed { index, micState ->
                    val role: RoomRole = RoomRole.fromCode(micState.role)
                    // Seat 0 is always made visible and never cleared, unlike the other seats,
                    // whose visibility comes from micMuteOpAdmin.
                    if (index == 0) {
                        val state = controller.roomState.chat.seats()[0]
                        val seat = state()
                        // The same user in the same seat keeps its existing MicSeatState and only
                        // has its role, charm and score updated. A different user gets a new seat
                        // object.
                        if (seat != null && seat.uid == micState.uid) {
                            seat.setRole(role)
                            seat.setLevel(micState.charm)
                            seat.setScore(micState.cpUid)
                        } else {
                            state.setSeat(
                                MicSeatState(
                                    micState.uid, UserHeadState(
                                        micState.headImg ?: "",
                                        micState.apUrl ?: ""
                                    ),
                                    UserNickState(micState.nick ?: ""),
                                    micState.charm,
                                    role,
                                    micState.cpUid
                                )
                            )
                        }
                        state.setActive(micState.micMuteOp == 1)
                        state.setVisible(true)
                        if (micState.uid == selfUid) {
                            controller.roomState.chat.setOnMic(true)
                        }
                    } else {
                        val state = controller.roomState.chat.seats()[index]
                        state.setActive(micState.micMuteOp == 1)
                        state.setVisible(micState.micMuteOpAdmin == 1)
                        state.setMuted(micState.lock == 1)
                        // A uid of 0 marks an empty seat.
                        if (micState.uid == 0) {
                            // 空位
                            val seattt = state()
                            if (seattt?.uid == selfUid) {
                                // 自己原在此麦位
                                controller.roomState.chat.setOnMic(false)
                                // Leaving the mic also drops the interaction input mode back to
                                // plain message sending.
                                if (controller.roomState.chat.mode() == MessageMode.INTERACTION) {
                                    controller.roomState.chat.setMode(MessageMode.SEND_MSG)
                                }
                            }
                            // The occupant is captured before setSeat(null) clears it, so the mute
                            // pass at the end can still reach that user.
                            state()?.also { remove ->
                                removedSeats.add(remove)
                            }
                            state.setSeat(null)
                            state.setSpeaking(false)
                            state()?.setScore(0)
                        } else {
                            val seat = state()
                            if (seat != null && seat.uid == micState.uid) {
                                seat.setLevel(micState.charm)
                                seat.setRole(role)
                                seat.setScore(micState.cpUid)
                            } else {
                                state.setSeat(
                                    MicSeatState(
                                        micState.uid,
                                        UserHeadState(
                                            micState.headImg,
                                            micState.apUrl
                                        ),
                                        UserNickState(micState.nick ?: ""),
                                        micState.charm,
                                        role,
                                        micState.cpUid
                                    )
                                )
                                // The throttle is reset only when the local user is newly placed
                                // in a seat, not when an existing seat of theirs is refreshed.
                                if (micState.uid == selfUid) {
                                    controller.roomState.chat.setOnMic(true)
                                    ToolLaunchThrottle.reset()
                                }
                            }
                        }
                    }
                }
                // This runs after every seat is rewritten, so each seat is compared with its
                // predecessor's current occupant. A seat is speaking when its nonzero score equals
                // the uid in the previous seat. For example, seat 3 with score 1001 is speaking if
                // seat 2 holds uid 1001. Seat 0 has no predecessor and is skipped.
                run {
                    val seats = controller.roomState.chat.seats()
                    seats.forEachIndexed { index, seatState ->
                        if (index == 0 || seatState() == null) {
                            return@forEachIndexed
                        }
                        if (seatState()?.score != 0) {
                            seatState.setSpeaking(
                                seatState()?.score == seats[index - 1]().let { it?.uid })
                        } else {
                            seatState.setSpeaking(false)
                        }
                    }
                }
                // With no seat of its own, the local user is muted and demoted to Listener.
                // Holding a seat clears the pending apply state and promotes the user to Speaker.
                val mySeat = controller.roomState.chat.seats().firstOrNull {
                    it().let { it?.uid == selfUid }
                }
                controller.roomState.chat.setSelectedSeat(mySeat)
                if (mySeat == null) {
                    controller.voiceManager().setMicMuted(true)
                    controller.voiceManager().setRole(ChannelRole.Listener)
                } else {
                    controller.roomState.chat.setSending(false)
                    controller.voiceManager().setRole(ChannelRole.Speaker)
                }
                // Each occupied seat's canSpeak drives the local mic for the user's own seat and
                // remote muting for everyone else.
                controller.roomState.chat.seats().forEach { state ->
                    state().also { seat ->
                        if (seat != null) {
                            if (seat.uid == selfUid) {
                                controller.voiceManager().setMicMuted(!state.canSpeak)
                            } else {
                                controller.voiceManager().setRemoteMuted(
                                    seat.uid,
                                    !state.canSpeak
                                )
                            }
                        }
                    }

                }
                // A removed user is muted only if they hold no seat after this update. Someone who
                // moved from seat 3 to seat 5 keeps their audio.
                removedSeats.forEach { seat ->
                    if (!controller.roomState.chat.seats()
                            .filter { it() != null }
                            .map { it().let { seat -> seat?.uid } }
                            .contains(seat.uid)
                    ) {
                        controller.voiceManager().setRemoteMuted(seat.uid, true)
                    }
                }
            }
            is FanClubEvent -> {
                val data = event.fanClubInfo
                val selfUid = UserSession.getUid()
                // Badge, upgrade dialog and benefit panel updates apply only when the event
                // concerns the local user.
                if (data.uid == selfUid) {
                    controller.roomState.chat.setPagination(
                        controller.roomState.chat.tab.copy(
                            level = data.lv,
                            icon = data.icon ?: ""
                        )
                    )
                    // The upgrade dialog needs a previous level above 0 and a new level above 1. A
                    // first join never shows it.
                    if (data.before_lv > 0 && data.lv > 1) {
                        // 粉丝团升级
                        controller.roomState.chat.setSelection(
                            FansUpgrade(
                                data.lv,
                                data.benefits.orEmpty().map {
                                    WelviLioBenefitPanel.WelviLioIcon(
                                        it.text,
                                        it.image
                                    )
                                },
                            )
                        )
                    }
                    val benefit = controller.fansBenefitPanelState.value
                    if (benefit != null) {
                        benefit.welviLioInfo?.also { info ->
                            info.setLv(data.lv)
                            info.setIcon(data.icon)
                            info.setBgColor(data.bg_color)
                        }
                    }
                }
                // Welcome text is only posted when the level rose. A previous level of 1 or more
                // means an upgrade, and -1 means a join. A previous level of 0 means a light-up,
                // shown only to the room owner. Any other case leaves the text empty and nothing
                // is posted.
                var welcomeText = ""
                if (data.lv > data.before_lv) {
                    if (data.before_lv >= 1) {
                        // 粉丝团升级
                        welcomeText = String.format(
                            UserSession.getStringById(R.string.fan_club_change_msg_text),
                            data.nick,
                            data.lv
                        )
                    } else if (data.before_lv == -1 && data.lv > 0) {
                        welcomeText = String.format(
                            UserSession.getStringById(R.string.fan_club_join_msg_text),
                            data.nick
                        )
                    } else if (controller.roomState.chat.role() == RoomRole.RoomOwner && data.before_lv == 0 && data.lv > 0) {
                        welcomeText = String.format(
                            UserSession.getStringById(R.string.fan_club_lightup_msg_text),
                            data.nick
                        )
                    }
                    if (welcomeText.isNotEmpty()) {
                        controller.postMessage(
                            LiveMsgItem().apply {
                                type = 6
                                body = welcomeText
                            }
                        )
                    }
                }

            }
            is OwnerLeftEvent -> {
                // The owner stays in the room. Only other roles leave.
                if (controller.roomState.chat.role() != RoomRole.RoomOwner) {
                    controller.leaveRoom()
                }
            }
            ApplyMicRejectEvent -> {
                controller.roomState.chat.setSending(false)
            }
            is InteractionEvent -> {
                // Only the first seat occupied by the event's uid gets the resource name, with
                // ".svga" appended.
                controller.roomState.chat.seats()
                    .firstOrNull { it().let { seat -> seat != null && seat.uid == event.uid } }
                    ?.setNickname(event.resource + ".svga")
            }
            BlackedByRoomOwnerEvent -> controller.finishLive()
            is LiveEndEvent -> {
                if (controller.roomState.chat.role() == RoomRole.RoomOwner) {
                    showToastRes(AppContextHolder.getContext(), R.string.live_block_anchor_tips)
                    // The end summary is shown only when stats are present. The live view is
                    // finished either way.
                    event.data.stats?.also { data ->
                        AppContextHolder.getContext().openChatEndTips(
                            ChatEndTipsState(
                                liveTimeText = controller.formatTimeRange(
                                    data.beginTs,
                                    data.endTs
                                ),
                                giftValueText = data.diamonds.toString(),
                                userGiftText = data.userDiamonds.toString(),
                                sendGiftText = data.senders.toString(),
                                acceptGiftText = data.receivers.toString(),
                                visitText = data.spectators.toString(),
                            )
                        )
                    }
                    controller.finishLiveView()
                } else {
                    controller.leaveRoom()
                }
            }
            is RoomBarrageEvent -> {
                val msg = event.roomBarrage
                // A room barrage for another room ends handling here, so it never reaches the
                // barrage bus.
                if (msg.type == BarrageType.ROOM.code) {
                    if (controller.currentRoom()?.id != msg.rid) {
                        return
                    }
                }
                // A platform barrage from a different room is also copied into the chat list. When
                // no room is current, it is only emitted to the bus.
                if (msg.type == BarrageType.PLATFORM.code) {
                    val rid = controller.currentRoom()?.id
                    if (rid != null && rid != msg.rid) {
                        controller.postMessage(
                            LiveMsgItem().apply {
                                type = 0
                                from = msg.from
                                body = msg.text
                            }
                        )
                    }
                }
                controller.roomState.room.barrageBus().emit(BarrageUiState(msg))
            }
            is WishGiftChangeEvent -> LiveRoomController.wishGiftMutex.withLock {
                controller.roomState.room.wishGifts.clear()
                controller.roomState.room.wishGifts.addAll(
                    event.event.wishGifts.orEmpty().map { item ->
                        GiftItemHolder(
                            GiftItemBean(
                                gid = item.gid.toString(),
                                name = item.name,
                                price = item.price,
                                image = item.image,
                            )
                        ).apply {
                            // Each gift's declare text becomes the initial value of its text
                            // field.
                            setState(TextFieldValue(item.declare))
                        }
                    }
                )
            }
        }
    }
}
