/*
 * Draws a square, clickable chat-room card from a ChatItemState. The card shows a cover image,
 * blurred when the room is locked, and a bottom gradient carrying the nickname, room name,
 * location and either a privacy label or the popularity text. It also shows a host avatar over an
 * SVGA background, an optional SVGA frame, an optional tag and a chat badge. A column on the right
 * edge hosts TalkRoomList, which loops an animation over the room's bubble avatars: each one fades
 * in, rises the column's height and fades out, with starts 700 ms apart. Each AvatarItem holds its
 * own animation values, and resetAnimation returns them to the start of every round.
 */
package app.liveroom3

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.media.ui.SvgaImage
import app.media.ui.SvgaUrl
import app.media.ui.throttledClickable
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadBorder
import app.userhead.UserHeadProperties
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import recommend.ChatItemState
import theme.AppTheme

/**
 * Clicks pass through throttledClickable and hand the whole state back to the caller. The card is
 * forced square by aspectRatio(1f) and clipped to 8 dp corners, so overlays cannot spill past it.
 * Children are drawn in the order they are emitted, so the bubble column, frame, tag and badge sit
 * on top of the cover and the info text.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TalkRoomItem(
    modifier: Modifier = Modifier,
    state: ChatItemState,
    onClickTalkRoom: (ChatItemState) -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
            .throttledClickable(
                indication = ripple(),
                onClick = { onClickTalkRoom(state) }
            )
    ) {
        // The lockIcon and label refs only get constraints when their composable is actually
        // emitted, which happens only for locked rooms and non-blank tags.
        val (cover, label, infoRow, shade, avatarColumn, lockIcon, avatarBox, chatButton) = createRefs()

        // Loading and failure share one placeholder, so a missing cover looks the same as one that
        // has not arrived yet.
        GlideImage(
            model = state.cover,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(cover) {},
            contentScale = ContentScale.Crop,
            loading = placeholder(R.drawable.login_ic_hp_nor),
            failure = placeholder(R.drawable.login_ic_hp_nor),
            transition = CrossFade,
            requestBuilderTransform = { requestBuilder ->
                if (state.lock) {
                    // Only locked rooms get the blur transformation, which hides their cover
                    // behind the lock icon; unlocked rooms get the request builder back unchanged.
                    requestBuilder.transform(BlurTransformation())
                } else {
                    requestBuilder
                }
            }
        )

        if (state.lock) {
            Image(
                painter = painterResource(R.drawable.icon_lock_def),
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .constrainAs(lockIcon) {
                        centerHorizontallyTo(parent)
                        // A vertical bias of 0.4 places the lock slightly above the true centre of
                        // the card.
                        centerVerticallyTo(parent, 0.4f)
                    }
            )
        }

        // Dark gradient at the bottom of the cover so the texts stay readable
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(57.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))
                    )
                )
                .constrainAs(shade) {
                    bottom.linkTo(parent.bottom)
                }
        )

        // This box is linked only to the bottom, 60 dp up, and has no horizontal link, so it sits
        // at the start edge. The 40 dp head is centred on the 60 dp SVGA ring.
        Box(
            modifier = Modifier.constrainAs(avatarBox) {
                bottom.linkTo(parent.bottom, margin = 60.dp)
            },
            contentAlignment = Alignment.Center
        ) {
            SvgaImage(
                modifier = Modifier
                    .size(60.dp)
                    .aspectRatio(1f),
                assetName = "talk_room_avatar_bg.svga"
            )
            UserHeadByUrl(
                modifier = Modifier.size(40.dp),
                url = state.headImg
            )
        }

        // Anchored 6 dp above the bottom, so the text rests on the 57 dp gradient that is also
        // pinned to the bottom.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp)
                .constrainAs(infoRow) {
                    bottom.linkTo(parent.bottom, margin = 6.dp)
                },
            verticalAlignment = Alignment.Bottom
        ) {
            // weight(1f, fill = false) lets this column shrink to leave room for the trailing
            // privacy or popularity text without forcing it to take all the remaining width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 4.dp)
                    .weight(1f, fill = false)
            ) {
                Text(
                    text = state.nick,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 11.sp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = state.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 6.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.height(3.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(R.drawable.icon_location_def),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp)
                    )
                    // The pin icon is always shown, but the location text is emitted only when
                    // ipAddress is non-empty.
                    if (state.ipAddress.length > 0) {
                        Text(
                            text = state.ipAddress,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White.copy(alpha = 0.9f),
                                fontSize = 11.sp
                            )
                        )
                    }
                }
            }
            // Locked rooms show the privacy string in place of the popularity text.
            if (state.lock) {
                Text(
                    text = stringResource(R.string.live_text_privacy),
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.9f),
                        fontSize = 11.sp
                    )
                )
            } else {
                Text(
                    text = state.popularty,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.9f),
                        fontSize = 11.sp
                    )
                )
            }
        }

        // Spans from 40 dp below the top to 30 dp above the bottom through fillToConstraints. Its
        // measured height becomes the distance the bubble avatars travel.
        Box(
            modifier = Modifier
                .width(50.dp)
                .constrainAs(avatarColumn) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom, margin = 30.dp)
                    top.linkTo(parent.top, margin = 40.dp)
                    height = Dimension.fillToConstraints
                }
        ) {
            TalkRoomList(list = state.userBubble)
        }

        // The frame ref is created apart from the others. matchParent makes the SVGA cover the
        // whole card, and it is drawn only when decorationUrl is neither null nor empty.
        val frame = createRef()
        val frameUrl = state.decorationUrl
        if (!frameUrl.isNullOrEmpty()) {
            SvgaUrl(
                url = frameUrl,
                modifier = Modifier.constrainAs(frame) {
                    height = Dimension.matchParent
                    width = Dimension.matchParent
                }
            )
        }

        // With empty constraints the tag sits at the top-start corner. Its rounded top-start and
        // bottom-end corners follow the card's clipped corner.
        if (!state.tag.isBlank()) {
            Text(
                text = state.tag,
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp))
                    .background(colorResource(R.color.menu_color))
                    .padding(horizontal = 6.dp, vertical = 4.dp)
                    .constrainAs(label) {},
                style = TextStyle(
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // Pinned 4 dp in from the top-end corner. RoundedCornerShape(50) means 50 percent, which
        // turns the 16 dp high badge into a pill.
        Box(
            modifier = Modifier
                .constrainAs(chatButton) {
                    top.linkTo(parent.top, margin = 4.dp)
                    end.linkTo(parent.end, margin = 4.dp)
                }
                .height(16.dp)
                .background(
                    AppTheme.colors.primary.copy(alpha = 0.3f),
                    RoundedCornerShape(50)
                )
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.live_text_chat_room),
                color = Color.White,
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Stacks every avatar at the bottom centre and moves each one by its own alpha, offsetX and
 * offsetY values. The rise target is the negated box height: for a 300 px column, offsetY goes
 * from 0 to -300, so each avatar climbs 300 px over 3000 ms.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TalkRoomList(
    modifier: Modifier = Modifier,
    list: List<AvatarItem>
) {
    val density = LocalDensity.current
    var targetY by remember { mutableIntStateOf(0) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Only a change in this flag matters, not its value, because it serves purely as a restart key
    // for the animation effect.
    var animationTag by remember { mutableStateOf(false) }

    // Toggling the tag on every resume restarts the avatar animation below
    DisposableEffect(Unit) {
        val observer = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                animationTag = !animationTag
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Avatars fade in and float up one after another, then the round repeats
    LaunchedEffect(list, animationTag) {
        while (true) {
            // The reset runs in its own child coroutine, so the loop moves on to the first item
            // without waiting for the reset to finish.
            launch {
                list.forEach { resetAnimation(it) }
            }
            list.forEachIndexed { index, item ->
                launch(Dispatchers.Main) {
                    launch {
                        item.alpha.animateTo(1f, tween(durationMillis = 100, easing = LinearEasing))
                        item.alpha.animateTo(0f, tween(durationMillis = 2900, easing = FastOutSlowInEasing))
                    }
                    launch {
                        item.offsetY.animateTo(
                            targetY.toFloat(),
                            tween(durationMillis = 3000, easing = LinearEasing)
                        )
                    }
                    launch {
                        // The horizontal shift snaps at once rather than animating. Even indexes
                        // move 4 dp left and odd ones 4 dp right, so neighbouring avatars climb on
                        // alternate sides. At density 2.75, for example, that is 11 px.
                        item.offsetX.snapTo(
                            if (index % 2 == 0) {
                                -with(density) { 4.dp.toPx() }
                            } else {
                                with(density) { 4.dp.toPx() }
                            }
                        )
                    }
                }
                // Spaces out the start of each avatar's animation.
                delay(700)
            }
            // Pause after the last start before the next round resets all the avatars.
            delay(3000)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { targetY = -it.height },
        contentAlignment = Alignment.BottomCenter
    ) {
        // All avatars are placed at the same spot and are told apart only by their layer
        // transforms. The animated values are read inside the graphicsLayer block, so each frame
        // re-runs that block instead of recomposing the list.
        for (item in list) {
            UserHeadByUrl(
                modifier = Modifier
                    .size(25.dp)
                    .graphicsLayer {
                        alpha = item.alpha.value
                        translationX = item.offsetX.value
                        translationY = item.offsetY.value
                    },
                props = UserHeadProperties(
                    border = UserHeadBorder(1.dp, Color.White, CircleShape)
                ),
                url = item.headUrl
            )
        }
    }
}

/** Puts an avatar back to its start: hidden, at the bottom, not shifted. */
private suspend fun resetAnimation(item: AvatarItem) {
    item.alpha.snapTo(0f)
    item.offsetX.snapTo(0f)
    item.offsetY.snapTo(0f)
}
