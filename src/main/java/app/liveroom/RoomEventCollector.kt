/*
 * Collects room events and applies each one to the live room controller's page state and voice
 * manager, in the order the flow delivers them. emit hands every event to handleEvent, and
 * handleEvent branches on the event's type. Most branches set one flag or call one controller
 * method. The seat-list event does the most work: under the controller's mic-list mutex it
 * refreshes up to nine seats, derives who is speaking, and sets the local and remote mic mute
 * states and the local voice role from the resulting seats. The end and kick events both leave the
 * room without notifying and then emit an empty gift event.
 */
package app.liveroom

import app.chat.input.MessageMode
import app.context.AppContextHolder
import app.navigation.openChatEndTips
import app.navigation.showToastRes
import com.km.core.R
import app.chat.input.ToolLaunchThrottle
import app.chat.nick.UserNickState
import app.room.event.ApplyMicRejectEvent
import app.room.event.BulletinChangeEvent
import app.room.event.ChannelTokenEvent
import app.room.event.InteractionEvent
import app.room.event.LiveEndEvent
import app.room.event.IntPairEvent
import app.room.event.MicIndexEvent
import app.room.event.MicStateListEvent
import app.room.event.RoomEvent
import app.room.event.RoomKickedEvent
import app.room.event.RoomMsgInfoEvent
import app.room.role.RoomRole
import app.userhead.UserHeadState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import live.seat.MicSeatState
import room.panel.RoomPanel
import session.UserSession
import voice.channel.ChannelConfig
import voice.channel.ChannelRole

/**
 * Applies the voice room's events (LiveChatController.events, from the room's IM group) to the
 * room page's state: the seat list, the room's settings and notice, the voice channel's token, the
 * seat-application and message-list red dots, and seat effects. LiveRoomController collects the
 * joined room's events into it.
 *
 * The room's end (the owner closed it) leaves the room and opens its end summary (ChatEndTips); a
 * kick out of the room leaves it too.
 * Events of the room with no page state behind them here (mic invites with their countdown,
 * room tasks, red packets, fan club, barrages, wish gifts) are not handled.
 */
object RoomEventCollector : FlowCollector<RoomEvent> {
    /**
     * Suspends until handleEvent finishes, so the next event is not handled until this one is
     * fully applied.
     */
    override suspend fun emit(value: RoomEvent) {
        handleEvent(value)
    }

    /**
     * Event types with no branch here fall through to the else branch and are ignored.
     */
    private suspend fun handleEvent(event: RoomEvent) {
        val controller = LiveRoomController
        when (event) {
            is RoomMsgInfoEvent -> {
                controller.updateRoomMsg(event.roomMsgInfo)
            }
            is IntPairEvent -> {
                // A positive count turns the message-list red dot on and zero or less turns it
                // off, so a first value of 3 shows the dot and 0 hides it.
                controller.roomState.chat.panels[RoomPanel.MsgList] = event.first > 0
            }
            is ChannelTokenEvent -> {
                // Joins the voice channel with the token from the event. A chat mode of RoomOwner
                // joins as Speaker, and every other mode joins as Listener.
                controller.voiceManager
                    .join(
                        ChannelConfig(
                            if (controller.roomState.chat.mode == RoomRole.RoomOwner) {
                                ChannelRole.Speaker
                            } else {
                                ChannelRole.Listener
                            },
                            channel = event.channelName,
                            token = event.token
                        ).toParams()
                    )
            }
            is BulletinChangeEvent -> controller.showBulletin(
                event.bulletin.bulletin ?: "",
                event.bulletin.bulletin_pic ?: ""
            )
            is MicIndexEvent -> {
                // Only a positive index turns the mic-seat dot on. Zero or a negative index leaves
                // the dot as it was and never clears it.
                if (event.index > 0) {
                    controller.roomState.chat.panels[RoomPanel.MicSeat] = true
                }
            }
            is MicStateListEvent -> LiveRoomController.micListMutex.withLock {
                // The signed-in user's uid, for the self checks below.
                val selfUid = UserSession.getUid()
                // Collects the occupants cleared from their seats in this pass, so they can be
                // checked against the final seat list below.
                val removedSeats = ArrayList<MicSeatState>()
                // Handles at most nine entries. The seats list must hold at least as many entries
                // as are handled here, or seats[index] fails.
                event.micStates.take(9).forEachIndexed { index, micState ->
                    val role: RoomRole = RoomRole.fromCode(micState.role)
                    // The first entry always fills or refreshes seat 0 and makes it visible. The
                    // admin-visibility and lock flags used for the other seats are not applied to
                    // seat 0.
                    if (index == 0) {
                        val state = controller.roomState.chat.seats[0]
                        val seat = state.seat
                        // The existing seat object is updated in place only when its index matches
                        // the event's uid. Otherwise a new seat state replaces it, with null head
                        // and nick strings turned into empty strings.
                        if (seat != null && seat.index == micState.uid) {
                            seat.role = role
                            seat.level = micState.charm
                            seat.score = micState.cpUid
                        } else {
                            state.seat = (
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
                        state.active = micState.micMuteOp == 1
                        state.visible = true
                    } else {
                        val state = controller.roomState.chat.seats[index]
                        state.active = micState.micMuteOp == 1
                        // For seats after the first, visibility comes from micMuteOpAdmin, muted
                        // comes from lock, and active comes from micMuteOp, each true only when
                        // the value is 1.
                        state.visible = micState.micMuteOpAdmin == 1
                        state.muted = micState.lock == 1
                        if (micState.uid == 0) {
                            // 空位
                            val seattt = state.seat
                            // If this now-empty seat was previously held by the signed-in user, an
                            // interaction send mode falls back to plain sending.
                            if (seattt?.index == selfUid) {
                                // 自己原在此麦位
                                // Leaving the mic also drops the interaction input mode back to
                                // plain message sending.
                                if (controller.roomState.chat.sendMode == MessageMode.INTERACTION) {
                                    controller.roomState.chat.sendMode = MessageMode.SEND_MSG
                                }
                            }
                            // The previous occupant, if any, is recorded before the seat is
                            // cleared.
                            state.seat?.also { remove ->
                                removedSeats.add(remove)
                            }
                            state.seat = null
                            state.speaking = false
                            state.seat?.score = 0
                        } else {
                            val seat = state.seat
                            // When the same uid is still on the seat, only its charm, role and
                            // score are refreshed. A new occupant gets a fresh seat state instead.
                            if (seat != null && seat.index == micState.uid) {
                                seat.level = micState.charm
                                seat.role = role
                                seat.score = micState.cpUid
                            } else {
                                state.seat = (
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
                                // Only when the signed-in user newly appears on a seat is the tool
                                // launch throttle reset.
                                if (micState.uid == selfUid) {
                                    ToolLaunchThrottle.reset()
                                }
                            }
                        }
                    }
                }
                // Runs as a second pass after all seats have been refreshed, because each seat is
                // compared with the seat before it. Seat 0 and empty seats are skipped. For
                // example, if seat 2 has score 1001 and seat 1's occupant index is 1001, seat 2 is
                // speaking. If seat 1 is empty, the comparison fails and seat 2 is not speaking.
                run {
                    val seats = controller.roomState.chat.seats
                    seats.forEachIndexed { index, seatState ->
                        if (index == 0 || seatState.seat == null) {
                            return@forEachIndexed
                        }
                        if (seatState.seat?.score != 0) {
                            seatState.speaking =
                                seatState.seat?.score == seats[index - 1].seat?.index
                        } else {
                            seatState.speaking = false
                        }
                    }
                }
                // The first seat whose occupant index equals the signed-in uid becomes the
                // selected seat, or null if the user holds no seat.
                val mySeat = controller.roomState.chat.seats.firstOrNull {
                    it.seat?.index == selfUid
                }
                controller.roomState.chat.selectedSeat = mySeat
                // Without a seat the user is muted and set to Listener. With a seat the sending
                // flag is cleared and the role becomes Speaker, before the per-seat mute pass
                // below.
                if (mySeat == null) {
                    controller.voiceManager.setMicMuted(true)
                    controller.voiceManager.setRole(ChannelRole.Listener)
                } else {
                    controller.roomState.chat.sending = false
                    controller.voiceManager.setRole(ChannelRole.Speaker)
                }
                // Each occupied seat mutes its occupant when canSpeak is false. The signed-in
                // user's own mic is muted locally, and other users are muted remotely by index.
                controller.roomState.chat.seats.forEach { state ->
                    state.seat.also { seat ->
                        if (seat != null) {
                            if (seat.index == selfUid) {
                                controller.voiceManager.setMicMuted(!state.canSpeak)
                            } else {
                                controller.voiceManager.setRemoteMuted(
                                    seat.index,
                                    !state.canSpeak
                                )
                            }
                        }
                    }

                }
                // A cleared occupant is muted remotely only if they hold no seat after this
                // update. For example, a user who moved from seat 3 to seat 5 still appears on
                // seat 5 and is not muted.
                removedSeats.forEach { seat ->
                    if (!controller.roomState.chat.seats
                            .filter { it.seat != null }
                            .map { it.seat?.index }
                            .contains(seat.index)
                    ) {
                        controller.voiceManager.setRemoteMuted(seat.index, true)
                    }
                }
            }
            // A rejected mic application clears the sending flag.
            ApplyMicRejectEvent -> {
                controller.roomState.chat.sending = false
            }
            is InteractionEvent -> {
                // Sets the nickname of the seat whose occupant index matches the event uid to the
                // resource name plus ".svga", so "x" becomes "x.svga". If no seat matches, nothing
                // changes.
                controller.roomState.chat.seats
                    .firstOrNull { it.seat?.index == event.uid }
                    ?.nickname = event.resource + ".svga"
            }
            is LiveEndEvent -> {
                // The owner closed the room: it is left, its page closes and the room's end
                // summary opens.
                controller.exitRoom(notify = false)
                // Runs after the room has been left. When the event carries no stats, every
                // summary value is passed as null.
                controller.emitEmptyGiftEvent(controller.scope)
                // Each stats value is read with a safe call, so a missing stats object yields
                // nulls rather than failing.
                val stats = event.data.stats
                controller.openEndSummary(
                    stats?.liveTime, stats?.diamonds, stats?.userDiamonds,
                    stats?.senders, stats?.receivers, stats?.spectators
                )
            }
            is RoomKickedEvent -> {
                // The owner or a manager sent the user out of the room: it is left and its page
                // closes.
                showToastRes(AppContextHolder.getContext(), R.string.you_be_kicked_from_room)
                // The toast is shown first. Leaving the room and emitting the empty gift event
                // then follow in the same order as for the room's end.
                controller.exitRoom(notify = false)
                controller.emitEmptyGiftEvent(controller.scope)
            }
            else -> Unit
        }
    }
}
