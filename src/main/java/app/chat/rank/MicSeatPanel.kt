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
import androidx.compose.runtime.LaunchedEffect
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
import kotlinx.coroutines.delay
import app.chat.MicMode
import live.seat.SeatState
import app.chat.local.LocalIsOnMic
import app.chat.local.LocalMicMode
import app.chat.local.LocalMyMicSeat
import app.chat.local.LocalRoomRole
import app.chat.nick.UserNick
import app.design.Theme
import app.media.ui.LocalUserId
import app.media.ui.SvgaAsset
import app.media.ui.rememberPlaybackState
import app.media.ui.throttledClickable
import app.model.ConfirmDialog
import app.navigation.myUserId
import app.navigation.showToast
import app.room.role.RoomRole
import app.userhead.UserHeadAvatar
import app.userhead.defaultUserHeadState

/**
 * Shared by every seat: the default avatar state with a circular crop.
 */
private val avatarLoadState = defaultUserHeadState.copy(circleCrop = true)

private val micLabelTextStyle =
    TextStyle(
        color = Color.White,
        fontSize = 10.sp,
    )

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
        val myRole = LocalRoomRole.current
        val myMicSeat = LocalMyMicSeat.current
        val micMode = LocalMicMode.current
        val isOnMic = LocalIsOnMic.current
        val context = LocalContext.current

        //麦位特殊弹出菜单
        val popupVisibleMutableTransitionState = remember {
            MutableTransitionState(false)
        }
        // rememberUpdatedState lets the remembered derivedStateOf blocks below read the latest
        // micSeatBean. Without it they would keep reading the bean from the first composition.
        val micSeatBeanRemember by rememberUpdatedState(newValue = micSeatBean)
        //是有麦位可点击对象
        val isHasMicTalker by remember {
            derivedStateOf { micSeatBeanRemember.seat != null }
        }
        val isMicTalking by remember {
            derivedStateOf { micSeatBeanRemember.seat?.talking == true }
        }

        if (isHasMicTalker) {
            // The halo fades in over 500 ms while the occupant is talking and fades out when they
            // stop. It stays composed at alpha 0 so it does not restart.
            val animationAlpha by animateFloatAsState(
                targetValue = if (isMicTalking) 1f else 0f,
                animationSpec = tween(500),
                label = ""
            )
            SvgaAsset(
                modifier = Modifier
                    .graphicsLayer {
                        // Alpha is read inside the layer block, so each animation frame only
                        // redraws and does not recompose.
                        alpha = animationAlpha
                    }
                    .requiredSize(65.dp)
                    .align(Alignment.Center),
                url = "talk_room_avatar_bg.svga"
            )
        }

        var isShowSwitchMicConfirmDialog by remember { mutableStateOf(false) }
        if (isShowSwitchMicConfirmDialog) {
            // The switch and apply dialogs make the same call. The third argument is true only in
            // NEED_APPLY mode.
            ConfirmDialog.show(
                onDismissRequest = { isShowSwitchMicConfirmDialog = false },
                content = { Text(text = stringResource(string.switch_mic_confirm)) },
                onCancel = { isShowSwitchMicConfirmDialog = false },
                onConfirm = {
                    micInterface.switchMic(
                        micSeatBean,
                        true,
                        micMode == MicMode.NEED_APPLY
                    )
                    isShowSwitchMicConfirmDialog = false
                }
            )
        }

        var isShowApplyJoinMicConfirmDialog by remember { mutableStateOf(false) }
        if (isShowApplyJoinMicConfirmDialog) {
            ConfirmDialog.show(
                onDismissRequest = { isShowApplyJoinMicConfirmDialog = false },
                content = { Text(text = stringResource(string.apply_join_mic)) },
                onCancel = { isShowApplyJoinMicConfirmDialog = false },
                onConfirm = {
                    micInterface.switchMic(
                        micSeatBean,
                        true,
                        micMode == MicMode.NEED_APPLY
                    )
                    isShowApplyJoinMicConfirmDialog = false
                }
            )
        }

        var isShowLeaveMicConfirmDialog by remember { mutableStateOf(false) }
        if (isShowLeaveMicConfirmDialog) {
            ConfirmDialog.show(
                onDismissRequest = { isShowLeaveMicConfirmDialog = false },
                content = { Text(text = stringResource(string.leave_mic_confirm)) },
                onCancel = { isShowLeaveMicConfirmDialog = false },
                onConfirm = {
                    micInterface.switchMic(micSeatBean, false)
                    isShowLeaveMicConfirmDialog = false
                }
            )
        }

        // Taking an empty seat: already on mic, switching from another seat, applying, or joining directly
        fun handleMicTapAction() {
            // Order matters. Being on mic already wins, then holding another seat asks to switch.
            // Only then does a Normal user in NEED_APPLY mode get the apply dialog. Everyone else
            // joins directly with no third argument.
            if (isOnMic) {
                showToast(context, string.is_on_mic_already)
            } else if (myMicSeat != null) {
                isShowSwitchMicConfirmDialog = true
            } else if (myRole == RoomRole.Normal && micMode == MicMode.NEED_APPLY) {
                isShowApplyJoinMicConfirmDialog = true
            } else {
                micInterface.switchMic(micSeatBean, true)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Click routing: an occupied seat that is mine opens the menu, and an occupied
                    // seat of anyone else goes to onUserClick. An unlocked empty seat for a Normal
                    // user tries to take the seat. Every other case opens the menu.
                    if (isHasMicTalker) {
                        val seatUser = micSeatBean.seat
                        if (seatUser != null && seatUser.userId == myUserId()) {
                            popupVisibleMutableTransitionState.toggle()
                        } else {
                            micInterface.onUserClick(micSeatBean)
                        }
                    } else if (myRole == RoomRole.Normal && !micSeatBean.muted) {
                        handleMicTapAction()
                    } else {
                        popupVisibleMutableTransitionState.toggle()
                    }
                },
            contentAlignment = Alignment.TopCenter
        ) {
            // The Popup stays composed while either state is true, so the exit fade can finish
            // before the popup leaves composition. Gating on targetState alone would cut the
            // fade-out.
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
                            if (canLockMic(myRole)) {
                                // lockMic receives the current muted flag, not the desired one. A
                                // muted seat shows the open-key icon and the unlock label.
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
                                        micInterface.lockMic(micSeatBean, isMuted)
                                    }
                                )
                            }

                            if (canSwitchMicOpen(myRole)) {
                                // openMic is the inverse of the current state, so the item offers
                                // the opposite action and passes the target value.
                                val openMic = !micSeatBean.micOpen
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
                                        micInterface.openMic(micSeatBean, openMic)
                                    }
                                )
                            }

                            // Inviting only applies to an empty seat.
                            if (canInviteMic(myRole) && !isHasMicTalker) {
                                MicMenuItem(
                                    iconRes = drawable.video_icon_invite,
                                    textRes = string.invite_mic,
                                    onClick = {
                                        popupVisibleMutableTransitionState.toggle()
                                        micInterface.inviteMic(micSeatBean)
                                    }
                                )
                            }

                            // A seat counts as mine only when it is occupied and its userId
                            // matches LocalUserId.
                            val isMySeat = isHasMicTalker &&
                                micSeatBean.seat?.let { it.userId == LocalUserId.current } == true
                            if (isMySeat) {
                                LeaveMicMenuItem(
                                    onClick = {
                                        popupVisibleMutableTransitionState.toggle()
                                        isShowLeaveMicConfirmDialog = true
                                    }
                                )
                            }

                            // Only Manager gets this item. RoomOwner can still lock, mute and
                            // invite here but cannot take an empty seat from this menu.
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

            if (!isHasMicTalker) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Theme.colors.text.copy(alpha = 0.2f), CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                )
            } else {
                UserHeadAvatar(
                    modifier = Modifier.fillMaxSize(),
                    state = avatarLoadState,
                    avatar = micSeatBean.seat?.avatar
                )
                if (micSeatBean.effectUrl.isNotEmpty()) {
                    // The effect is cleared again after 10 seconds
                    LaunchedEffect(micSeatBean.effectUrl) {
                        delay(10000L)
                        // Clearing the URL makes the isNotEmpty check fail, which removes the
                        // animation and this effect.
                        micSeatBean.effectUrl = ""
                    }
                    val playbackState = rememberPlaybackState()
                    // Set on every recomposition so the effect plays once rather than looping.
                    playbackState.loops = 1
                    SvgaAsset(
                        modifier = Modifier.fillMaxSize(),
                        url = micSeatBean.effectUrl,
                        state = playbackState
                    )
                }
            }

            if (isHasMicTalker) {
                MicSeatLevel(
                    modifier = Modifier.offset(y = 37.dp),
                    level = micSeatBean.seat?.level ?: 0
                )
                UserNick(
                    state = micSeatBean.seat?.nick,
                    modifier = Modifier
                        .requiredWidthIn(max = 75.dp)
                        .offset(y = 48.dp),
                    style = micLabelTextStyle,
                )
            } else {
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
                        text = micSeatBean.seatNumber.toString(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        ),
                    )
                }
                val micVoiceState by remember {
                    derivedStateOf {
                        // A closed mic takes precedence over talking, so a talking user with the
                        // mic closed shows Close.
                        if (!micSeatBean.micOpen) {
                            MicVoiceState.Close
                        } else if (micSeatBean.seat?.talking == true) {
                            MicVoiceState.Talking
                        } else {
                            MicVoiceState.Silent
                        }
                    }
                }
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
    // isIdle is true only once currentState equals targetState and no fade is running, so taps
    // during a show or hide animation are ignored instead of reversing it halfway.
    if (!isIdle) {
        return
    }
    targetState = !currentState
}

/**
 * Lock, mic switch and invite currently share the same rule of Manager or RoomOwner only, but each
 * has its own check.
 */
private fun canLockMic(role: RoomRole): Boolean =
    role == RoomRole.Manager || role == RoomRole.RoomOwner

private fun canSwitchMicOpen(role: RoomRole): Boolean =
    role == RoomRole.Manager || role == RoomRole.RoomOwner

private fun canInviteMic(role: RoomRole): Boolean =
    role == RoomRole.Manager || role == RoomRole.RoomOwner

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
