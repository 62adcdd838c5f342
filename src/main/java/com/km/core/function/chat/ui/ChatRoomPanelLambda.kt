/*
 * Draws the in-room overlay of a voice room from one `ChatState.ChatPanelState` snapshot, stacking
 * five layers in a full-size Box: the seat column, the fan-club banner, the bottom bar, the top
 * bar and the rank/notice row. The Box draws its children in declaration order, so later layers
 * paint over earlier ones where they overlap. Every tap is handed to `actions` or
 * `micActionListener`, and the close tap also receives `exitState`. The only local state is the
 * banner's timed flag and the notice dialog's open flag, both held with `remember`.
 */
package com.km.core.function.chat.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.chat.ChatState
import app.chat.nick.UserNick
import app.room.role.RoomRole
import app.welvilio.ui.followStatusButton
import app.fans2.JoinBanner
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import app.chat.rank.MicActionListener
import app.chat.rank.MicSeatPanel
import app.userhead.UserHead
import com.km.core.R
import com.km.core.function.chat.ui.dialog.RoomNoticeDialog2
import live.seat.SeatState
import room.panel.RoomPanel

/**
 * The in-room page of a voice room over its background and message list: the top bar (owner,
 * room name and number, the fan-club button, audience, close), the fan-club invitation a minute
 * in, the rank and notice entries under it, the mic seats down the right side
 * (seat 0 the owner's, the others [MicSeatPanel]) with the "applying" mark while a seat request
 * waits, and the bottom tool bar (input, seat management or the user's own mic, tools, red packet,
 * gift). Taps go to the room's [ChatRoomManagePanel.RoomEventListener] and the seats'
 * [MicActionListener] as the room screen wires them.
 */
object ChatRoomPanelLambda {

    /**
     * These styles are shared at object level so they are not rebuilt on every recomposition;
     * `whiteText` styles the audience count and `pillText` styles the rank and notice pill labels.
     */
    private val whiteText = TextStyle(color = Color.White, fontSize = 12.sp)
    private val pillText = TextStyle(color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)

    /**
     * The opt-in is required because `basicMarquee`, used on the room name, is an experimental
     * foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun RoomPanel(
        state: ChatState.ChatPanelState,
        roomName: String,
        actions: ChatRoomManagePanel.RoomEventListener,
        micActionListener: MicActionListener,
        exitState: MutableState<Boolean>,
        modifier: Modifier = Modifier,
    ) {
        // Children are placed with `align` inside this Box rather than in a flow, so the top bar,
        // seats and bottom bar can overlap; the 5dp top padding is applied before the size fill,
        // which shifts every layer down.
        Box(modifier = modifier.padding(top = 5.dp).fillMaxSize()) {
            // Seats: the owner's first, then the others, in a scrolling column on the right.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .width(110.dp)
                    .padding(top = 60.dp, bottom = 56.dp)
            ) {
                // The 50dp bottom padding keeps the last seat clear of the 25dp "applying" pill
                // aligned at the Box's bottom end. The vertical scroll lets any number of seats
                // overflow the box. `spacedBy(30.dp)` also applies between the spacers and the
                // seats.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 50.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(30.dp)
                ) {
                    // With the 30dp spacing, the first seat starts 35dp below the top of the
                    // column.
                    Spacer(Modifier.height(5.dp))
                    // Seats are laid out by list position with no key, so index 0 is always
                    // treated as the owner's seat. An empty list leaves only the two spacers.
                    state.seats.forEachIndexed { index, seat ->
                        if (index == 0) {
                            // Tapping the owner seat calls `micActionListener.onCancel()` with no
                            // ripple, because `indication` is null.
                            OwnerSeat(
                                Modifier
                                    .padding(start = 30.dp, bottom = 25.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = { micActionListener.onCancel() }
                                    ),
                                seat
                            )
                        } else {
                            // Non-owner seats are drawn by `MicSeatPanel`, which gets the same
                            // listener and a 35dp start inset against the owner's 30dp.
                            MicSeatPanel(Modifier.padding(start = 35.dp), seat, micActionListener)
                        }
                    }
                    // Together with the 30dp spacing, this leaves 70dp below the last seat, so the
                    // final seat can scroll above the bottom padding.
                    Spacer(Modifier.height(40.dp))
                }
                // A seat request waits for the owner (the view model's pending flag).
                if (state.sending) {
                    // The pill sits at the seat box's bottom end, inside the column's 50dp bottom
                    // padding. `RoundedCornerShape(50)` is a percentage, so the ends are fully
                    // round.
                    Row(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.BottomEnd)
                            .height(25.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color.Black.copy(alpha = 0.36f))
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is decorative (its content description is null); the text comes
                        // from the `applying` string resource.
                        Image(painterResource(R.drawable.video_icon_time), null, Modifier.size(17.dp))
                        Spacer(Modifier.width(2.dp))
                        Text(stringResource(R.string.applying), style = TextStyle(color = Color.White, fontSize = 14.sp))
                    }
                }
            }

            // A minute after entering, for 20 s: the invitation to join the owner's fan club, for
            // others than the owner who neither follow nor belong to it.
            var joinTipShown by remember { mutableStateOf(false) }
            // The `Unit` key runs this once per time `RoomPanel` enters composition; leaving
            // composition cancels it, and re-entering restarts the full 60 s wait. The banner is
            // visible from 60 s to 80 s.
            LaunchedEffect(Unit) {
                delay(60_000)
                joinTipShown = true
                // A banner tap before the 80 s mark hides the banner but does not cancel this
                // coroutine. The later write of false then changes nothing.
                delay(20_000)
                joinTipShown = false
            }
            // All four conditions must hold, and `level <= 0` also admits negative levels. For
            // example, a non-owner who is not following and has level 0 sees the banner at 60 s.
            // The same user at level 3 never sees it.
            if (joinTipShown && state.mode != RoomRole.RoomOwner && !state.pagination.isFocus && state.pagination.level <= 0) {
                // The tap hides the banner at once and then passes the whole `pagination` object
                // to `onUserBlock`.
                JoinBanner(
                    modifier = Modifier.align(Alignment.BottomStart).padding(start = 12.dp, bottom = 64.dp),
                    onClick = {
                        joinTipShown = false
                        actions.onUserBlock(state.pagination)
                    }
                )
            }

            // Bottom tool bar.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 4.dp)
                    .height(56.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            ) {
                // The left group and the right group are aligned independently in the same
                // 56dp-high Box.
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The input pill has a fixed 80×36dp size; tapping it calls `actions.onMute()`
                    // with no ripple.
                    Box(
                        modifier = Modifier
                            .size(80.dp, 36.dp)
                            .background(Color.Black.copy(alpha = 0.36f), RoundedCornerShape(18.dp))
                            .padding(horizontal = 10.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { actions.onMute() }
                            )
                    ) {
                        // The draft, converted with `toString()`, is shown whenever it is
                        // non-empty; otherwise the hint resource appears. Either way, the text is
                        // cut to one line with an ellipsis inside the 80dp pill.
                        val inputText = if (state.draftText.isNotEmpty()) {
                            state.draftText.toString()
                        } else {
                            stringResource(R.string.chat_room_input_tips)
                        }
                        Text(
                            inputText,
                            modifier = Modifier.align(Alignment.Center),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp, textAlign = TextAlign.Center)
                        )
                    }
                    // Seat management for the owner and managers, with a dot while requests wait.
                    if (ChatRoomManagePanel.IsOwnerOrManager(state).invoke()) {
                        // This wrapping Box lets the red dot be aligned to the mic icon's top-end
                        // corner.
                        Box {
                            Image(
                                painterResource(R.drawable.video_bottom_icon_micro),
                                null,
                                Modifier
                                    .size(36.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = { actions.onMenuOpen() }
                                    )
                            )
                            // Comparing to `true` treats a missing `MicSeat` entry (a null lookup)
                            // the same as false, so no dot is drawn.
                            if (state.panels[RoomPanel.MicSeat] == true) {
                                Box(
                                    Modifier
                                        .align(Alignment.TopEnd)
                                        .size(8.dp)
                                        .background(Color.Red, CircleShape)
                                )
                            }
                        }
                    }
                    // The user's own mic, once on a seat.
                    val mySeat = state.selectedSeat
                    // The toggle needs both a selected seat and the access check; a user with no
                    // seat gets no toggle, whatever their role.
                    if (mySeat != null && ChatRoomManagePanel.IsOwnerOrHasAccess(state).invoke()) {
                        // The button object is created on each recomposition and renders according
                        // to the seat's `active` flag.
                        ChatRoomManagePanel.MicToggleButton(actions).renderToggleButton(mySeat.active)
                    }
                }
                // Icons run from left to right: the optional games icon, then more, red packet and
                // gift, each 8dp apart.
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The games entry shows only while the room has games (ChatRoomApi.getGameList).
                    if (state.games.isNotEmpty()) {
                        ToolIcon(R.drawable.live_bottom_game) { actions.onMicToggle() }
                    }
                    // Each `ToolIcon` forwards its tap straight to the single listener method
                    // given, with no arguments.
                    ToolIcon(R.drawable.ic_live_more) { actions.onRoomStart() }
                    ToolIcon(R.drawable.live_red_packet_icon) { actions.onReport() }
                    ToolIcon(R.drawable.bottom_bar_more_gift) { actions.onShare() }
                }
            }

            // Top bar: the owner, the room's name and number, the audience and close.
            val owner = state.seats.firstOrNull()?.seat
            // `owner` is null when there are no seats or seat 0 holds no user. In that case the
            // avatar receives a null state and the number line shows 0.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the owner's avatar calls `actions.onPrivateChat()`.
                UserHead(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { actions.onPrivateChat() }
                        ),
                    state = owner?.headState
                )
                Spacer(Modifier.width(5.dp))
                Column {
                    // The name is capped at 78dp. The marquee scrolls only when the text is wider
                    // than that, and with `Int.MAX_VALUE` iterations it repeats indefinitely.
                    Text(
                        roomName,
                        modifier = Modifier
                            .widthIn(max = 78.dp)
                            .basicMarquee(iterations = Int.MAX_VALUE),
                        maxLines = 1,
                        style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    )
                    Spacer(Modifier.height(3.dp))
                    // This line shows the owner's `index` value, falling back to 0 with no owner,
                    // so an empty seat 0 renders "0".
                    Text(
                        (owner?.index ?: 0).toString(),
                        style = TextStyle(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Medium)
                    )
                }
                // Others than the owner get the follow / fan-club button with their standing.
                if (state.mode != RoomRole.RoomOwner) {
                    Spacer(Modifier.width(5.dp))
                    // The button gets the `pagination` state, and whatever value it reports on
                    // click is passed on to `onUserClick`.
                    followStatusButton(state = state.pagination, onClick = { actions.onUserClick(it) })
                }
                // The weighted spacer takes all remaining width, pushing the audience group and
                // the close icon to the right edge.
                Spacer(Modifier.weight(1f))
                // A tap anywhere in the audience group, on the avatars or the count, calls
                // `actions.onFollow()`.
                Row(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { actions.onFollow() }
                    ),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The audience avatars scroll horizontally within at most 100dp; their items
                    // come from the `RoomContentList` built for this state.
                    LazyRow(
                        modifier = Modifier.widthIn(max = 100.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        content = ChatRoomManagePanel.RoomContentList(state)
                    )
                    Box(
                        modifier = Modifier
                            .height(24.dp)
                            .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(50))
                            .padding(horizontal = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The count is the full size of `peers`, not just the number of avatars
                        // that fit in the row.
                        Text(state.peers.size.toString(), style = whiteText.copy(fontWeight = FontWeight.Medium))
                    }
                }
                Spacer(Modifier.width(5.dp))
                // The close icon's click handler is the `CallbackAction6` object itself, built
                // with the state, the listener and `exitState`.
                Image(
                    painterResource(R.drawable.live_nav_icon_close_def),
                    null,
                    Modifier
                        .size(25.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = ChatRoomManagePanel.CallbackAction6(state, actions, exitState)
                        )
                )
            }

            // Under the top bar: the room's rank, and its notice when it has one.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 12.dp, top = 55.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Here the padding follows `clickable`, so the whole pill, including its 8dp
                // sides, responds to a tap and calls `onSettingsOpen()`.
                Row(
                    modifier = Modifier
                        .height(24.dp)
                        .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(50))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { actions.onSettingsOpen() }
                        )
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painterResource(R.drawable.live_icon_ranking_def), null, Modifier.size(11.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(stringResource(R.string.live_text_rank), style = pillText)
                }
                // The notice entry needs a non-null dialog with either text or an image URL. A
                // notice with an empty `content` and an empty `imageUrl` shows no pill.
                val notice = state.dialog
                if (notice != null && (notice.content.isNotEmpty() || notice.imageUrl.isNotEmpty())) {
                    // Because this state is remembered inside the condition, it is discarded when
                    // the notice becomes empty. When a notice returns, its dialog starts closed.
                    var showNotice by remember { mutableStateOf(false) }
                    Box(
                        modifier = Modifier
                            .height(24.dp)
                            .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(50))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { showNotice = true }
                            )
                            .padding(horizontal = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(stringResource(R.string.room_notice), style = pillText)
                    }
                    // Both the outside-dismiss request and the dialog's `back` callback clear the
                    // same flag, so either one closes the dialog.
                    if (showNotice) {
                        Dialog(onDismissRequest = { showNotice = false }) {
                            // Empty URLs are filtered out, so a text-only notice passes an empty
                            // caption list. The dialog is read-only, and link selections are
                            // forwarded to `onLinkClick`.
                            RoomNoticeDialog2.eventHost(
                                content = notice.content,
                                caption = listOf(notice.imageUrl).filter { it.isNotEmpty() },
                                editable = false,
                                back = { showNotice = false },
                                selection = { actions.onLinkClick(it) }
                            )
                        }
                    }
                }
            }
        }
    }

    /** Seat 0: the owner's avatar and name. */
    @Composable
    private fun OwnerSeat(modifier: Modifier, seat: SeatState) {
        // Only the seat's `headState` and `nickState` are read; when `seat.seat` is null both
        // receive null.
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            UserHead(modifier = Modifier.size(44.dp), state = seat.seat?.headState)
            // `requiredWidthIn` caps the nickname at 75dp even if the parent offers more or less
            // width.
            UserNick(
                state = seat.seat?.nickState,
                modifier = Modifier.requiredWidthIn(max = 75.dp),
                style = TextStyle(color = Color.White, fontSize = 10.sp),
            )
        }
    }

    /**
     * `icon` is a drawable resource id. Each icon is 36dp, shows no ripple and remembers its own
     * interaction source per call site.
     */
    @Composable
    private fun ToolIcon(icon: Int, onClick: () -> Unit) {
        Image(
            painterResource(icon),
            null,
            Modifier
                .size(36.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
        )
    }
}
