package app.rooms.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.km.core.R
import room.panel.RoomPanel
import app.invite.PartyHostManager
import app.live.pk.PkMatchManager
import app.live.pk.PkMode
import app.live.pk.PkPhase
import app.live.pk.PrileTecState
import theme.AppTheme

/**
 * Wraps the modifier so the theme's primary colour is read during composition, which composed
 * allows, and then passed into the draw step that may add the dot over the content.
 */
private fun withGlowBorder(modifier: Modifier, show: Boolean): Modifier = modifier.then(
    Modifier.composed {
        val color = AppTheme.colors.primary
        Modifier.drawWithContent { drawDot(show, color, this) }
    }
)

// Draws the content and, when requested, a small dot in the top-right corner
private fun drawDot(show: Boolean, color: Color, scope: ContentDrawScope) {
    with(scope) {
        drawContent()
        // The radius is converted to pixels using the draw scope's density, and the centre (width
        // - radius, radius) makes the circle touch the top and right edges. For a 36px-wide box
        // and a 4px radius, the centre is (32, 4).
        val radius = 4.dp.toPx()
        if (show) {
            drawCircle(color, radius, Offset(size.width - radius, radius))
        }
    }
}

/**
 * For a host, it shows either the PK controls, when a PK state exists, or the PK start button plus
 * the party badge. For a non-host it shows the chat button. The more button is always shown.
 */
@Composable
fun bottomBar(
    modifier: Modifier = Modifier,
    isHost: Boolean,
    onClickPk: Function0<Unit>,
    onChangePkUser: Function1<Boolean, Unit>,
    onCancelPk: Function1<Boolean, Unit>,
    onClickParty: Function0<Unit>,
    onClickMore: Function0<Unit>,
    onClickMsg: Function0<Unit>,
    state: PanelVisibility
) {
    // collectAsState recomposes this bar whenever PkMatchManager emits a new PK state, and the
    // null value means no PK is running.
    val pkState = PkMatchManager.stateFlow.collectAsState()
    val partyState = PartyHostManager.stateHolder
    // Readers of hasPk are invalidated only when the PK state switches between null and non-null,
    // not on every emission such as a countdown change.
    val hasPk = remember { derivedStateOf { hasPkState(pkState) } }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isHost) {
            if (isPkActive(hasPk)) {
                // The state is read again here because hasPk holds only a Boolean, and let skips
                // the controls if the value is null.
                val r = getPkState(pkState)
                r?.let {
                    // isInitiator is true for this room's own anchor, who alone gets the controls.
                    if (it.isInitiator) {
                        // Decides whether switching opponent is allowed. Outside PkStage this is
                        // always true; inside it, elapsed time (totalSeconds - remainingSeconds) must
                        // exceed 60. With totalSeconds 300, remainingSeconds 250 gives 50, which is not
                        // allowed, and 230 gives 70, which is.
                        val isPkOver60s = remember { derivedStateOf { getPkState(pkState)?.let { s -> isPkEditable(s) } == true } }
                        // In InviteMode the change-opponent button is left out, so only the close
                        // button remains.
                        when (it.mode) {
                            PkMode.InviteMode -> {}
                            else -> {
                                Image(
                                    painter = painterResource(R.drawable.video_bottom_icon_pk_change),
                                    contentDescription = null,
                                    modifier = Modifier.clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        // The click passes the PK state captured at this
                                        // composition, while the 60-second check is read from the
                                        // derived state at click time.
                                        handleChangePkUser(it, onChangePkUser, isPkOver60s)
                                    }
                                )
                            }
                        }
                        // The close button is shown in every mode, as long as this room is the
                        // initiator.
                        Image(
                            painter = painterResource(R.drawable.video_bottom_icon_pk_close),
                            contentDescription = null,
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                handleCancelPk(it, onCancelPk)
                            }
                        )
                    }
                }
            } else {
                // With no PK state, the host gets the PK start button, and the party badge is
                // placed after it in the same row.
                Image(
                    painter = painterResource(R.drawable.video_bottom_icon_pk),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            invokeOnClickPk(onClickPk)
                        }
                )
                // The badge count is the number of pending requests in the party host state, and
                // it drives both the ringing and the number label.
                drawBadge(
                    count = partyState.pendingRequests.size,
                    onClick = onClickParty
                )
            }
        }
        // 消息气泡
        if (!isHost) {
            // This chat button is added only when the viewer is not the host.
            Image(
                painter = painterResource(R.drawable.room_bottom_icon_chat),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        invokeOnClickMsg(onClickMsg)
                    }
            )
        }
        // A missing key in the visibility map counts as false because of the == true comparison.
        // The dot therefore appears only when the message list or the tool panel is actually
        // marked visible.
        Image(
            painter = painterResource(R.drawable.video_bottom_icon_more),
            contentDescription = null,
            modifier = withGlowBorder(
                Modifier.size(36.dp),
                state.visibility[RoomPanel.MsgList] == true || state.visibility[RoomPanel.ToolPanel] == true
            ).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                invokeOnClickMore(onClickMore)
            }
        )
    }
}

private fun getPkState(s: State<PrileTecState?>): PrileTecState? = s.value
private fun hasPkState(s: State<PrileTecState?>): Boolean = getPkState(s) != null

/**
 * The callback receives false during PunishStage and true in every other stage, including when
 * stage is unset. What the flag does is decided by the caller.
 */
private fun handleCancelPk(
    state: PrileTecState,
    onCancelPk: Function1<Boolean, Unit>
) {
    if (state.stage == PkPhase.PunishStage) {
        onCancelPk.invoke(false)
    } else {
        onCancelPk.invoke(true)
    }
}

/**
 * The comparison is strict, so exactly 60 elapsed seconds is still not editable. For example,
 * total 300 and remaining 240 gives false.
 */
private fun isPkEditable(state: PrileTecState): Boolean =
    state.stage != PkPhase.PkStage || state.totalSeconds - state.remainingSeconds > 60

private fun readPkOver60s(s: State<Boolean>): Boolean = s.value

/**
 * The result is false in PunishStage, true in other non-PK stages, and in PkStage it is true only
 * after more than 60 seconds have passed.
 */
private fun handleChangePkUser(
    state: PrileTecState,
    onChangePkUser: Function1<Boolean, Unit>,
    isPkOver60s: State<Boolean>,
) {
    if (state.stage != PkPhase.PunishStage && readPkOver60s(isPkOver60s)) {
        onChangePkUser.invoke(true)
    } else {
        onChangePkUser.invoke(false)
    }
}

private fun invokeOnClickPk(onClickPk: Function0<Unit>) {
    onClickPk.invoke()
}

private fun invokeOnClickMsg(onClickMsg: Function0<Unit>) {
    onClickMsg.invoke()
}

private fun invokeOnClickMore(onClickMore: Function0<Unit>) {
    onClickMore.invoke()
}

/**
 * This reads the derived Boolean, so whatever composes it is re-run only when PK presence changes.
 */
private fun isPkActive(s: State<Boolean>): Boolean = s.value

@Composable
private fun drawBadge(
    modifier: Modifier = Modifier,
    count: Int,
    onClick: Function0<Unit>
) {
    // prevCount starts at the first count, so requests already pending when the badge appears do
    // not start the ringing.
    val ringing = remember { mutableStateOf(false) }
    val prevCount = remember { mutableIntStateOf(count) }
    // Start ringing when the count grows, stop once it drops to zero
    LaunchedEffect(count) {
        // Example: the count starts at 2 with no ringing. It rises to 3, which starts the ringing,
        // then falls to 1, and it keeps ringing. At 0 it stops. A drop that does not reach zero
        // leaves the ringing as it was.
        if (count > getCount(prevCount)) {
            setRingingValue(ringing, true)
        } else if (count == 0) {
            setRingingValue(ringing, false)
        }
        // The count is stored after the comparison, so the next change is measured against this
        // value.
        storeCount(prevCount, count)
    }
    // The whole 36dp box is the tap target, and tapping it both forwards the click and silences
    // the ringing.
    ConstraintLayout(
        modifier = modifier
            .size(36.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClickDismiss(onClick, ringing) }
    ) {
        // When ringing flips, Crossfade blends between the still icon and the swinging icon.
        Crossfade(
            targetState = getRinging(ringing),
            modifier = Modifier.fillMaxSize(),
            label = ""
        ) { isRinging ->
            PartyIcon(isRinging)
        }
        // At zero the badge text is removed entirely, so no "0" label is shown.
        if (count > 0) {
            Text(
                text = count.toString(),
                modifier = Modifier
                    .background(AppTheme.colors.primary, RoundedCornerShape(50))
                    .border(0.5.dp, Color.White, RoundedCornerShape(50))
                    .padding(horizontal = 4.dp)
                    // Centre the badge on the top-end corner of the button
                    .constrainAs(createRef()) {
                        // Linking both ends of an axis to the same anchor centres the view on that
                        // anchor. Top and bottom both go to the parent's top edge, and start and
                        // end both go to its end edge.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.top)
                        start.linkTo(parent.end)
                        end.linkTo(parent.end)
                    },
                style = TextStyle(color = Color.White, fontSize = 12.sp)
            )
        }
    }
}

/**
 * The click is forwarded first, and the ringing is stopped afterwards. Stopping it here is the
 * only way other than the count reaching zero.
 */
private fun onClickDismiss(
    onClick: Function0<Unit>,
    isRinging: MutableState<Boolean>
) {
    onClick.invoke()
    setRingingValue(isRinging, false)
}

private fun getRinging(s: MutableState<Boolean>): Boolean = s.value
private fun setRingingValue(s: MutableState<Boolean>, value: Boolean) { s.value = value }
private fun getCount(p: MutableIntState): Int = p.intValue
private fun storeCount(p: MutableIntState, i: Int) { p.intValue = i }

/**
 * The party button's icon. While [isRinging] it swings to and fro, like a ringing bell, to show
 * that new applications are waiting.
 */
@Composable
private fun PartyIcon(isRinging: Boolean) {
    // The infinite transition exists only while ringing. The tween moves from -15 to 15 degrees in
    // 150ms and then reverses, so one full swing takes 300ms. When ringing stops, the transition
    // leaves composition and the angle resets to 0.
    val angle = if (isRinging) {
        val transition = rememberInfiniteTransition(label = "")
        transition.animateFloat(
            initialValue = -15f,
            targetValue = 15f,
            animationSpec = infiniteRepeatable(tween(150), RepeatMode.Reverse),
            label = ""
        ).value
    } else {
        0f
    }
    // rotate turns the image about its centre, so the icon swings in place inside the 36dp box.
    Image(
        painter = painterResource(R.drawable.video_bottom_icon_line),
        contentDescription = null,
        modifier = Modifier.fillMaxSize().rotate(angle)
    )
}
