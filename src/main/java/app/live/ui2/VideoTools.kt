/*
 * Renders the party (multi-seat call) overlay on a live room and routes every user tap to a
 * CallViewCallback. showPartyPanel reads PlayerUiState to show a loading dialog, an invite-answer
 * dialog, up to three small seat tiles, an invite slot for the host and an apply button for other
 * viewers. It also opens one seat enlarged in a dialog whenever PartyHostManager.selectedSeatFlow
 * names a listed member. Each tile and the enlarged view get their TextureView from
 * VideoViewProvider and bind it to a uid through the callback. The list of speaking uids reaches
 * the tiles through the seatIndexState composition local, not as a parameter.
 */
package app.live.ui2

import android.view.TextureView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.km.core.R
import theme.AppTheme
import app.media.ui.LocalCount
import app.media.ui.dinFontFamily
import app.media.ui.throttledClickable
import app.guard.levelColor
import app.guard.levelIconRes
import app.report.SensorsTracker
import app.report.ExposureAction
import live.welvilio.FansBadgeContent
import app.userhead.UserHeadByUrl
import app.model.ConfirmDialog
import app.dialog3.LoadingDialog
import app.invite.CallViewCallback
import app.invite.PartyHostManager
import app.invite.VideoViewProvider
import app.invite.CallListeners
import app.elnovio.CalvaRixModeDialog

/**
 * Uids of the party members that are currently speaking.
 */
val seatIndexState = compositionLocalOf<List<Int>> { emptyList() }

/**
 * Top-level panel, aligned top-end over the full height. The enlarged seat hides the tile column,
 * so the small tiles and the enlarged dialog are never shown together for the same state. All side
 * effects go through barInterface or PartyHostManager; the only state this composable writes
 * itself is the isFirstFrameRendered and isPlaying fields of state and its own dialog flag.
 */
@Composable
fun showPartyPanel(
    modifier: Modifier = Modifier,
    state: PlayerUiState,
    viewGetter: VideoViewProvider,
    barInterface: CallViewCallback = CallListeners.noOp
) {
    // isFirstFrameRendered is PartyHostManager's request-running flag: set when a party request
    // starts, cleared by PartyErrorHandler when it ends.
    if (state.isFirstFrameRendered) {
        // Dismissing this dialog clears the flag, which removes it on the next composition.
        LoadingDialog(
            onDismissRequest = { state.isFirstFrameRendered = false },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        )
    }
    // Copied into a local val so the null check smart-casts and the dialog lambdas keep reading
    // the same invite even if state.mediaTransform changes later.
    val inviteInfo = state.mediaTransform
    if (inviteInfo != null) {
        // Back and outside taps are ignored, so the dialog stays until the user accepts or
        // declines. Both paths answer the invite through onModeChanged (answerInvite: room, inviter).
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // The dialog opens in the host's current mode and falls back to VIDEO when getMyMode()
            // is null. Declining always reports openCamera = true with PartyType.VIDEO, so only
            // the confirm path passes the user's chosen type and camera choice.
            CalvaRixModeDialog(
                mode = PartyHostManager.getMyMode() ?: PartyType.VIDEO,
                onDismiss = {
                    barInterface.onModeChanged(false, inviteInfo.rid, inviteInfo.uid, true, PartyType.VIDEO)
                },
                onConfirm = { type: PartyType, openCamera: Boolean ->
                    barInterface.onModeChanged(true, inviteInfo.rid, inviteInfo.uid, openCamera, type)
                }
            )
        }
    }
    // The local user's uid, compared against member userIds and against state.errorCode below.
    val myUid = LocalCount.current
    // iAmHost is true when the local uid equals state.errorCode. The remember has no key, so myUid
    // is the value captured on first composition; the derived value only follows later changes of
    // snapshot state read inside it.
    val iAmHost by remember { derivedStateOf { myUid == state.errorCode } }
    // True when any pending member has the local uid. Keyed on state, so a new state instance
    // rebuilds the derivation; within one instance it updates only through snapshot state read in
    // the lambda.
    val isOnSeat by remember(state) {
        derivedStateOf { state.pendingRequests.firstOrNull { it.userId == myUid } != null }
    }
    // Publishes state.selectedTracks as the speaking-uid list that showVideoItem reads to pick the
    // "online" microphone icon.
    CompositionLocalProvider(seatIndexState provides state.selectedTracks) {
        Box(
            modifier = modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopEnd
        ) {
            // Collects the selected seat uid; each emission recomposes this Box and feeds bigUser
            // below.
            val bigUid by PartyHostManager.selectedSeatFlow.collectAsState()
            // Resolves the selected uid to a member. Example: bigUid = 7 and a member with userId
            // 7 is pending, so that member is enlarged. If bigUid is 7 but no member matches, the
            // result is null and the small tiles stay visible.
            val bigUser by remember {
                derivedStateOf {
                    if (bigUid != null) state.pendingRequests.firstOrNull { it.userId == bigUid } else null
                }
            }
            // Tiles stack end-aligned below each other. The invite slot comes last, so it sits
            // under the seat tiles.
            Column(horizontalAlignment = Alignment.End) {
                // Up to three seats are listed while nobody is shown enlarged
                state.pendingRequests.forEachIndexed { index, member ->
                    if (index <= 2 && bigUser == null) {
                        // The view index is the member's position in pendingRequests, so the tile
                        // at position i always shows VideoViewProvider view i.
                        showVideoItem(
                            isSelf = iAmHost,
                            userBean = member,
                            textureView = viewGetter.getVideoView(index),
                            barInterface = barInterface
                        )
                        // 2dp gap after every shown tile, including the last one before the invite
                        // slot.
                        Spacer(modifier = Modifier.height(2.dp))
                    }
                }
                // The invite slot appears only for the host, when state.isReady is set and fewer
                // than three seats are taken. Example: with 2 pending members it shows below their
                // two tiles; with 3 it is hidden.
                val showInvite by remember(state) {
                    derivedStateOf { state.pendingRequests.size < 3 && iAmHost && state.isReady }
                }
                if (showInvite) {
                    // Tapping the empty slot calls barInterface.onShow.
                    showInviteConnecting(onClick = barInterface::onShow)
                }
            }
            // Everything in this branch is for non-host viewers: the apply/applying button, the
            // guide bubble and the cancel-application confirmation.
            if (!iAmHost) {
                // Local flag for the cancel-application confirm dialog. All three dialog exits
                // clear it; only confirm also calls onHide.
                var isShowCancelApplyParty by remember { mutableStateOf(false) }
                if (isShowCancelApplyParty) {
                    // Shown above the apply button whenever the flag is set; it is driven purely
                    // by this composable's state.
                    ConfirmDialog.show(
                        onDismissRequest = { isShowCancelApplyParty = false },
                        title = PartyDialogs.cancelApplyDialog,
                        dismissAction = { isShowCancelApplyParty = false },
                        confirmAction = {
                            isShowCancelApplyParty = false
                            barInterface.onHide()
                        }
                    )
                }
                // Kotlin evaluates this as (!isOnSeat && state.isReady) || state.isSeeking. While
                // an application is pending (isSeeking), the button stays visible even if the user
                // is already on a seat or the room is not ready.
                if (!isOnSeat && state.isReady || state.isSeeking) {
                    // Pinned 154dp above the bottom-end corner of the panel Box.
                    Column(
                        modifier = Modifier
                            .padding(bottom = 154.dp)
                            .align(Alignment.BottomEnd),
                        horizontalAlignment = Alignment.End
                    ) {
                        // The guide bubble shows only while state.isPlaying is true. Tapping it
                        // clears that field, so the bubble leaves on the next composition.
                        if (state.isPlaying) {
                            // Keyed on Unit, so the exposure event fires once each time the bubble
                            // enters composition, not on every recomposition.
                            LaunchedEffect(Unit) {
                                SensorsTracker.trackEventPairs("live_connetion_guide", "eventAction" to ExposureAction.SHOW.code)
                            }
                            // Shifted 10dp toward the end so the bubble overlaps the button's
                            // edge. The throttled click logs the guide click, hides the bubble and
                            // calls onResume, the same as the button's non-applying path.
                            Box(
                                modifier = Modifier
                                    .offset(x = 10.dp)
                                    .throttledClickable(onClick = {
                                        SensorsTracker.trackEventPairs(
                                            "live_connetion_guide",
                                            "eventAction" to ExposureAction.CLICK.code
                                        )
                                        state.isPlaying = false
                                        barInterface.onResume()
                                    })
                            ) {
                                // 184x68dp background; the two texts below are padded 60dp from
                                // its start to sit beside the artwork.
                                Image(
                                    painter = painterResource(R.drawable.party_apply_guide_bg),
                                    contentDescription = null,
                                    modifier = Modifier.size(184.dp, 68.dp)
                                )
                                // Title and tip stacked inside the bubble; only the title has the
                                // 18dp top padding.
                                Column {
                                    // Title line of the guide bubble, 13sp medium white.
                                    Text(
                                        text = stringResource(R.string.party_apply),
                                        modifier = Modifier.padding(start = 60.dp, top = 18.dp),
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    )
                                    // Tip line, 12sp white, sharing the title's 60dp start inset.
                                    Text(
                                        text = stringResource(R.string.party_apply_tips),
                                        modifier = Modifier.padding(start = 60.dp),
                                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                                    )
                                }
                            }
                        }
                        // Pill button with a 40% black background and no ripple. The background is
                        // drawn before the clickable and padding, so the whole padded pill is
                        // tinted and tappable.
                        Row(
                            modifier = Modifier
                                .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(50))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // While applying, a tap only opens the cancel confirmation;
                                    // withdrawing happens through that dialog's onHide.
                                    if (state.isSeeking) {
                                        isShowCancelApplyParty = true
                                    } else {
                                        // Logs the same guide click event as the bubble, so both
                                        // entry points count as one action.
                                        SensorsTracker.trackEventPairs(
                                            "live_connetion_guide",
                                            "eventAction" to ExposureAction.CLICK.code
                                        )
                                        // Hides the guide bubble before asking the callback to
                                        // apply.
                                        state.isPlaying = false
                                        // Same call as the bubble's click; both entry points apply
                                        // through onResume.
                                        barInterface.onResume()
                                    }
                                }
                                .padding(vertical = 6.dp)
                                .padding(start = 8.dp, end = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // 22dp icon leading the label.
                            Image(
                                painter = painterResource(R.drawable.video_tool_icon_line),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp)
                            )
                            // 2dp gap between icon and label.
                            Spacer(modifier = Modifier.width(2.dp))
                            // The label switches between the "applying" and "apply" strings with
                            // state.isSeeking, matching what a tap will do.
                            Text(
                                text = stringResource(
                                    if (state.isSeeking) R.string.live_party_applying else R.string.live_party_apply
                                ),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                    }
                }
            }
            // Copied out of the delegated property so the null check smart-casts to PartyMember.
            val user = bigUser
            // The enlarged dialog exists only while bigUser resolves to a pending member.
            if (user != null) {
                // Back or outside taps ask PartyHostManager to clear the selected seat. The dialog
                // disappears only once bigUser turns null through that selection.
                Dialog(
                    onDismissRequest = { PartyHostManager.selectSeat(null) },
                    properties = DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false
                    )
                ) {
                    // The host flag is passed as isSelf, as it is for the small tiles.
                    drawVideoLayout(
                        viewGetter = viewGetter,
                        isSelf = iAmHost,
                        userBean = user,
                        barInterface = barInterface
                    )
                }
            }
        }
    }
}

/**
 * Enlarged seat view: 400dp tall with aspect ratio 0.5769231, so about 231dp wide, showing the
 * preview view bound to this member. The close icon appears for the host or for the member's own
 * seat. The top-start icon calls onSpeakerChanged(null), the counterpart of the large icon in
 * showVideoItem, which passes a uid.
 */
@Composable
private fun drawVideoLayout(
    modifier: Modifier = Modifier,
    viewGetter: VideoViewProvider,
    isSelf: Boolean,
    userBean: PartyMember,
    barInterface: CallViewCallback
) {
    // rememberUpdatedState keeps the latest comparison, so click lambdas created earlier still
    // read the current value of isMe.
    val isMe by rememberUpdatedState(userBean.userId == LocalCount.current)
    // The ConstraintLayout positions the close, info, shrink and microphone overlays over the
    // full-size video.
    ConstraintLayout(
        modifier = modifier
            .height(400.dp)
            .aspectRatio(0.5769231f)
            .clip(RoundedCornerShape(6.dp))
            .background(AppTheme.colors.cardBackground)
    ) {
        // Refs for the overlays; the video itself is unconstrained and fills the layout.
        val (closeRef, infoRef, smallRef, micRef) = createRefs()
        // Keyed on isSelf. The derivation also reads the isMe state, so it updates when either the
        // host flag or the member's identity changes.
        val showClose by remember(isSelf) { derivedStateOf { isSelf || isMe } }
        // Fetched on every composition, but AndroidView's factory uses only the instance it gets
        // the first time.
        val textureView = viewGetter.getPreviewView()
        // Each run of update binds the view to the member through setBigView, passing the uid
        // widened to Long.
        AndroidView(
            factory = { textureView },
            modifier = Modifier.fillMaxSize(),
            update = { barInterface.setBigView(textureView, userBean.userId.toLong()) }
        )
        // Local flag for the exit confirmation. It stays declared even when showClose is false, so
        // its value survives the close icon being hidden.
        var showCloseDialog by remember { mutableStateOf(false) }
        // The close icon and its dialog exist only for the host or for the member's own seat.
        if (showClose) {
            // The exit dialog can only open from the own-seat close tap below.
            if (showCloseDialog) {
                // Confirming clears the flag and calls onPrepare; dismiss and cancel only clear
                // the flag.
                ConfirmDialog.show(
                    onDismissRequest = { showCloseDialog = false },
                    title = PartyDialogs.exitPartyDialog,
                    dismissAction = { showCloseDialog = false },
                    confirmAction = {
                        showCloseDialog = false
                        barInterface.onPrepare()
                    }
                )
            }
            // 15dp close icon in the top-end corner without ripple.
            Image(
                painter = painterResource(R.drawable.video_tool_icon_close),
                contentDescription = null,
                modifier = Modifier
                    .size(15.dp)
                    .constrainAs(closeRef) {
                        // Top edge matched to the layout's top.
                        top.linkTo(parent.top)
                        // End edge matched, placing the icon in the top-end corner.
                        end.linkTo(parent.end)
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // On the member's own seat the tap needs confirmation first. For another
                        // member (so only when isSelf is true), onVolumeChanged is called with
                        // that uid directly.
                        if (isMe) showCloseDialog = true else barInterface.onVolumeChanged(userBean.userId)
                    }
            )
        }
        // Avatar, name and badge row in the bottom-start corner.
        Row(
            modifier = Modifier.constrainAs(infoRef) {
                // Start edge pinned to the layout's start.
                start.linkTo(parent.start)
                // Bottom edge pinned, completing the bottom-start placement.
                bottom.linkTo(parent.bottom)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 25dp avatar with an unbounded ripple; tapping it reports the member's uid through
            // onIndexChanged.
            UserHeadByUrl(
                modifier = Modifier
                    .size(25.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) {
                        // Same callback the small tile uses for taps on its video area.
                        barInterface.onIndexChanged(userBean.userId)
                    },
                url = userBean.headUrl
            )
            // 4dp between avatar and name.
            Spacer(modifier = Modifier.width(4.dp))
            // weight(1f, fill = false) lets a long nickname shrink and end in an ellipsis on one
            // line instead of pushing the badge out of the row.
            Text(
                text = userBean.nick,
                modifier = Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    shadow = Shadow(color = Color.Black.copy(alpha = 0.4f), blurRadius = 4f)
                )
            )
            // 2dp before the badge.
            Spacer(modifier = Modifier.width(2.dp))
            // The badge depends on profile: when present, FansBadgeContent is shown without a
            // name; when null, a seat-number pill is drawn from seatIndex.
            val welviLio = userBean.profile
            if (welviLio != null) {
                // Fan badge without its name text.
                FansBadgeContent(state = welviLio, showName = false)
            } else {
                // Fallback pill drawn from the member's seatIndex.
                drawSeatNumber(seatIndex = userBean.seatIndex)
            }
        }
        // 22dp top-start icon; the tap calls onSpeakerChanged(null).
        Image(
            painter = painterResource(R.drawable.video_tool_icon_rsmall),
            contentDescription = null,
            modifier = Modifier
                .size(22.dp)
                .constrainAs(smallRef) {
                    // Top edge pinned to the layout's top.
                    top.linkTo(parent.top)
                    // Start edge pinned, top-start corner.
                    start.linkTo(parent.start)
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // null here, where the small tile's large icon passes a uid.
                    barInterface.onSpeakerChanged(null)
                }
        )
        // A muted-microphone marker for other members, shown only when isSelf is false and the
        // member's speaking flag is false.
        if (!isSelf && !userBean.speaking) {
            // 22dp marker fitted into its box.
            Image(
                painter = painterResource(R.drawable.video_tool_icon_micro_off),
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp)
                    .constrainAs(micRef) {
                        // End edge pinned to the layout's end.
                        end.linkTo(parent.end)
                        // Bottom edge pinned, bottom-end corner.
                        bottom.linkTo(parent.bottom)
                    },
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Small 110x130dp seat tile. VIDEO seats show the given TextureView bound through setSmallView;
 * other types show the head image and report the uid once through onSeatChanged. Overlays add
 * close and enlarge icons, the name badge, a centered avatar for MIC seats and a microphone column
 * whose icon depends on who is viewing and whether the member is speaking.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun showVideoItem(
    modifier: Modifier = Modifier,
    isSelf: Boolean,
    userBean: PartyMember,
    textureView: TextureView,
    barInterface: CallViewCallback
) {
    // Latest "this seat is mine" result, read by the click lambdas below.
    val isMe by rememberUpdatedState(userBean.userId == LocalCount.current)
    // Clipped to 6dp rounded corners, so video and image content never draw past the tile's
    // rounded edges.
    ConstraintLayout(
        modifier = modifier
            .size(110.dp, 130.dp)
            .clip(RoundedCornerShape(6.dp))
            .pointerInput(Unit) {}
    ) {
        // clickRef is the tap area; the microphone column uses an extra ref created inline.
        val (closeRef, infoRef, largeRef, avatarRef, clickRef) = createRefs()
        // True for the host or for the own seat; it gates the close icon.
        val showClose by remember(isSelf) { derivedStateOf { isSelf || isMe } }
        // Recomputed only when partyType changes.
        val isVideo = remember(userBean.partyType) { userBean.partyType == PartyType.VIDEO }
        // Tap area that spans from the tile's top down to the top of the info row, centered
        // horizontally. A throttled tap reports the uid through onIndexChanged.
        Box(
            modifier = Modifier
                .constrainAs(clickRef) {
                    // Top edge pinned to the tile's top.
                    top.linkTo(parent.top)
                    // Bottom edge stops at the info row's top.
                    bottom.linkTo(infoRef.top)
                    // Centered across the tile's width.
                    centerHorizontallyTo(parent)
                }
                .throttledClickable(onClick = { barInterface.onIndexChanged(userBean.userId) })
        )
        // The video branch binds the texture view; the other branch falls back to the head image.
        if (isVideo) {
            // The factory adopts the provider's view once. update calls setSmallView with the uid
            // as a Long whenever it runs.
            AndroidView(
                factory = { textureView },
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.cardBackground),
                update = { barInterface.setSmallView(textureView, userBean.userId.toLong()) }
            )
            // Binds again when the tile's uid changes. This covers a position in the list passing
            // to a different member while the same TextureView stays attached.
            LaunchedEffect(userBean.userId) {
                barInterface.setSmallView(textureView, userBean.userId.toLong())
            }
        } else {
            // Non-video seats show the head image, loaded by Glide and cropped to fill the tile.
            GlideSubcomposition(model = userBean.headUrl) {
                // Fills the tile, cropping rather than letterboxing.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // Runs once per uid while the tile is in a non-video mode.
            LaunchedEffect(userBean.userId) {
                barInterface.onSeatChanged(userBean.userId)
            }
        }
        // The dialog flag lives inside this branch, so it resets whenever showClose turns false.
        if (showClose) {
            // Local exit-confirmation flag, scoped to the close icon's branch.
            var showCloseDialog by remember { mutableStateOf(false) }
            // Opens only from the own-seat close tap.
            if (showCloseDialog) {
                // Uses a different dialog title from the enlarged view; confirm also calls
                // onPrepare.
                ConfirmDialog.show(
                    onDismissRequest = { showCloseDialog = false },
                    title = PartyDialogs.exitPartyDialog2,
                    dismissAction = { showCloseDialog = false },
                    confirmAction = {
                        showCloseDialog = false
                        barInterface.onPrepare()
                    }
                )
            }
            // requiredSize gives the close icon a 19dp layout slot, and wrapContentSize centers
            // the 15dp icon inside it.
            Image(
                painter = painterResource(R.drawable.video_tool_icon_close),
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(19.dp)
                    .wrapContentSize(Alignment.Center)
                    .size(15.dp)
                    .constrainAs(closeRef) {
                        // Top edge pinned to the tile's top.
                        top.linkTo(parent.top)
                        // End edge pinned, top-end corner.
                        end.linkTo(parent.end)
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) {
                        // Same split as the enlarged view: the own seat confirms first, and
                        // another member's seat calls onVolumeChanged directly.
                        if (isMe) showCloseDialog = true else barInterface.onVolumeChanged(userBean.userId)
                    }
            )
        }
        // Name and badge row in the bottom-start corner, without the avatar the enlarged view has.
        Row(
            modifier = Modifier.constrainAs(infoRef) {
                // Start edge pinned to the tile's start.
                start.linkTo(parent.start)
                // Bottom edge pinned, bottom-start corner.
                bottom.linkTo(parent.bottom)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A long nickname ellipsizes so the badge keeps its space.
            Text(
                text = userBean.nick,
                modifier = Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    shadow = Shadow(color = Color.Black.copy(alpha = 0.4f), blurRadius = 4f)
                )
            )
            // 2dp before the badge.
            Spacer(modifier = Modifier.width(2.dp))
            // Same badge choice as the enlarged view: the fan badge when profile is set, otherwise
            // the seat-number pill.
            val welviLio = userBean.profile
            if (welviLio != null) {
                // Fan badge without its name text.
                FansBadgeContent(state = welviLio, showName = false)
            } else {
                // Fallback pill from seatIndex.
                drawSeatNumber(seatIndex = userBean.seatIndex)
            }
        }
        // The enlarge icon is offered only on video seats; it sends the uid through
        // onSpeakerChanged.
        if (isVideo) {
            // requiredSize(40.dp) measures the icon at 40dp even though size(22.dp) comes first,
            // because requiredSize ignores the incoming constraints.
            Image(
                painter = painterResource(R.drawable.video_tool_icon_large),
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp)
                    .requiredSize(40.dp)
                    .wrapContentSize(Alignment.Center)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false)
                    ) {
                        // Passes the tile's uid, where the enlarged view's shrink icon passes
                        // null.
                        barInterface.onSpeakerChanged(userBean.userId)
                    }
                    .constrainAs(largeRef) {
                        // Top edge pinned to the tile's top.
                        top.linkTo(parent.top)
                        // Start edge pinned, top-start corner.
                        start.linkTo(parent.start)
                    }
            )
        }
        // Recomputed only when partyType changes.
        val isMic = remember(userBean.partyType) { userBean.partyType == PartyType.MIC }
        // MIC seats get a 65dp avatar centered over the tile.
        if (isMic) {
            // Centered on the tile through centerTo(parent).
            UserHeadByUrl(
                modifier = Modifier
                    .size(65.dp)
                    .constrainAs(avatarRef) {
                        // Centered both horizontally and vertically on the tile.
                        centerTo(parent)
                    },
                url = userBean.headUrl
            )
        }
        // Microphone and settings icons stacked 6dp apart in the bottom-end corner.
        Column(
            modifier = Modifier.constrainAs(createRef()) {
                // End edge pinned to the tile's end.
                end.linkTo(parent.end)
                // Bottom edge pinned, bottom-end corner.
                bottom.linkTo(parent.bottom)
            },
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Three cases. Another member with speaking false shows a static muted icon. Another
            // member's speaking non-MIC seat shows nothing. The else branch covers the host
            // viewing any seat and other members' speaking MIC seats.
            if (!isSelf && !userBean.speaking) {
                Image(
                    painter = painterResource(R.drawable.video_tool_icon_micro_off),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    contentScale = ContentScale.Fit
                )
            } else if (!isSelf && !isMic) {
                // No microphone icon for other members' video seats
            } else {
                // Reads the list provided through seatIndexState by showPartyPanel.
                val speakingUids = seatIndexState.current
                // Rebuilt when the uid or the list instance changes. Example: the list [3, 7] with
                // uid 7 gives true.
                val isSpeaking by remember(userBean.userId, speakingUids) {
                    derivedStateOf { speakingUids.contains(userBean.userId) }
                }
                // speaking false shows micro_off; speaking true with the uid in the list shows
                // micro_online; otherwise micro_on.
                Image(
                    painter = painterResource(
                        if (!userBean.speaking) R.drawable.video_tool_icon_micro_off
                        else if (isSpeaking) R.drawable.video_tool_icon_micro_online
                        else R.drawable.video_tool_icon_micro_on
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(22.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            enabled = isSelf
                        ) {
                            // Clickable only when isSelf is true. It sends the uid and the current
                            // speaking flag, leaving the toggle itself to the callback.
                            barInterface.onMicStateChanged(userBean.userId, userBean.speaking)
                        },
                    contentScale = ContentScale.Fit
                )
            }
            // The settings icon appears only on the local user's own seat and calls onRelease.
            if (isMe) {
                Image(
                    painter = painterResource(R.drawable.video_tool_icon_set),
                    contentDescription = null,
                    modifier = Modifier
                        .size(22.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false)
                        ) {
                            // No confirmation step before onRelease.
                            barInterface.onRelease()
                        },
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Empty invite slot, sized 110x130dp like the seat tiles so it lines up under them. The whole slot
 * is clickable with a bounded ripple.
 */
@Composable
private fun showInviteConnecting(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The clip comes before the background and the ripple, so both stay within the rounded
    // corners.
    Box(
        modifier = modifier
            .size(110.dp, 130.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple()
            ) {
                // Delegates to the caller's handler, which showPartyPanel sets to
                // barInterface::onShow.
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // Icon and label centered inside the slot.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 40dp placeholder avatar.
            Image(
                painter = painterResource(R.drawable.pk_img_ava_def_transparent),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
            // 5dp gap between placeholder and label.
            Spacer(modifier = Modifier.height(height = 5.dp))
            // Centered label under the placeholder.
            Text(
                text = stringResource(R.string.invite_connecting),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Seat-number pill 14dp tall. levelColor(seatIndex) supplies the background and
 * levelIconRes(seatIndex) the leading icon.
 */
@Composable
private fun drawSeatNumber(modifier: Modifier = Modifier, seatIndex: Int) {
    // RoundedCornerShape(50) makes the ends fully round at this height.
    Row(
        modifier = modifier
            .height(14.dp)
            .background(levelColor(seatIndex), RoundedCornerShape(50)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxHeight with aspectRatio(1f) makes the icon a 14dp square matching the pill
        // height.
        Image(
            painter = painterResource(levelIconRes(seatIndex)),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
        )
        // The number is seatIndex printed as-is, with asymmetric padding so it sits close to the
        // icon.
        Text(
            text = seatIndex.toString(),
            modifier = Modifier.padding(start = 1.5.dp, end = 4.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Black,
                fontFamily = dinFontFamily
            )
        )
    }
}
