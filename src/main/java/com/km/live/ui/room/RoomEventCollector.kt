/*
 * Turns incoming room signals into state changes on the live room view models and shared managers.
 * RoomEventCollector plays a gift effect for red-packet entries of the live room type, and
 * RoomEventFlowCollector pipes a RoomViewModel's events into its own eventSink.
 * LiveRoomEventCollector dispatches each RoomEvent by subtype to the view model, PartyHostManager,
 * PkMatchManager, ToolPanelBus or the barrage holder, and adds chat lines through addMessage. The
 * four PK branches share viewModel.lastSeq as an ordering gate: an event whose seq is below it is
 * dropped, and otherwise lastSeq is raised to that seq first.
 */
package com.km.live.ui.room

import com.km.core.function.room_common.RoomTypeEnum
import kotlinx.coroutines.flow.FlowCollector
import redpacket2.RedPacketEntry
import app.welvilio.ui.FocusButtonAndWelviLioState
import kotlinx.coroutines.sync.withLock
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftItemHolder
import app.invite.HostInvitePartyState
import app.invite.PartyHostManager
import app.live.pk.PkEndReason
import app.live.pk.PkMatchManager
import app.live.pk.PkPhase
import app.rallevik.CompetitorCountdown
import app.rallevik.RalleVikType
import app.room.event.BlackedByRoomOwner
import app.liveroom2.LiveRoomManager
import app.room.event.BulletinChangeEvent
import app.room.event.ChannelTokenEvent
import app.fans2.VideoResolution
import com.km.core.room.model.LiveRoomTokenResult
import io.agora.rtc2.Constants
import servicehub.ServiceHolder
import app.room.event.FanClubEvent
import app.room.event.LineApplyMicNumDuplicateEvent
import app.room.event.LineApplyMicNumEvent
import app.room.event.LineInviteAltEvent
import app.room.event.LineInviteEvent
import app.room.event.LineListEvent
import app.room.event.MicEventWrapper
import app.room.event.MicIndexEvent
import app.room.event.PkCloseMicEvent
import app.room.event.PkDeclineInviteEvent
import app.room.event.PkEndEvent
import app.room.event.PkGameEvent
import app.room.event.PkInviteEvent
import app.room.event.RedPacketRecvEvent
import app.room.event.RedPacketSendEvent
import app.room.event.RoomBarrageEvent
import app.room.event.RoomBarrageHolder
import app.room.event.RoomEvent
import app.room.event.RoomMsgInfoEvent
import app.room.event.WishGiftChangeEvent
import app.fans2.BarrageType
import barrage.state.BarrageUiState
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioIcon
import com.km.core.function.room_common.room_side_tool_panel.ToolPanelBus
import com.km.core.room.model.LiveMsgItem
import com.km.live.R
import fans.upgrade.FansLevelUpgradeState
import app.context.AppContextHolder
import session.UserSession
import app.navigation.showToast
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Entries whose sequence equals RoomTypeEnum.Live.code play a gift effect from their source; any
 * other sequence is ignored.
 */
class RoomEventCollector(private val fragment: LiveHostFragment) : FlowCollector<RedPacketEntry> {

    override suspend fun emit(value: RedPacketEntry) {
        handleRoomEvent(value)
    }

    private suspend fun handleRoomEvent(event: RedPacketEntry) {
        if (event.sequence == RoomTypeEnum.Live.code) {
            fragment.viewModel.playGiftEffect(event.source)
        }
    }
}

/**
 * Suspends while state.events keeps emitting and returns only when that flow completes or the
 * caller is cancelled.
 */
class RoomEventFlowCollector(private val state: RoomViewModel) {
    suspend operator fun invoke() {
        state.events.collect(state.eventSink)
    }
}

/**
 * A return inside a branch ends handling of that one event only, and later events are still
 * processed. Subtypes without a branch fall to else and are ignored.
 */
class LiveRoomEventCollector<T>(private val viewModel: LiveRoomViewModel) : FlowCollector<RoomEvent> {

    /**
     * Only the FanClubEvent branch calls this, so the cast holds; any other RoomEvent would throw
     * ClassCastException. A null icon becomes an empty string, and the other state fields are
     * copied unchanged.
     */
    private fun applyFansInfo(event: RoomEvent, state: FocusButtonAndWelviLioState): FocusButtonAndWelviLioState {
        val fans = (event as FanClubEvent).fanClubInfo
        return state.copy(
            level = fans.lv,
            icon = fans.icon ?: "",
        )
    }

    override suspend fun emit(event: RoomEvent) {
        when (event) {
            is MicEventWrapper -> viewModel.handleMicEvent(event.micEvent)
            is FanClubEvent -> {
                val fanClubInfo = event.fanClubInfo
                var msg: String = ""
                // Only the signed-in user's own change updates the fans state, the upgrade panel
                // and the myself record; the chat line below is built for anyone's change.
                if (fanClubInfo.uid == UserSession.getUid()) {
                    viewModel.updateFansState { applyFansInfo(event, it) }

                    // Needs a prior level above 0 and a new one above 1. For example, before_lv 2
                    // to lv 3 shows the panel, but joining from -1 to 1 does not. Null benefits
                    // give an empty privilege list.
                    if (fanClubInfo.before_lv > 0 && fanClubInfo.lv > 1) {
                        viewModel.setFansLevelUpgrade(
                            FansLevelUpgradeState(
                                level = fanClubInfo.lv,
                                privilegeList = (fanClubInfo.benefits ?: emptyList()).map { item ->
                                    WelviLioIcon(iconName = item.text, iconUrl = item.image)
                                },
                            )
                        )
                    }

                    (viewModel.joinRoomResult.value?.myself)?.let {
                        // Written on the current myself object in place, with no new value
                        // assigned to joinRoomResult; nothing is written when there is no join
                        // result or no myself.
                        it.fansLv = fanClubInfo.lv
                        it.fansIcon = fanClubInfo.icon
                        it.fansBgColor = fanClubInfo.bg_color
                    }
                }
                // Checked in order, and only when the level rises. Going from 2 to 3 gives the
                // upgrade text, and -1 to 1 gives the joined text on any client. Going from 0 to 1
                // gives the light-up text only on the local host; a viewer gets no text.
                if (fanClubInfo.lv > fanClubInfo.before_lv) {
                    if (fanClubInfo.before_lv >= 1) {
                        // 升级
                        msg = String.format(UserSession.getString(R.string.fan_club_change_msg_text), fanClubInfo.nick, fanClubInfo.lv)
                    } else if (fanClubInfo.before_lv == -1 && fanClubInfo.lv > 0) {
                        // 刚加入粉丝团
                        msg = String.format(UserSession.getString(R.string.fan_club_join_msg_text), fanClubInfo.nick)
                    } else if (viewModel.isLocalHost) {
                        // 粉丝团点亮
                        if (fanClubInfo.before_lv == 0 && fanClubInfo.lv > 0) {
                            // 加入并点亮
                            msg = String.format(UserSession.getString(R.string.fan_club_lightup_msg_text), fanClubInfo.nick)
                        }
                    }
                    // msg stays empty when no case matched, so no chat item is added.
                    if (msg.length > 0) {
                        viewModel.addMessage(LiveMsgItem().apply {
                            type = 6
                            body = msg
                        })
                    }
                }
            }
            is ChannelTokenEvent -> {
                // A token for this room's anchor's channel is the room's own: the anchor joins it
                // as broadcaster, viewers as audience. One for another anchor's channel (the PK
                // opponent's) is where TokenCollectJob relays the anchor's stream.
                val info = event.info ?: LiveRoomTokenResult(token = event.token, channelName = event.channelName)
                // A null anchor counts as the owner. With owner 100 and anchor 200, the token is
                // only stored in channelToken.
                if ((info.anchor ?: viewModel.getOwnerUid()) == viewModel.getOwnerUid()) {
                    viewModel.defaultChannelToken.value = info
                    // The join uses the event's own token and channelName whichever source info
                    // came from, and passes the PX720 ordinal.
                    ServiceHolder.getService().joinChannel(
                        if (viewModel.isLocalHost) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE,
                        event.token,
                        event.channelName,
                        viewModel.isLocalHost,
                        VideoResolution.PX720.ordinal,
                        false
                    )
                } else {
                    viewModel.channelToken.value = info
                }
            }
            is LineListEvent -> { PartyHostManager.syncRoomLines(event.roomLineList) }
            is LineInviteAltEvent -> {
                // Missing sender fields become 0 or an empty string, and a null waitSecond becomes
                // 0, so a state is pushed even when from is null.
                PartyHostManager.updateInviteState(
                    HostInvitePartyState(
                        rid = event.roomLineInvite.from?.rid ?: 0,
                        uid = event.roomLineInvite.from?.uid ?: 0,
                        nick = event.roomLineInvite.from?.nick ?: "",
                        countDownSec = event.roomLineInvite.waitSecond ?: 0
                    )
                )
            }
            is LineInviteEvent -> {
                AppContextHolder.getContext().showToast(
                    AppContextHolder.getContext().getString(R.string.s_decline_your_invite, event.roomLineInvite.from?.nick ?: "")
                )
            }
            is LineApplyMicNumDuplicateEvent -> {
                PartyHostManager.declineApply()
            }
            is LineApplyMicNumEvent -> {
                PartyHostManager.stateHolder.position = event.roomLineApplyMicNum.num
            }
            is PkGameEvent -> {
                // The check-and-set on lastSeq and all PK updates below run under eventMutex, so
                // two game events cannot interleave. PkDeclineInviteEvent uses lineMutex instead,
                // and the end and invite branches take no lock.
                viewModel.eventMutex.withLock {
                    // An equal seq passes: with lastSeq 7, seq 6 is dropped, while 7 or 8 is
                    // processed and stored.
                    if (event.roomPkGame.seq >= viewModel.lastSeq.value) { // 保证消息时序性
                        viewModel.lastSeq.value = event.roomPkGame.seq
                        // 当前PK对手不在列表中时重置PK
                        val roomInfo = viewModel.joinRoomResult.value?.rinfo
                        // With pkRid 300, a list without uid 300 resets PK. With no room info, the
                        // null pkRid matches no uid, so any non-null list resets it. A null list
                        // never resets, and pkRid 0 skips the check.
                        if (roomInfo == null || roomInfo.pkRid != 0) {
                            val list = event.roomPkGame.list?.filter {
                                viewModel.joinRoomResult.value?.rinfo?.pkRid == it.uid
                            }
                            if (list?.size == 0) {
                                viewModel.resetPk(viewModel.roomId)
                            }
                        }
                        (event.roomPkGame.list ?: emptyList()).filter { it.uid != viewModel.roomId }.forEach {
                                // Only the first opponent seen fills pkAnchorFlow, and later ones
                                // do not replace it; entries whose uid equals roomId are left out.
                                if (viewModel.pkAnchorFlow.value == null) {
                                    viewModel.pkAnchorFlow.emit(it)
                                }
                                if (!viewModel.isPkRunning.value) {
                                    viewModel.markPkAnchor(it.uid)
                                }
                            }
                        // The start message goes only to viewers, and only on entering PkStage.
                        // This works because pkStepState is updated after these checks; moving
                        // that update earlier would suppress the message.
                        if (event.roomPkGame.step == PkPhase.PkStage.code) {
                            if (!viewModel.isLocalHost) {
                                if (viewModel.pkStepState.value != PkPhase.PkStage.code) {
                                    viewModel.addMessage(
                                        LiveMsgItem().apply {
                                            type = 4
                                            body = String.format(UserSession.getString(R.string.pk_start), viewModel.pkAnchorFlow.value?.nick)
                                        }
                                    )
                                }
                            }
                        } else if (event.roomPkGame.step == PkPhase.PunishStage.code) {
                            // This room's score comes from its own uid entry and the opponent's
                            // from the first other entry, each 0 when absent. For example, 120
                            // against 80 gives the win text, while 50 against 50 or a null list
                            // gives the tie text.
                            val positive = event.roomPkGame.list?.filter { it.uid == viewModel.roomId }?.firstOrNull()?.score ?: 0
                            val post = event.roomPkGame.list?.filter { it.uid != viewModel.roomId }?.firstOrNull()?.score ?: 0
                            // Unlike the start message, this line is added on every PunishStage
                            // event that passes the gate, for host and viewers alike.
                            viewModel.addMessage(
                                LiveMsgItem().apply {
                                    type = 4
                                    body = if (positive == post)
                                        UserSession.getString(R.string.pk_tie)
                                    else if (positive > post)
                                        UserSession.getString(R.string.pk_win)
                                    else
                                        UserSession.getString(R.string.pk_lose)
                                }
                            )
                        }
                        // The step is stored only after the messages above have compared against
                        // the old one.
                        viewModel.pkStepState.value = event.roomPkGame.step
                        PkMatchManager.applyGameUpdate(event.roomPkGame)
                    }
                }
            }
            is PkEndEvent -> {
                // Same gate as the game branch, but without a lock; lastSeq is raised before any
                // end handling.
                if (event.roomPkEnd.seq >= viewModel.lastSeq.value) {
                    viewModel.lastSeq.value = event.roomPkEnd.seq
                    // Only a PK or live cancel on the local host adds text or restarts matching;
                    // every other case goes straight to syncPkState.
                    if (event.roomPkEnd.type == PkEndReason.PkCancel.code || event.roomPkEnd.type == PkEndReason.LiveCancel.code) {
                        if (viewModel.isLocalHost) {
                            // Text is added only when the trigger id differs from the room id;
                            // mode 1 also restarts matching before its text is chosen.
                            if (event.roomPkEnd.triggerRid != viewModel.roomId) {
                                viewModel.addMessage(
                                    LiveMsgItem().apply {
                                        type = 4
                                        body = (if (event.roomPkEnd.mode == 1) {
                                            PkMatchManager.refreshPk()
                                            UserSession.getString(R.string.pk_cancel_and_restart_match)
                                        } else {
                                            UserSession.getString(R.string.pk_cancel)
                                        })
                                    }
                                )
                            } else {
                                // When this room triggered the cancel, no text is added, and
                                // matching restarts only when fromEnd is 2.
                                if (event.roomPkEnd.fromEnd == 2) {
                                    PkMatchManager.refreshPk()
                                }
                            }
                        }
                    }
                    viewModel.syncPkState()
                }
            }
            is PkInviteEvent -> {
                // lastSeq is raised before from is checked, so an invite without a sender still
                // moves the gate but sets no match state.
                if (event.roomPkInvite.seq >= viewModel.lastSeq.value) {
                    viewModel.lastSeq.value = event.roomPkInvite.seq
                    // A type of 0 maps to RalleVikType.Match and any other type to Invite; a null
                    // head image becomes an empty string.
                    PkMatchManager.setMatchState(
                        event.roomPkInvite.from?.let {
                            CompetitorCountdown(
                                type = if (event.roomPkInvite.type == 0) RalleVikType.Match else RalleVikType.Invite,
                                competitorHeadUrl = it.headImg ?: "",
                                competitorId = it.uid,
                                initialCountdown = event.roomPkInvite.waitSecond
                            )
                        } ?: return
                    )
                }
            }
            is PkDeclineInviteEvent -> {
                viewModel.lineMutex.withLock {
                    if (event.roomPkDeclineInvite.seq >= viewModel.lastSeq.value) {
                        viewModel.lastSeq.value = event.roomPkDeclineInvite.seq
                        // A null uid returns inside withLock, which still releases lineMutex,
                        // after lastSeq was already raised.
                        PkMatchManager.removeInvite(event.roomPkDeclineInvite.uid ?: return)
                    }
                }
            }
            is PkCloseMicEvent -> {
                // A null status returns before refreshState, so the previous status stays and no
                // refresh happens.
                viewModel.pkCloseMicStatus.value = event.roomPkCloseMic.status ?: return
                viewModel.refreshState()
            }
            is MicIndexEvent -> {
                // The same index goes first to ToolPanelBus as an unread count, then to
                // micIndexFlow.
                ToolPanelBus.emitUnreadCount(event.index)
                viewModel.micIndexFlow.emit(event.index)
            }
            is BulletinChangeEvent -> viewModel.updateBulletin(event.bulletin.bulletin ?: "", event.bulletin.bulletin_pic ?: "")
            is RedPacketSendEvent -> viewModel.handleRedPacketSend(event.event)
            is RedPacketRecvEvent -> viewModel.handleRedPacketRecv(event.event)
            is RoomMsgInfoEvent -> viewModel.handleRoomMsgInfo(event.roomMsgInfo)
            is WishGiftChangeEvent -> {
                // The list is replaced as a whole, so a null wishGifts leaves it empty. Each gid
                // becomes the string id, price becomes the rank, and declare becomes the holder's
                // text state.
                viewModel.wishGiftHolders().clear()
                viewModel.wishGiftHolders().addAll(
                    (event.wishGift.wishGifts ?: emptyList()).map {
                        GiftItemHolder(
                            GiftItemBean(
                                id = it.gid.toString(),
                                name = it.name,
                                rank = it.price,
                                url = it.image
                            )
                        ).apply { state = TextFieldValue(it.declare) }
                    }
                )
            }
            is RoomBarrageEvent -> {
                // A ROOM barrage from another room is dropped before reaching barrageHolder.
                if (event.roomBarrage.type == BarrageType.ROOM.code && viewModel.roomId != event.roomBarrage.rid) {
                    return
                } else if (event.roomBarrage.type == BarrageType.PLATFORM.code && viewModel.roomId != event.roomBarrage.rid) {
                    // A PLATFORM barrage from another room also becomes a type 0 chat line with
                    // its sender and text.
                    viewModel.addMessage(LiveMsgItem().apply {
                        type = 0
                        from = event.roomBarrage.from
                        body = event.roomBarrage.text
                    })
                }
                viewModel.barrageHolder.submitBarrage(BarrageUiState(event.roomBarrage))
            }
            is BlackedByRoomOwner -> {
                // The owner blacked this viewer out of the room (IM 10411, status 2; the controller
                // showed the toast): the room is left here too and its page closes.
                LiveRoomManager.getInstance().setMuted(true)
            }
            is RoomBarrageHolder -> {
                if (viewModel.roomId == event.roomBarrage?.rid && event.roomBarrage?.type != BarrageType.BLIND_BOX.code) {
                    return
                }
            }
            else -> { }
        }
    }
}
