/*
 * Draws one 44 dp mic seat and routes taps on it. The SeatState (occupant, muted, canSpeak,
 * visible, position) and the role, mic mode, own seat and on-mic flag read through .current decide
 * what shows: a speaking animation, an avatar or empty circle, level and nick labels, and a number
 * badge with a voice icon. A tap either calls MicActionListener directly, opens one of three
 * confirm dialogs, or toggles a popup menu whose items depend on role and occupancy. The popup's
 * visibility lives in one MutableTransitionState that is changed only through toggle(), which
 * ignores calls while a fade is still running.
 */
package app.chat.rank

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.km.core.R.drawable
import com.km.core.R.string
import live.seat.SeatState
import app.chat.defaultFlag
import app.chat.defaultMode
import app.chat.defaultPlayer
import app.chat.defaultRoomType
import app.chat.MicMode
import app.chat.nick.UserNick
import app.design.Theme
import app.media.ui.SvgaAsset
import app.media.ui.throttledClickable
import app.model.ConfirmDialog
import session.UserSession
import app.navigation.showToast
import app.room.role.RoomRole
import app.userhead.UserHead
import app.userhead.defaultProperties

/**
 * Shared by every seat: the default avatar properties, cropped to a circle.
 */
private val avatarLoadState = defaultProperties

/**
 * White 10 sp style shared by the level pill and the occupant's nick, so both labels under the
 * avatar match.
 */
private val micLabelTextStyle =
    TextStyle(
        color = Color.White,
        fontSize = 10.sp,
    )

/**
 * The outer box is fixed at 44 dp, but the 65 dp animation, the labels below and the badge column
 * to the right are sized or offset past it and draw outside those bounds.
 */
@Composable
fun MicSeatPanel(
    modifier: Modifier = Modifier,
    micSeatBean: SeatState,
    micInterface: MicActionListener,
) {
    Box(
        modifier = modifier.size(44.dp),
        contentAlignment = Alignment.Center
    ) {
        // These four values come from the surrounding composition; every branch below compares
        // them against RoomRole and MicMode, so they must be provided wherever this seat is used.
        val myRole = defaultMode.current
        val myMicSeat = defaultPlayer.current
        val micMode = defaultRoomType.current
        val isOnMic = defaultFlag.current
        val context = LocalContext.current

        //麦位特殊弹出菜单
        val popupVisibleMutableTransitionState = remember {
            // Starts hidden with current and target both false; remembered so the popup's open
            // state and any running fade survive recomposition.
            MutableTransitionState(false)
        }
        // The derivedStateOf blocks below are created once by remember; reading through this
        // updated state lets them see each new micSeatBean instead of the first one captured.
        val micSeatBeanRemember by rememberUpdatedState(newValue = micSeatBean)
        //是有麦位可点击对象
        val isHasMicTalker by remember {
            // A seat counts as occupied exactly when its seat object is non-null.
            derivedStateOf { micSeatBeanRemember.seat != null }
        }
        val isMicTalking by remember {
            // The == true comparison treats an empty seat as not talking rather than failing on
            // null.
            derivedStateOf { micSeatBeanRemember.seat?.speaking == true }
        }

        if (isHasMicTalker) {
            // Fades between 0 and 1 over 500 ms. The animation starts at its first target, so a
            // seat that is filled while its occupant is already speaking shows the animation at
            // full alpha at once.
            val animationAlpha by animateFloatAsState(
                targetValue = if (isMicTalking) 1f else 0f,
                animationSpec = tween(500),
                label = ""
            )
            SvgaAsset(
                modifier = Modifier
                    .graphicsLayer {
                        // Reading animationAlpha inside the layer block defers the read to the
                        // layer phase, so each animation frame updates the layer without
                        // recomposing the seat.
                        alpha = animationAlpha
                    }
                    .requiredSize(65.dp)
                    .align(Alignment.Center),
                fileName = "talk_room_avatar_bg.svga"
            )
        }

        // Opened when the user already holds another seat. Confirming calls onJoinOrLeaveMic with
        // true, plus a third argument that is true for every mode except FREE.
        var isShowSwitchMicConfirmDialog by remember { mutableStateOf(false) }
        if (isShowSwitchMicConfirmDialog) {
            ConfirmDialog.show(
                onDismissRequest = { isShowSwitchMicConfirmDialog = false },
                title = { Text(text = stringResource(string.switch_mic_confirm)) },
                dismissAction = { isShowSwitchMicConfirmDialog = false },
                confirmAction = {
                    micInterface.onJoinOrLeaveMic(
                        micSeatBean,
                        true,
                        micMode != MicMode.FREE
                    )
                    isShowSwitchMicConfirmDialog = false
                }
            )
        }

        // Opened for a Normal user outside FREE mode; its confirm makes the same onJoinOrLeaveMic
        // call as the switch dialog.
        var isShowApplyJoinMicConfirmDialog by remember { mutableStateOf(false) }
        if (isShowApplyJoinMicConfirmDialog) {
            ConfirmDialog.show(
                onDismissRequest = { isShowApplyJoinMicConfirmDialog = false },
                title = { Text(text = stringResource(string.apply_join_mic)) },
                dismissAction = { isShowApplyJoinMicConfirmDialog = false },
                confirmAction = {
                    micInterface.onJoinOrLeaveMic(
                        micSeatBean,
                        true,
                        micMode != MicMode.FREE
                    )
                    isShowApplyJoinMicConfirmDialog = false
                }
            )
        }

        // Opened from the popup's leave item; its confirm calls onJoinOrLeaveMic with false and no
        // third argument.
        var isShowLeaveMicConfirmDialog by remember { mutableStateOf(false) }
        if (isShowLeaveMicConfirmDialog) {
            ConfirmDialog.show(
                onDismissRequest = { isShowLeaveMicConfirmDialog = false },
                title = { Text(text = stringResource(string.leave_mic_confirm)) },
                dismissAction = { isShowLeaveMicConfirmDialog = false },
                confirmAction = {
                    micInterface.onJoinOrLeaveMic(micSeatBean, false)
                    isShowLeaveMicConfirmDialog = false
                }
            )
        }

        // Taking an empty seat: already on mic, switching from another seat, applying, or joining directly
        fun handleMicTapAction() {
            // Branch order sets priority. Being on mic wins even if a seat is also held, and the
            // apply dialog is reached only with no seat held. For example, a Normal user with no
            // seat in a non-FREE mode gets the apply dialog, while a Manager in the same state
            // joins directly.
            if (isOnMic) {
                showToast(context, string.is_on_mic_already)
            } else if (myMicSeat != null) {
                isShowSwitchMicConfirmDialog = true
            } else if (myRole == RoomRole.Normal && micMode != MicMode.FREE) {
                isShowApplyJoinMicConfirmDialog = true
            } else {
                micInterface.onJoinOrLeaveMic(micSeatBean, true)
            }
        }

        // A fresh interaction source with a null indication makes the whole seat tappable without
        // drawing a ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Tap routing: the user's own seat opens the popup, and any other occupant's
                    // seat goes to onJoinMic. An empty seat that is not muted goes through
                    // handleMicTapAction for a Normal user. Every other empty-seat case toggles
                    // the popup.
                    if (isHasMicTalker) {
                        val seatUser = micSeatBean.seat
                        // The occupant's index is compared with the session uid; the popup below
                        // uses the same test for isMySeat.
                        if (seatUser != null && seatUser.index == UserSession.getUid()) {
                            popupVisibleMutableTransitionState.toggle()
                        } else {
                            micInterface.onJoinMic(micSeatBean)
                        }
                    } else if (myRole == RoomRole.Normal && !micSeatBean.muted) {
                        handleMicTapAction()
                    } else {
                        popupVisibleMutableTransitionState.toggle()
                    }
                },
            contentAlignment = Alignment.TopCenter
        ) {
            // Keeping the Popup while either state is true lets the fade-out finish before it
            // leaves composition; it is removed only once both states are false.
            if (popupVisibleMutableTransitionState.currentState || popupVisibleMutableTransitionState.targetState) {
                Popup(
                    alignment = Alignment.CenterEnd,
                    offset = IntOffset(-with(LocalDensity.current) { 46.dp.roundToPx() }, 0),
                    onDismissRequest = { popupVisibleMutableTransitionState.toggle() },
                    properties = PopupProperties(focusable = true)
                ) {
                    AnimatedVisibility(
                        visibleState = popupVisibleMutableTransitionState,
                        enter = fadeIn(spring(stiffness = 1500f)),
                        exit = fadeOut(spring(stiffness = 1500f))
                    ) {
                        Row(
                            modifier = Modifier
                                .background(Color.White, RoundedCornerShape(12.dp))
                                .padding(horizontal = 5.dp),
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Managers and room owners get the lock item. Its click closes the
                            // popup first, then sends the opposite of the current muted flag. For
                            // example, a muted seat sends onMuteChanged(seat, false).
                            if (canLockMic(myRole)) {
                                // A muted (locked) seat shows the open-key icon and the unlock label;
                                // the item asks for the other state.
                                val isMuted = micSeatBean.muted
                                MicMenuItem(
                                    iconRes = if (isMuted) {
                                        drawable.video_icon_key_open
                                    } else {
                                        drawable.video_icon_key_close
                                    },
                                    textRes = if (isMuted) {
                                        string.unlock_mic_2
                                    } else {
                                        string.lock_mic
                                    },
                                    onClick = {
                                        popupVisibleMutableTransitionState.toggle()
                                        micInterface.onMuteChanged(micSeatBean, !isMuted)
                                    }
                                )
                            }

                            if (canSwitchMicOpen(myRole)) {
                                // When the seat's visible flag is false, the item shows the open
                                // icon and label and passes true to onSpeakingChanged; otherwise
                                // it shows close and passes false.
                                val openMic = !micSeatBean.visible
                                MicMenuItem(
                                    iconRes = if (openMic) {
                                        drawable.video_icon_micro_open
                                    } else {
                                        drawable.video_icon_micro_close
                                    },
                                    textRes = if (openMic) {
                                        string.open_mic
                                    } else {
                                        string.close_mic
                                    },
                                    onClick = {
                                        popupVisibleMutableTransitionState.toggle()
                                        micInterface.onSpeakingChanged(micSeatBean, openMic)
                                    }
                                )
                            }

                            // This item appears only on empty seats, and only for the two roles
                            // allowed by canInviteMic.
                            if (canInviteMic(myRole) && !isHasMicTalker) {
                                MicMenuItem(
                                    iconRes = drawable.video_icon_invite,
                                    textRes = string.invite_mic,
                                    onClick = {
                                        popupVisibleMutableTransitionState.toggle()
                                        micInterface.onLeaveMic(micSeatBean)
                                    }
                                )
                            }

                            // The same self-occupancy test as the tap handler, so the leave item
                            // appears only on the seat the popup was opened from by its own
                            // occupant.
                            val isMySeat = isHasMicTalker &&
                                micSeatBean.seat?.let { it.index == UserSession.getUid() } == true
                            // Leaving is not sent directly: the popup closes and the leave confirm
                            // dialog takes over.
                            if (isMySeat) {
                                LeaveMicMenuItem(
                                    onClick = {
                                        popupVisibleMutableTransitionState.toggle()
                                        isShowLeaveMicConfirmDialog = true
                                    }
                                )
                            }

                            // Managers on an empty seat reach the same join flow as a Normal
                            // user's direct tap, through handleMicTapAction.
                            if (!isHasMicTalker && myRole == RoomRole.Manager) {
                                GetMicMenuItem(
                                    onClick = {
                                        handleMicTapAction()
                                        popupVisibleMutableTransitionState.toggle()
                                    }
                                )
                            }
                        }
                    }
                }
            }

            // An empty seat draws a translucent theme-colored circle with a white border in place
            // of an avatar.
            if (!isHasMicTalker) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Theme.colors.text.copy(alpha = 0.2f), CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                )
            } else {
                UserHead(
                    modifier = Modifier.fillMaxSize(),
                    props = avatarLoadState,
                    state = micSeatBean.seat?.headState
                )
            }

            // The level falls back to 0 because seat is read again here. Offsets of 37 dp and 48
            // dp stack the level and the nick below the 44 dp avatar, and the nick is capped at 75
            // dp wide.
            if (isHasMicTalker) {
                MicSeatLevel(
                    modifier = Modifier.offset(y = 37.dp),
                    level = micSeatBean.seat?.level ?: 0
                )
                UserNick(
                    state = micSeatBean.seat?.nickState,
                    modifier = Modifier
                        .requiredWidthIn(max = 75.dp)
                        .offset(y = 48.dp),
                    style = micLabelTextStyle,
                )
            } else {
                // A muted empty seat shows the key icon; an open one shows the add icon.
                Image(
                    painter = painterResource(
                        if (micSeatBean.muted) drawable.video_icon_key_off else drawable.video_icon_add
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.Center)
                )
            }

            // Offset 52 dp from the left edge, which places the position badge and voice icon just
            // right of the 44 dp seat.
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(52.dp, 5.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(15.dp)
                        .background(Color.Black.copy(alpha = 0.2f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = micSeatBean.position.toString(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        ),
                    )
                }
                val micVoiceState by remember {
                    derivedStateOf {
                        // Priority order: a seat that may not speak is always Close, even if its
                        // occupant is flagged as speaking. Only then does speaking choose Talking
                        // over Silent.
                        if (!micSeatBeanRemember.canSpeak) {
                            MicVoiceState.Close
                        } else if (micSeatBeanRemember.seat?.speaking == true) {
                            MicVoiceState.Talking
                        } else {
                            MicVoiceState.Silent
                        }
                    }
                }
                // Crossfades over 100 ms, keyed by the enum value, so the icon animates only when
                // the voice state actually changes.
                Crossfade(
                    targetState = micVoiceState,
                    animationSpec = tween(100),
                    label = ""
                ) { voiceState ->
                    MicVoiceStateIcon(voiceState)
                }
            }
        }
    }
}

// Only flips the popup once the previous show/hide animation has settled
private fun MutableTransitionState<Boolean>.toggle() {
    // While a show or hide fade is running the state is not idle, and the call is dropped. For
    // example, a second tap during the fade-in does nothing until the popup is fully shown.
    if (!isIdle) {
        return
    }
    // Inverts the settled state rather than the target. Since this only runs when idle, the two
    // are equal at this point.
    targetState = !currentState
}

/**
 * The lock, open/close and invite predicates accept the same two roles. Each one gates a single
 * menu item, so changing one leaves the others unaffected.
 */
private fun canLockMic(role: RoomRole): Boolean =
    role == RoomRole.Manager || role == RoomRole.RoomOwner

private fun canSwitchMicOpen(role: RoomRole): Boolean =
    role == RoomRole.Manager || role == RoomRole.RoomOwner

private fun canInviteMic(role: RoomRole): Boolean =
    role == RoomRole.Manager || role == RoomRole.RoomOwner

/**
 * Fixes the get-mic icon and label; the caller supplies the action.
 */
@Composable
private fun GetMicMenuItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    MicMenuItem(
        modifier = modifier,
        iconRes = drawable.video_icon_micro_up,
        textRes = string.get_mic,
        onClick = onClick
    )
}

/**
 * Fixes the leave-mic icon and label; the caller supplies the action.
 */
@Composable
private fun LeaveMicMenuItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    MicMenuItem(
        modifier = modifier,
        iconRes = drawable.video_icon_micro_down,
        textRes = string.leave_mic,
        onClick = onClick
    )
}

/**
 * Every popup entry uses this layout: fixed 77 dp height, a 50 dp square icon, and a ripple on
 * clicks that go through throttledClickable.
 */
@Composable
private fun MicMenuItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    textRes: Int,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .height(77.dp)
            .padding(horizontal = 5.dp)
            .throttledClickable(
                indication = ripple(),
                onClick = { onClick() }
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .width(50.dp)
                .aspectRatio(1f)
        )
        Text(
            text = stringResource(textRes),
            modifier = Modifier.width(IntrinsicSize.Max),
            style = TextStyle(
                color = Theme.colors.text,
                fontSize = 13.sp,
            )
        )
    }
}

/**
 * What a seat's small icon shows: the mic closed (the seat may not speak), the occupant talking, or
 * silent.
 */
private enum class MicVoiceState {
    Close,
    Talking,
    Silent
}

/**
 * Maps each voice state to a 15 dp icon, using one drawable per enum value.
 */
@Composable
private fun MicVoiceStateIcon(state: MicVoiceState) {
    Image(
        painter = painterResource(
            when (state) {
                MicVoiceState.Close -> drawable.video_icon_micro_off
                MicVoiceState.Talking -> drawable.video_icon_micro_on
                MicVoiceState.Silent -> drawable.video_icon_micro_online
            }
        ),
        contentDescription = null,
        modifier = Modifier.size(15.dp)
    )
}

/**
 * The seat's charm ([level], cleared by the owner's clear-charm) in a small pill under the avatar.
 */
@Composable
private fun MicSeatLevel(modifier: Modifier = Modifier, level: Int) {
    Box(
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(50))
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = level.toString(), style = micLabelTextStyle)
    }
}
