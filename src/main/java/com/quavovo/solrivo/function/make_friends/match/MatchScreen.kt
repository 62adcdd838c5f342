/*
 * renders a swipeable deck of match cards and the screens that replace it while matching, on error
 * or when matching is unavailable. MatchScreen connects a MatchViewModel to MatchCardList, turning
 * each callback into a view model call, a tracking event, a toast or a VIP dialog. MatchCardList
 * picks what to show from the state, and MatchCardStack draws the last two users, moving only the
 * top one with one shared offset animatable driven by drags or the like and dislike buttons. The
 * direction is reported only after the card has flown out and the offset is back at zero. Each
 * MatchUserCard pages through its own photos with side taps, and MatchCardLayer shades its buttons
 * from the live drag progress.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.solrivo.R
import com.quavovo.solrivo.function.make_friends.LocalMatchAvailable
import app.report.MatchActionType
import app.report.PrivilegeType
import app.report.trackEvent
import kotlin.math.roundToInt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.loadstate.LoadingIndicator
import app.around.MatchViewModel
import app.media.ui.SvgaImage
import theme.AppTheme
import app.navigation.showAppToastRes
import vip.VipCenterSource

object MatchComposables {

    /**
     * fallback card images for users without photos, picked by user id modulo the list size, so
     * the same user always gets the same image
     */
    val backgrounds: List<Int> = listOf(
        R.drawable.match_bg1,
        R.drawable.match_bg2,
        R.drawable.match_bg3,
        R.drawable.match_bg4,
        R.drawable.match_bg5
    )

    /**
     * gap between the bars of the photo indicator, also subtracted from the available width when
     * sizing each bar
     */
    private val itemSpacing: Dp = 4.dp

    @Composable
    fun MatchScreen(
        modifier: Modifier = Modifier,
        state: MatchViewModel = viewModel(),
        onClickUnavailable: () -> Unit = {},
        navToUserPage: (Int) -> Unit
    ) {
        // the state object is passed down as is, so the composables below read its fields directly
        // and recompose when they change
        val uiState = state.state
        // callbacks are passed by position in MatchCardList's parameter order: dismiss, detail,
        // wink, sub screen confirm, redraw, vip
        MatchCardList(
            modifier,
            uiState,
            { dismissTopCard(state, it) },
            { navigateToUserPage(navToUserPage, it) },
            { wink, userId -> performWink(state, wink, userId) },
            {
                // only the unavailable and error screens have a confirm action here; the confirm
                // on the error screen retries by loading cards again, and any other sub screen is
                // ignored
                when (it) {
                    MatchContract.SubScreen.Unavailable -> onClickUnavailable()
                    MatchContract.SubScreen.Error -> state.loadCards()
                    else -> {}
                }
            },
            { onBackClicked(state) },
            { showVipDialog() }
        )
    }

    @Composable
    fun MatchCardList(
        modifier: Modifier = Modifier,
        state: MatchViewModel.MatchState,
        onSwipeToDismiss: (Boolean) -> Unit,
        onClickDetail: (MatchUser) -> Unit,
        onClickWink: (Boolean, Int) -> Unit,
        onClickSubScreenConfirm: (MatchContract.SubScreen) -> Unit,
        onClickRedraw: () -> Unit,
        onClickVip: () -> Unit = {}
    ) {
        // the order sets priority: an unavailable flag from the composition local wins over
        // matching, and matching wins over an error, so an error raised during a refresh stays
        // hidden until the refresh ends
        val subScreen = when {
            !LocalMatchAvailable.current -> MatchContract.SubScreen.Unavailable
            state.isMatching || state.refreshing3 || state.isRefreshing() -> MatchContract.SubScreen.Matching
            state.isError -> MatchContract.SubScreen.Error
            else -> null
        }
        // with no sub screen, a loading flag still hides the deck, so the card stack only appears
        // once loading is over
        if (subScreen == null) {
            if (state.loading) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            } else {
                // padding is applied after clipToBounds, so cards flying out are cut at the outer
                // edge of the screen area and not at the padded card edge
                MatchCardStack(
                    modifier
                        .fillMaxSize()
                        .clipToBounds()
                        .padding(10.dp),
                    state,
                    onSwipeToDismiss,
                    onClickWink,
                    onClickDetail,
                    onClickRedraw,
                    onClickVip
                )
            }
        } else if (subScreen == MatchContract.SubScreen.Matching) {
            // while matching, the deck is replaced by the looping preview showing the current
            // user's own head image
            Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                MatchComposables.MatchMediaPreview(userUrl = state.headImg)
            }
        } else {
            Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                MatchSubScreen.Content(Modifier, subScreen, onClickSubScreenConfirm)
            }
        }
    }

    @Composable
    fun MatchCardStack(
        modifier: Modifier = Modifier,
        state: MatchViewModel.MatchState,
        onSwipeToDismiss: (Boolean) -> Unit,
        onClickWink: (Boolean, Int) -> Unit,
        onClickDetail: (MatchUser) -> Unit,
        onClickRedraw: () -> Unit,
        onClickVip: () -> Unit = {}
    ) {
        // scope for all card animations; launching from it lets gesture and click callbacks, which
        // are not suspend functions, drive the animatable
        val scope = rememberCoroutineScope()
        // one offset shared by the whole stack; only the top card applies it, so after a dismissal
        // the next card must find it at zero again
        val offsetAnimate = remember { Animatable(IntOffset.Zero, IntOffset.VectorConverter) }
        // sets the rotation sign: true tilts the card clockwise when it is moved right, false
        // tilts it the other way, as if it were held by its lower half
        var dragTopHalf by remember { mutableStateOf(false) }
        // the drag distance that counts as a full swipe
        val swipeThreshold = with(LocalDensity.current) { 200.dp.toPx() }
        // drag progress from -1 to 1; for example, at density 2 the threshold is 400px, so a 300px
        // drag gives 0.75 and a 600px drag is clamped to 1
        val scrollPercentage by remember(swipeThreshold) {
            derivedStateOf { (offsetAnimate.value.x / swipeThreshold).coerceIn(-1f, 1f) }
        }
        // true only while no offset animation runs; the bottom buttons use it to ignore clicks
        // during a fly out or a spring back
        val interactive by remember { derivedStateOf { !offsetAnimate.isRunning } }
        // screen width in pixels, the distance a card travels when it flies out or slides in
        val screenWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }

        // moves the top card one screen width to the left and lets it slide back in
        fun slideIn() {
            // the snap puts the card one full width to the left, which makes scrollPercentage -1
            // and the tilt -8 degrees, and the animation then springs it back to the centre
            scope.launch {
                dragTopHalf = true
                offsetAnimate.snapTo(offsetAnimate.value + IntOffset((screenWidth * -1.0f).roundToInt(), 0))
                offsetAnimate.animateTo(IntOffset.Zero)
            }
        }

        // flies the top card out of the screen, then resets it and reports the direction
        fun swipe(toRight: Boolean, fromButton: Boolean = false) {
            // a button press has no drag start to set the tilt direction, so it is fixed to the
            // same direction that slideIn uses
            scope.launch {
                if (fromButton) {
                    dragTopHalf = true
                }
                // moves the card one screen width further from where it is now, so a card already
                // dragged past the threshold keeps going from its current spot; the 50px
                // visibility threshold lets the spring end before it fully settles
                offsetAnimate.animateTo(
                    offsetAnimate.value + IntOffset((screenWidth * (if (toRight) 1.0f else -1.0f)).roundToInt(), 0),
                    spring(stiffness = 300.0f, visibilityThreshold = IntOffset(50, 50))
                )
                // short pause with the card off screen before it is reset
                delay(100L)
                // the offset goes back to zero before the dismissal is reported, so whichever card
                // becomes the top one starts centred
                offsetAnimate.snapTo(IntOffset.Zero)
                onSwipeToDismiss(toRight)
            }
        }

        // runs once when the stack first enters the composition; if there are no users then, no
        // slide-in happens later when users arrive
        LaunchedEffect(Unit) {
            if (state.users.isNotEmpty()) {
                slideIn()
            }
        }
        // the last user in the list is the visible top card, because cards are drawn in list order
        // and later children of a Box sit on top
        val topUser by remember { derivedStateOf { state.users.lastOrNull() } }
        // follows the mutable canWink of the current top user, so the wink button updates without
        // a new list
        val topUserCanWink by remember { derivedStateOf { topUser?.canWink == true } }

        // the outer Box holds the cards and, when redraw is enabled, a layer on top that takes
        // every tap
        Box(modifier.fillMaxSize()) {
            val cardsModifier = Modifier.fillMaxSize()
            // the rounded clip is only added when redraw is enabled, which is also when the user
            // info and the buttons are hidden
            Box(
                if (state.redrawEnabled) cardsModifier.clip(RoundedCornerShape(16.dp)) else cardsModifier,
                contentAlignment = Alignment.Center
            ) {
                // only the last two users are composed; index 0 is the card underneath and index 1
                // is the top card
                state.users.takeLast(2).forEachIndexed { index, user ->
                    key(user.id) {
                        // the remembered derived state below is created once per key, so it reads
                        // the index through this updated state and sees the latest position
                        val rememberIndex by rememberUpdatedState(index)
                        // with two cards, index 1 gives 0 (top) and index 0 gives 1; with one user
                        // the only card has index 0 and so 1, which is why isTop below also checks
                        // the list size
                        val indexFromTop by remember { derivedStateOf { 1 - rememberIndex } }
                        // recreated when a different state object is passed, so it never reads the
                        // users of an old state
                        val isTop by remember(state) {
                            derivedStateOf { state.users.size == 1 || indexFromTop == 0 }
                        }
                        Box(Modifier.fillMaxSize()) {
                            // the card underneath gets a plain modifier, so it neither moves,
                            // tilts nor takes drags; only the top card carries offset, rotation
                            // and gesture handling
                            MatchComposables.MatchUserCard(
                                Modifier
                                    .fillMaxSize()
                                    .composed {
                                        // isTop is read inside composed so the modifier is rebuilt
                                        // when a card becomes the top card
                                        if (!isTop) {
                                            return@composed Modifier
                                        }
                                        Modifier
                                            .offset { offsetAnimate.value }
                                            .graphicsLayer {
                                                // full progress gives 8 degrees; for example, a
                                                // top-half grab dragged to 0.5 tilts 4 degrees
                                                // clockwise, and a bottom-half grab tilts 4 degrees
                                                // the other way
                                                rotationZ = scrollPercentage * (if (dragTopHalf) 8f else -8f)
                                            }
                                            .pointerInput(state) {
                                                // only horizontal movement is applied; the vertical
                                                // part of each drag is dropped
                                                detectDragGestures(
                                                    onDragStart = { dragTopHalf = it.y < size.height / 2f },
                                                    onDragEnd = {
                                                        when {
                                                            // releasing at or past the threshold in either
                                                            // direction completes the swipe from the card's
                                                            // current position
                                                            scrollPercentage >= 1f -> swipe(true)
                                                            scrollPercentage <= -1f -> swipe(false)
                                                            else -> scope.launch {
                                                                offsetAnimate.animateTo(IntOffset.Zero)
                                                            }
                                                        }
                                                    },
                                                    onDrag = { change, dragAmount ->
                                                        change.consume()
                                                        scope.launch {
                                                            // each drag step adds its x delta to the current
                                                            // offset; snapTo stops any running animation, so a
                                                            // new drag takes over a spring back
                                                            offsetAnimate.snapTo(
                                                                offsetAnimate.value +
                                                                    IntOffset(dragAmount.x.roundToInt(), 0)
                                                            )
                                                        }
                                                    }
                                                )
                                            }
                                    },
                                state.redrawEnabled,
                                user,
                                { isTop },
                                onClickDetail
                            )
                        }
                    }
                }
                // the bottom buttons show only while there are cards and redraw is not enabled
                val showButtons by remember {
                    derivedStateOf { state.users.isNotEmpty() && !state.redrawEnabled }
                }
                if (showButtons) {
                    // the redraw button's visibility comes from the swiping flag, and its shade
                    // from whether no redraws are left
                    MatchComposables.MatchCardLayer(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 20.dp),
                        state.swiping,
                        state.redrawCount <= 0,
                        { interactive },
                        { scrollPercentage },
                        topUserCanWink,
                        { swipe(false, true) },
                        { swipe(true, true) },
                        { allowed -> topUser?.let { onClickWink(allowed, it.id) } },
                        onClickRedraw
                    )
                }
            }
            // drawn after the card box, so when redraw is enabled this box covers the whole stack
            // and every tap opens the VIP dialog in place of the card actions
            AppTheme {
                if (state.redrawEnabled) {
                    Box(
                        Modifier
                            .matchParentSize()
                            .clickable(onClick = onClickVip)
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun MatchUserCard(
        modifier: Modifier = Modifier,
        isLimitReached: Boolean = false,
        userBean: MatchUser,
        isTopCardProvider: () -> Boolean,
        onClickDetail: (MatchUser) -> Unit
    ) {
        // 1 or -1 when the shown photo moves forward or back, 0 when idle; the collector below
        // turns a non-zero value into a tilt
        var flipDirection by remember { mutableFloatStateOf(0.0f) }
        // y rotation in degrees, applied to the whole card through graphicsLayer
        val yRotateAnimate = remember { Animatable(0.0f) }
        // skipped in preview tools, where the collecting coroutine is not needed
        if (!LocalInspectionMode.current) {
            LaunchedEffect(Unit) {
                // tilts the card around the y axis whenever the shown photo changes
                snapshotFlow { flipDirection }.collect { direction ->
                    if (direction != 0f) {
                        // swings to 10 degrees in the tap's direction and then back to flat, one
                        // animation after the other
                        yRotateAnimate.animateTo(direction * 10f)
                        yRotateAnimate.animateTo(0f)
                        flipDirection = 0f
                    }
                }
            }
        }
        ConstraintLayout(
            modifier
                .graphicsLayer { rotationY = yRotateAnimate.value }
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF111520))
        ) {
            val (shadeRef, indicatorRef, tagRef, infoRef) = createRefs()
            // remembered inside the keyed card, so each user starts at the first photo
            var photoIndex by remember { mutableIntStateOf(0) }
            // reads the provider through derived state, so only a change of top position updates
            // the tap areas
            val isTop by remember { derivedStateOf { isTopCardProvider() } }
            val hasPhotos by remember(userBean) { derivedStateOf { userBean.photoList.isNotEmpty() } }
            if (hasPhotos) {
                // the index is clamped to the list bounds before it is used to pick a photo
                GlideImage(
                    model = userBean.photoList[photoIndex.coerceIn(0, userBean.photoList.lastIndex)],
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // mod gives a non-negative result for negative ids; for example, the empty user's
                // id -1 gives 4 with five backgrounds, which picks the fifth image
                Image(
                    painter = painterResource(backgrounds[userBean.id.mod(backgrounds.size)]),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // the tap halves sit under the shade, tag and info, so taps on the user info reach its
            // own click and not the photo paging
            MatchActionButtons(
                Modifier.fillMaxSize(),
                onClickStart = {
                    if (photoIndex > 0) {
                        photoIndex--
                        flipDirection = -1f
                    }
                },
                onClickEnd = {
                    if (photoIndex < userBean.photoList.lastIndex) {
                        photoIndex++
                        flipDirection = 1f
                    }
                },
                enabled = isTop
            )
            // the shade is placed after the photo and tap areas so it is drawn above them, under
            // the indicator and the text
            BottomShade(Modifier.constrainAs(shadeRef) { bottom.linkTo(parent.bottom) })
            // the indicator appears only with two or more photos, so its count is never below 2
            if (userBean.photoList.size > 1) {
                PhotoIndicator(
                    Modifier.constrainAs(indicatorRef) {
                        // spans the card width minus 12dp on each side, 8dp below the top edge
                        top.linkTo(parent.top, 8.dp)
                        start.linkTo(parent.start, 12.dp)
                        end.linkTo(parent.end, 12.dp)
                        width = Dimension.fillToConstraints
                    },
                    photoIndex,
                    userBean.photoList.size
                )
            }
            if (userBean.matchTag.isNotBlank()) {
                MatchTag(
                    Modifier.constrainAs(tagRef) {
                        top.linkTo(parent.top, 24.dp)
                        start.linkTo(parent.start, 16.dp)
                    },
                    userBean.matchTag
                )
            }
            // a reached limit (passed the redraw flag by the stack) hides the name and details,
            // leaving only the photo and tag
            if (!isLimitReached) {
                UserInfo(
                    Modifier.constrainAs(infoRef) {
                        bottom.linkTo(parent.bottom, 24.dp)
                        start.linkTo(parent.start, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                        width = Dimension.fillToConstraints
                    },
                    userBean,
                    onClickDetail
                )
            }
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun UserInfo(modifier: Modifier = Modifier, userBean: MatchUser, onClick: (MatchUser) -> Unit) {
        Box(
            modifier
                .fillMaxWidth()
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    onClick(userBean)
                }
        ) {
            Column {
                // long names are cut with an ellipsis at 256dp so the trailing arrow icon keeps
                // its room
                Text(
                    text = userBean.name,
                    modifier = Modifier.widthIn(max = 256.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                )
                if (userBean.detailList.isNotEmpty()) {
                    Spacer(Modifier.height(5.dp))
                    Text(
                        text = userBean.detailList.joinToString(" \u00b7 ") { it },
                        style = TextStyle(color = Color.White, fontSize = 13.sp)
                    )
                }
                Spacer(Modifier.height(8.dp))
                Row {
                    // a region chip is shown whenever a region is present, even if the string is
                    // empty
                    if (userBean.region != null) {
                        Row(
                            Modifier
                                .height(20.dp)
                                .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                                .padding(horizontal = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painterResource(R.drawable.icon_location_def),
                                null,
                                Modifier
                                    .padding(vertical = 1.5.dp)
                                    .size(12.dp)
                            )
                            Spacer(Modifier.width(2.dp))
                            Text(
                                text = userBean.region,
                                style = TextStyle(color = Color.White, fontSize = 12.sp)
                            )
                        }
                    }
                    // only the exact value 1 counts as online; the default 0 and any other value
                    // show no chip
                    if (userBean.online == 1) {
                        Spacer(Modifier.width(8.dp))
                        Row(
                            Modifier
                                .height(20.dp)
                                .background(Color(0xFF5DE695).copy(alpha = 0.5f), RoundedCornerShape(10.dp))
                                .padding(horizontal = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painterResource(R.drawable.common_icon_online), null, Modifier.size(13.dp))
                            Spacer(Modifier.width(2.dp))
                            Text(
                                text = stringResource(R.string.title_online),
                                modifier = Modifier.padding(bottom = 2.dp),
                                style = TextStyle(color = Color.White, fontSize = 12.sp)
                            )
                        }
                    }
                    // the tag chip needs both a label and an icon url; if either is blank the chip
                    // is left out
                    if (!userBean.tag.isBlank() && !userBean.tagImg.isBlank()) {
                        Spacer(Modifier.width(8.dp))
                        Row(
                            Modifier
                                .height(20.dp)
                                .background(AppTheme.colors.primary.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
                                .padding(horizontal = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            GlideImage(
                                model = userBean.tagImg,
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                contentScale = ContentScale.Crop,
                                transition = CrossFade
                            )
                            Spacer(Modifier.width(2.dp))
                            Text(
                                text = userBean.tag,
                                modifier = Modifier.padding(bottom = 2.dp),
                                style = TextStyle(color = Color.White, fontSize = 12.sp)
                            )
                        }
                    }
                }
            }
            // the arrow is aligned to the right end of the info box, vertically centred against
            // the text column
            Image(
                painterResource(R.drawable.car_icon_click_def),
                null,
                Modifier
                    .size(14.dp)
                    .align(Alignment.CenterEnd)
            )
        }
    }

    // dark fade at the bottom of a card
    @Composable
    private fun BottomShade(modifier: Modifier) {
        // a fixed 137.5dp gradient from transparent to the card's background colour, pinned to the
        // card bottom so the white text stays readable over bright photos
        Column(modifier) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(137.5.dp)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xFF111520))))
            )
        }
    }

    /**
     * circle buttons below the cards: wink in the middle, dislike and like 24dp to its left and
     * right, and redraw at the start edge
     */
    @Composable
    private fun MatchCardLayer(
        modifier: Modifier = Modifier,
        visible: Boolean,
        swipeEnabled: Boolean,
        interactiveProvider: () -> Boolean,
        scrollProgressProvider: () -> Float,
        dismissed: Boolean,
        onClickDislike: () -> Unit,
        onClickLike: () -> Unit,
        onClickWink: (Boolean) -> Unit,
        onClickRedraw: () -> Unit
    ) {
        // holds the latest top user wink flag so the derived permission below, remembered once,
        // stays current
        val canWink by rememberUpdatedState(dismissed)
        ConstraintLayout(modifier.fillMaxWidth()) {
            val (redrawRef, dislikeRef, winkRef, likeRef) = createRefs()
            // all four buttons ignore clicks while the shared card offset animates, so a second
            // swipe cannot start in the middle of one
            val enabled by remember { derivedStateOf { interactiveProvider() } }
            // dislike brightens as soon as the card moves left of centre and like as soon as it
            // moves right, before the swipe threshold is reached
            val dislikeActive by remember { derivedStateOf { scrollProgressProvider() < 0f } }
            val likeActive by remember { derivedStateOf { scrollProgressProvider() > 0f } }
            // maps the flag to the enum once, so the shade and the click read the same value
            val winkPermission by remember {
                derivedStateOf { if (canWink) WinkPermission.AllowWink else WinkPermission.DisallowWink }
            }
            // the redraw button is shown only when the visible flag passed by the stack is true,
            // while the other three buttons are always laid out
            if (visible) {
                Box(
                    Modifier
                        .constrainAs(redrawRef) {
                            start.linkTo(parent.start, 16.dp)
                            centerVerticallyTo(winkRef)
                        }
                        .size(40.dp)
                        .background(Color.White.copy(alpha = if (swipeEnabled) 0.1f else 0.2f), CircleShape)
                        .clickable(enabled = enabled, onClick = onClickRedraw)
                )
            }
            Box(
                Modifier
                    .constrainAs(dislikeRef) {
                        end.linkTo(winkRef.start, 24.dp)
                        centerVerticallyTo(winkRef)
                    }
                    .size(56.dp)
                    .background(Color.White.copy(alpha = if (dislikeActive) 0.4f else 0.2f), CircleShape)
                    .clickable(enabled = enabled, onClick = onClickDislike)
            )
            Box(
                Modifier
                    .constrainAs(winkRef) {
                        centerHorizontallyTo(parent)
                        top.linkTo(parent.top)
                    }
                    .size(48.dp)
                    .background(
                        Color.White.copy(alpha = if (winkPermission == WinkPermission.AllowWink) 0.3f else 0.1f),
                        CircleShape
                    )
                    .clickable(enabled = enabled) { onClickWink(winkPermission == WinkPermission.AllowWink) }
            )
            Box(
                Modifier
                    .constrainAs(likeRef) {
                        start.linkTo(winkRef.end, 24.dp)
                        centerVerticallyTo(winkRef)
                    }
                    .size(56.dp)
                    .background(Color.White.copy(alpha = if (likeActive) 0.4f else 0.2f), CircleShape)
                    .clickable(enabled = enabled, onClick = onClickLike)
            )
        }
    }

    @Composable
    private fun PhotoIndicator(modifier: Modifier = Modifier, index: Int, count: Int) {
        BoxWithConstraints(modifier) {
            // the spacing between bars is taken out before sharing the width; for example, 300dp
            // with 3 photos gives (300 - 8) / 3, about 97.3dp per bar; the coerceAtLeast only
            // keeps the divisor at 1 or more
            val itemWidth = (maxWidth - itemSpacing * (count - 1)) / count.coerceAtLeast(1)
            Row(horizontalArrangement = Arrangement.spacedBy(itemSpacing)) {
                // the bar at the shown photo index is solid white and the others are faded
                repeat(count) { position ->
                    Box(
                        Modifier
                            .width(itemWidth)
                            .height(3.dp)
                            .background(
                                if (position == index) Color.White else Color.White.copy(alpha = 0.3f),
                                RoundedCornerShape(2.dp)
                            )
                    )
                }
            }
        }
    }

    // left and right halves that react to taps without a ripple
    @Composable
    private fun MatchActionButtons(
        modifier: Modifier = Modifier,
        onClickStart: () -> Unit,
        onClickEnd: () -> Unit,
        enabled: Boolean
    ) {
        // two equal halves side by side; the left one pages back and the right one pages forward
        Row(modifier = modifier) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, false)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = enabled
                    ) { onClickStart() }
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, false)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = enabled
                    ) { onClickEnd() }
            )
        }
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun MatchMediaPreview(modifier: Modifier = Modifier, userUrl: String) {
        // a square area as wide as its parent, with the looping asset animation filling it and the
        // avatar centred on top
        Box(
            modifier
                .fillMaxWidth()
                .aspectRatio(1.0f),
            contentAlignment = Alignment.Center
        ) {
            SvgaImage(Modifier.fillMaxSize(), assetName = "friend_svga_home_loading.svga")
            // the border is drawn before the clip, so the white ring sits on the circle edge
            // around the cropped picture
            GlideImage(
                model = userUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .border(2.dp, Color.White, CircleShape)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
    }

    @Composable
    fun MatchTag(modifier: Modifier = Modifier, matchTag: String) {
        // a rounded translucent pill around bold white text, placed near the card's top start
        // corner
        Box(
            modifier = modifier
                .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 7.dp)
        ) {
            Text(text = matchTag, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }

    /**
     * forwards the swipe direction to the view model, which the stack calls only after the card
     * has left the screen and its offset has been reset
     */
    private fun dismissTopCard(state: MatchViewModel, toRight: Boolean) {
        state.swipeCard(toRight)
    }

    private fun showVipDialog() {
        // opens the VIP center with the match limit privilege and the match entry point given as
        // the source's ordinal
        VipCenterDialogFragment.newInstance(PrivilegeType.MATCH_LIMIT.value, VipCenterSource.VIP_CENTER_MATCH.ordinal).showVipCenter()
    }

    /**
     * the redraw button is tracked as a back action and then asks the view model to redraw
     */
    private fun onBackClicked(state: MatchViewModel) {
        trackEvent("user_match_action", "matchActionType" to MatchActionType.BACK.name)
        state.redraw()
    }

    /**
     * the tracking event is sent before navigating, so it is logged even if navigation fails
     */
    private fun navigateToUserPage(navToUserPage: (Int) -> Unit, user: MatchUser) {
        trackEvent("user_match_action", "matchActionType" to MatchActionType.CHECK_USER_PAGE.name)
        navToUserPage(user.id)
    }

    /**
     * the wink flag comes from the top user's canWink via the wink button; only an allowed wink is
     * tracked and reported, otherwise the user sees the limit toast
     */
    private fun performWink(state: MatchViewModel, wink: Boolean, userId: Int) {
        if (wink) {
            trackEvent("user_match_action", "matchActionType" to MatchActionType.WINK.name)
            state.reportUser(userId)
        } else {
            showAppToastRes(R.string.wink_limit)
        }
    }

    /**
     * one user shown on a card; all fields are read only except canWink, which can change after
     * creation
     */
    class MatchUser(
        val id: Int,
        val name: String,
        val detailList: ImmutableList<String>,
        val photoList: ImmutableList<String>,
        /** The home country's name. */
        val region: String?,
        canWink: Boolean,
        val matchTag: String,
        val tag: String,
        val tagImg: String,
        val online: Int = 0
    ) {
        /**
         * held in Compose state so a change recomposes the stack's derived wink flag and the wink
         * button shade without a new user list
         */
        var canWink by mutableStateOf(canWink)

        companion object {
            // a placeholder user with id -1, no photos, no region and winking off; with no photos
            // a card for it shows a fallback background picked from that id
            fun empty(): MatchUser =
                MatchUser(-1, "", persistentListOf(), persistentListOf(), null, false, "", "", "")
        }
    }

    /**
     * the wink button's own form of the top user's canWink flag, used to pick its shade and to
     * tell the click handler whether a wink is allowed
     */
    enum class WinkPermission {
        AllowWink,
        DisallowWink
    }
}
