/*
 * Draws the map make-friend screen as Compose layers over a map, all driven by one
 * MapMakeFriendState and a set of nullable callbacks. drawMapOverlay places every piece in one
 * ConstraintLayout: the search bar and its results panel, the nearby counters card, the locate
 * buttons, the service bar, the centre-point marker with its hints, and the bottom tools panel.
 * The three private composables below are only called from drawMapOverlay and get their values by
 * parameter rather than reading the state. Search mode belongs to friendListState: enterSearch and
 * exitSearch toggle it, and the query, isSearching and locations it exposes decide what the top
 * layers show. The overlay only reads state and forwards taps to callbacks; the one exception is
 * search mode, which the overlay changes through friendListState itself.
 */
package app.map

import app.map3.LocationNameWithAddress
import app.map3.MapMakeFriendState
import app.map3.MapMakeFriendSearchLocationResult as SearchLocationResult
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.core.text.HtmlCompat
import com.km.core.R
import app.dialog3.LoadingDialog
import distance.DistanceText
import app.navigation.stringResource as localizedString
import app.navigation.stringResourceFormat as localizedStringFormat
import theme.AppTheme
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import app.media.ui.SvgaImage
import app.ui.widget.noRippleClickable as clickableNoIndication
import app.media.ui.statusBarHeight
import java.util.Date

@Composable
fun drawMapOverlay(
    modifier: Modifier = Modifier,
    state: MapMakeFriendState,
    onBack: (() -> Unit)? = null,
    onFindPeople: (() -> Unit)? = null,
    onChangeLocation: (() -> Unit)? = null,
    onNearbyClick: (() -> Unit)? = null,
    onFriendsAroundClick: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    onGog: (() -> Unit)? = null,
    onLocateCurrent: (() -> Unit)? = null,
    onMarker: ((Boolean) -> Unit)? = null,
    onBuy: (() -> Unit)? = null,
    onRecover: (() -> Unit)? = null,
    onSearch: ((String) -> Unit)? = null,
    onResult: ((SearchLocationResult) -> Unit)? = null,
) {
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // Refs the layout needs to link to each other are made here; the three labels around the
        // centre point use createRef() inline because no other element links to them.
        val (topBar, searchResult, nearby, locateButtons, toolsPanel, serviceBar, centerPoint) = createRefs()
        // The blocking wait dialog stays up while either flag is true. A back press dismisses it
        // and calls onBack, while taps outside it are ignored.
        if (state.locationEnabled || state.moving) {
            LoadingDialog(
                onDismissRequest = { onBack?.invoke() },
                properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false),
                text = localizedString(R.string.wait_a_moment),
            )
        }
        // Used as the top bar's top margin so the bar starts below the status bar rather than
        // under it.
        val statusBarHeight = statusBarHeight()
        val focusManager = LocalFocusManager.current
        // Derived once per composition so the close icon and the results crossfade only react when
        // the query changes between empty and non-empty, not on every keystroke.
        val hasKeyword by remember { derivedStateOf { state.friendListState.query.isNotEmpty() } }
        Row(
            modifier = Modifier
                .zIndex(99f)
                .background(
                    Color.White,
                    RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 8.dp,
                        bottomStart = if (state.friendListState.isSearching) 0.dp else 8.dp,
                        bottomEnd = if (state.friendListState.isSearching) 0.dp else 8.dp,
                    ),
                )
                .constrainAs(topBar) {
                    // The bar spans the full width between parent edges; fillToConstraints makes
                    // its width follow these links instead of its content.
                    top.linkTo(parent.top, margin = statusBarHeight)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keyboard controller and focus requester belong to the search row: the overlay box
            // below uses the requester, and the back arrow uses the controller.
            val keyboardController = LocalSoftwareKeyboardController.current
            val focusRequester = remember { FocusRequester() }
            Image(
                painter = painterResource(R.drawable.comm_icon_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(20.dp)
                    // Mirrored so that the arrow points back
                    .scale(scaleX = -1f, scaleY = 1f)
                    .clickableNoIndication {
                        // In search mode the back arrow only leaves search: it drops focus, hides
                        // the keyboard, then calls exitSearch. It reaches onBack only when search
                        // is already off.
                        if (state.friendListState.isSearching) {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                            state.friendListState.exitSearch()
                        } else {
                            onBack?.invoke()
                        }
                    },
            )
            // Takes all width left between the back arrow and the optional close icon.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Every edit goes straight to onKeywordChange, which holds the text; the field
                // shows whatever query the state returns, with no local copy.
                BasicTextField(
                    value = state.friendListState.query,
                    onValueChange = { state.friendListState.onKeywordChange(it) },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    textStyle = TextStyle(fontSize = 14.sp, color = AppTheme.colors.textPrimary),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { defaultKeyboardAction(ImeAction.Done) }),
                    maxLines = 1,
                    decorationBox = { innerTextField -> innerTextField() },
                )
                // While search is off, this box covers the field and takes the first tap. It asks
                // for focus, then turns search mode on, and once isSearching is true it leaves
                // composition so later taps reach the field itself.
                if (!state.friendListState.isSearching) {
                    // Catches the first tap and switches into search mode
                    Box(
                        modifier = Modifier.matchParentSize().clickableNoIndication {
                            focusRequester.requestFocus()
                            state.friendListState.enterSearch()
                        },
                    )
                }
            }
            // The clear icon only appears for a non-empty query; clearKeyword empties it, which
            // also crossfades the results panel back to blank.
            if (hasKeyword) {
                Image(
                    painter = painterResource(R.drawable.comm_icon_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 14.dp)
                        .size(14.dp)
                        .clickableNoIndication { state.friendListState.clearKeyword() },
                    colorFilter = ColorFilter.tint(AppTheme.colors.textSecondary),
                )
            }
        }
        // Fades the veil from fully clear to 60% white as search mode starts, and back again when
        // it ends.
        val maskColor by animateColorAsState(
            if (state.friendListState.isSearching) Color.White.copy(alpha = 0.6f) else Color.White.copy(alpha = 0f),
        )
        // Dims the map behind the search panel
        Canvas(modifier = Modifier.fillMaxSize().zIndex(98f)) {
            // zIndex 98 puts this veil above the map layers but below the top bar (99) and the
            // results panel (100), so the search controls stay undimmed.
            drawRect(color = maskColor)
        }
        // Everything in this block exists only in search mode, so its effects start when search
        // starts and stop when it ends.
        if (state.friendListState.isSearching) {
            // When search mode ends, this block leaves composition and onDispose clears focus, so
            // the text field does not keep the keyboard after exitSearch.
            DisposableEffect(Unit) {
                onDispose { focusManager.clearFocus() }
            }
            // While searching, system back leaves search mode instead of going on to the screen's
            // back handling.
            BackHandler { state.friendListState.exitSearch() }
            Box(
                modifier = Modifier
                    .zIndex(100f)
                    .constrainAs(searchResult) {
                        // Fills the space from the top bar's bottom down to the parent's bottom,
                        // both ways, under the bar whose bottom corners are square in this mode.
                        top.linkTo(topBar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    // Keeps taps from reaching the map below
                    .pointerInput(Unit) { detectTapGestures { } }
                    .padding(horizontal = 20.dp)
                    .background(Color.White),
            ) {
                // An empty query shows a blank white panel; a non-empty one fades to the result
                // list within 100 ms.
                Crossfade(
                    targetState = hasKeyword,
                    modifier = Modifier.fillMaxSize(),
                    animationSpec = tween(100),
                ) { showResults ->
                    if (showResults) {
                        // Keying the effect on the query runs onSearch again for each new
                        // non-empty keyword, and once more each time the results branch re-enters
                        // composition.
                        val keyword = state.friendListState.query
                        LaunchedEffect(keyword) { onSearch?.invoke(keyword) }
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Rows come from friendListState.locations, so the list shows whatever
                            // the search callback has stored there; a tap passes the chosen result
                            // to onResult.
                            items(state.friendListState.locations) { result ->
                                Text(
                                    text = result.name,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickableNoIndication { onResult?.invoke(result) }
                                        .padding(vertical = 12.dp),
                                )
                            }
                        }
                    }
                }
            }
        }
        // True only when there is at least one nearby detail to show; it gates the avatar count
        // row.
        val hasNearbyAvatars by remember { derivedStateOf { state.pageCounters.detailTotal > 0 } }
        // Example: detailTotal 0 and addressTotal 3 give a 12 dp gap below the top bar; both 0
        // give 0 dp, so the empty box takes no vertical space.
        val nearbyTopMargin by remember {
            derivedStateOf { if (hasNearbyAvatars || state.pageCounters.addressTotal > 0) 12.dp else 0.dp }
        }
        Box(
            modifier = Modifier.constrainAs(nearby) {
                top.linkTo(topBar.bottom, margin = nearbyTopMargin)
                start.linkTo(parent.start, margin = 12.dp)
            },
        ) {
            // The card is drawn only when one of the two counters is non-zero; otherwise the box
            // stays empty.
            if (state.pageCounters.addressTotal != 0 || state.pageCounters.detailTotal != 0) {
                Column(
                    modifier = Modifier
                        .shadow(5.dp, RoundedCornerShape(8.dp), clip = false)
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(vertical = 8.dp)
                        .padding(start = 8.dp, end = 2.5.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // The movable content below is rebuilt each time detailTotal changes, because
                    // the count is its remember key.
                    val newCount = state.pageCounters.detailTotal
                    val nearbyAvatars = remember(newCount) {
                        movableContentOf {
                            Text(
                                text = state.pageCounters.detailTotal.toString(),
                                modifier = Modifier.clickableNoIndication { onNearbyClick?.invoke() },
                            )
                        }
                    }
                    // The count row shows only when detailTotal is above zero, per
                    // hasNearbyAvatars.
                    if (hasNearbyAvatars) {
                        nearbyAvatars()
                    }
                    // The friends-around row shows only for a positive address count; a tap goes
                    // to onFriendsAroundClick.
                    if (state.pageCounters.addressTotal > 0) {
                        Row(
                            modifier = Modifier.clickableNoIndication { onFriendsAroundClick?.invoke() },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(4.dp)
                                    .background(AppTheme.colors.textPrimary, CircleShape),
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            // Context is read here for getString, inside the remembered HTML
                            // conversion.
                            val context = LocalContext.current
                            val friendCount = state.pageCounters.addressTotal
                            // The formatted string is run through HtmlCompat in legacy mode, so
                            // markup in the resource becomes styled spans. It is rebuilt only when
                            // addressTotal changes.
                            val friendsAround = remember(friendCount) {
                                HtmlCompat.fromHtml(
                                    context.getString(R.string.d_friend_around, state.pageCounters.addressTotal),
                                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                                )
                            }
                            // The count text carries HTML markup, so it is shown in a TextView
                            AndroidView(
                                factory = { TextView(it) },
                                update = { it.text = friendsAround },
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            Image(
                                painter = painterResource(R.drawable.comm_icon_arrow),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                            )
                        }
                    }
                }
            }
        }
        // Bottom tools panel, full width. Arguments are positional: onChangeLocation becomes the
        // head-button click, onMarker the hide-head card and onFindPeople the find-people card.
        // The distance is passed as a lambda, so it is read inside the panel rather than here. A
        // null active (hidden) flag counts as false.
        drawMapToolsPanel(
            Modifier.constrainAs(toolsPanel) {
                // Pinned to the bottom edge, full width. The panel's own content sets its height.
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            state.searching,
            state.active == true,
            { state.radiusMeters },
            state.pickedAddress,
            onChangeLocation,
            onMarker,
            onFindPeople,
        )
        // The locate column hangs 12 dp below the top bar at the right edge; the 44 dp width makes
        // each square button 44 by 44 dp. Arguments are positional: the negated searching flag is
        // showHead, so the current-location button shows only when not searching, and
        // onLocateCurrent becomes onExtra.
        drawLocateButtons(
            Modifier.constrainAs(locateButtons) {
                top.linkTo(topBar.bottom, margin = 12.dp)
                end.linkTo(parent.end, margin = 12.dp)
                width = Dimension.value(44.dp)
            },
            !state.searching,
            onRefresh,
            onGog,
            onLocateCurrent,
        )
        Row(
            modifier = Modifier
                .constrainAs(serviceBar) {
                    // Right edge, centred vertically on the screen; only the left corners are
                    // rounded, so the bar looks attached to the screen edge.
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .shadow(
                    elevation = 5.dp,
                    shape = RoundedCornerShape(10.dp),
                    clip = false,
                    spotColor = Color.Gray,
                    ambientColor = Color.Gray,
                )
                .background(Color.White, RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp))
                .padding(start = 6.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null end time means no active service: the bar offers a buy button. Otherwise it
            // shows the end date and a renew button, and both buttons call onBuy.
            val serviceEndTime = state.lastUpdateTime
            val serviceStyle = TextStyle(fontSize = 12.sp, color = AppTheme.colors.textPrimary)
            if (serviceEndTime == null) {
                Text(text = localizedString(R.string.map_service), style = serviceStyle)
                Spacer(modifier = Modifier.width(13.dp))
                Text(
                    text = localizedString(R.string.buy),
                    modifier = Modifier
                        .background(AppTheme.colors.primary, RoundedCornerShape(50))
                        .clickableNoIndication { onBuy?.invoke() }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    style = TextStyle(fontSize = 10.sp, color = Color.White),
                )
            } else {
                // The end time is given in seconds
                val endDate = remember(serviceEndTime) {
                    // Seconds become milliseconds for Date; for example, 1_700_000_000 becomes
                    // 1_700_000_000_000. The formatted text is kept until the end time changes.
                    LocaleDateFormatCache.getFormat(DatePatternStyle.DateOnly).format(Date(serviceEndTime * 1000))
                }
                Text(text = localizedStringFormat(R.string.service_end_s, endDate), style = serviceStyle)
                Spacer(modifier = Modifier.width(20.dp))
                Text(
                    text = localizedString(R.string.renew),
                    modifier = Modifier
                        .border(1.dp, AppTheme.colors.primary, RoundedCornerShape(50))
                        .clickableNoIndication { onBuy?.invoke() }
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    style = TextStyle(fontSize = 10.sp, color = AppTheme.colors.primary),
                )
            }
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.constrainAs(createRef()) {
                bottom.linkTo(centerPoint.top)
                centerHorizontallyTo(centerPoint)
                // Invisible rather than Gone, so the bubble keeps its space while the map moves
                // and nothing linked to it shifts.
                visibility = if (state.moving) Visibility.Invisible else Visibility.Visible
            },
        ) {
            Text(
                text = localizedString(R.string.i_am_here),
                modifier = Modifier
                    .background(AppTheme.colors.primary, RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                style = TextStyle(fontSize = 12.sp, color = Color.White, fontWeight = FontWeight.Medium),
            )
            Image(
                painter = painterResource(R.drawable.triangle_bottom),
                contentDescription = null,
                modifier = Modifier.width(8.dp),
            )
        }
        // The animated marker is centred on the parent, which is the anchor for the labels above
        // and below it.
        SvgaImage(
            modifier = Modifier.constrainAs(centerPoint) { centerTo(parent) },
            assetName = "map_make_friend_center_point.svga",
        )
        // The current-address card sits 10 dp below the marker and is Gone while there is no
        // current address; its recover button calls onRecover.
        drawCurrentLocationPanel(
            Modifier.constrainAs(createRef()) {
                top.linkTo(centerPoint.bottom, margin = 10.dp)
                centerHorizontallyTo(centerPoint)
                visibility = if (state.currentAddress == null) Visibility.Gone else Visibility.Visible
            },
            state.currentAddress,
            onRecover,
        )
        // The move hint takes the same spot below the marker as the address card and is Gone while
        // the map is moving.
        Text(
            text = localizedString(R.string.try_to_move_position),
            modifier = Modifier
                .constrainAs(createRef()) {
                    top.linkTo(centerPoint.bottom, margin = 10.dp)
                    centerHorizontallyTo(centerPoint)
                    visibility = if (state.moving) Visibility.Gone else Visibility.Visible
                }
                .background(AppTheme.colors.primary, RoundedCornerShape(50))
                .padding(horizontal = 8.dp, vertical = 3.dp),
            style = TextStyle(fontSize = 12.sp, color = Color.White),
        )
    }
}

/**
 * Draws the bottom panel. When showHead is false it starts with a header holding the distance, the
 * address and a change-location button, and it always ends with two equal cards, one for hiding
 * the head and one for finding people. The distance comes in as a lambda so it is read only when
 * the header is composed. Each card reports its tap through its own callback; the hide card also
 * passes its current flag.
 */
@Composable
private fun drawMapToolsPanel(
    modifier: Modifier = Modifier,
    showHead: Boolean,
    showBigHead: Boolean,
    distanceMeter: () -> Int?,
    address: LocationNameWithAddress?,
    onHeadClick: (() -> Unit)? = null,
    onBigHeadClick: ((Boolean) -> Unit)? = null,
    onLocateClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .padding(vertical = 13.dp, horizontal = 16.dp),
    ) {
        // The header appears only when showHead is false; the caller passes its searching flag
        // here.
        if (!showHead) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The 120 dp end padding keeps the distance and address text clear of the
                // change-location button, which is aligned to the top end of the same box.
                Column(modifier = Modifier.align(Alignment.TopStart).padding(end = 120.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.dt_icon_locate_def),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            colorFilter = ColorFilter.tint(Color.Black),
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        // A null distance shows an empty line. Otherwise DistanceText formats the
                        // meters using the app resources, and the text is kept until the meter
                        // value changes.
                        val meter = distanceMeter()
                        val resources = LocalContext.current.resources
                        val distance = remember(meter) {
                            if (meter == null) "" else DistanceText.avoidReflow(meter, resources)
                        }
                        Text(
                            text = distance,
                            style = TextStyle(fontSize = 14.sp, color = AppTheme.colors.textPrimary),
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // A minimum of 42 dp keeps the header height steady whether the address takes
                    // one line, two lines or none.
                    Column(modifier = Modifier.heightIn(min = 42.dp)) {
                        val addressStyle = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = AppTheme.colors.textPrimary,
                        )
                        // Empty text when there is no address, otherwise the address field alone;
                        // it is rebuilt when the address instance changes.
                        val addressText = remember(address) {
                            buildString {
                                if (address != null) {
                                    append(address.address)
                                }
                            }
                        }
                        Text(
                            text = addressText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = addressStyle,
                        )
                    }
                }
                Text(
                    text = localizedString(R.string.change_location),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(AppTheme.colors.textPrimary, RoundedCornerShape(50))
                        .clickableNoIndication { onHeadClick?.invoke() }
                        .height(30.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .padding(horizontal = 12.dp),
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, color = Color.White),
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
        // Two cards share the row. Each asks for weight 1 without forced fill, and fillMaxWidth
        // then fills its share, so both end up the same width with 5 dp between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .weight(1f, fill = false)
                    .background(Color(0xFF666E78), RoundedCornerShape(8.dp))
                    .clickableNoIndication { onBigHeadClick?.invoke(showBigHead) },
            ) {
                Image(
                    painter = painterResource(R.drawable.map_make_friend_hide),
                    contentDescription = null,
                    modifier = Modifier.size(43.dp).align(Alignment.BottomEnd),
                )
                Column(modifier = Modifier.fillMaxSize().padding(top = 8.dp, start = 10.dp, end = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.map_make_friend_hide_top),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                        )
                        Spacer(modifier = Modifier.width(7.dp))
                        // The title and hint text follow showBigHead: true shows the show-head
                        // wording, false the hide-head wording.
                        Text(
                            text = localizedString(if (showBigHead) R.string.show_head else R.string.hide_head),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(fontSize = 13.sp, color = Color.White, fontWeight = FontWeight.Medium),
                        )
                    }
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        text = localizedString(
                            if (showBigHead) R.string.open_to_show_big_head else R.string.close_to_hide_big_head,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(fontSize = 12.sp, color = Color.White.copy(alpha = 0.8f)),
                    )
                }
            }
            // The find-people card always calls onLocateClick, which the overlay wires to
            // onFindPeople.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .weight(1f, fill = false)
                    .background(Color(0xFFF05E75), RoundedCornerShape(8.dp))
                    .clickableNoIndication { onLocateClick?.invoke() },
            ) {
                Image(
                    painter = painterResource(R.drawable.map_make_friend_search),
                    contentDescription = null,
                    modifier = Modifier.size(43.dp).align(Alignment.BottomEnd),
                )
                Column(modifier = Modifier.fillMaxSize().padding(top = 8.dp, start = 10.dp, end = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.map_make_friend_search_top),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                        )
                        Spacer(modifier = Modifier.width(7.dp))
                        Text(
                            text = localizedString(R.string.map_find_people),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(fontSize = 13.sp, color = Color.White, fontWeight = FontWeight.Medium),
                        )
                    }
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        text = localizedString(R.string.search_map_all_user),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(fontSize = 12.sp, color = Color.White.copy(alpha = 0.8f)),
                    )
                }
            }
        }
    }
}

/**
 * Draws the right-edge button column: a refresh and a gog button in one white card, then a
 * current-location button that fades in or out with showHead. Its width comes from the caller, and
 * every button is square at that width.
 */
@Composable
private fun drawLocateButtons(
    modifier: Modifier = Modifier,
    showHead: Boolean,
    onRefresh: (() -> Unit)? = null,
    onGog: (() -> Unit)? = null,
    onExtra: (() -> Unit)? = null,
) {
    Column(modifier = modifier) {
        // Each button fills the column width with a 1:1 ratio, so the caller's fixed width sets
        // every button's size.
        val buttonModifier = Modifier.fillMaxWidth().aspectRatio(1f)
        Column(
            modifier = Modifier
                .shadow(5.dp, RoundedCornerShape(8.dp))
                .background(Color.White, RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.dt_icon_refre_def),
                contentDescription = null,
                modifier = buttonModifier.clickableNoIndication { onRefresh?.invoke() },
            )
            Image(
                painter = painterResource(R.drawable.dt_icon_gog_def),
                contentDescription = null,
                modifier = buttonModifier.clickableNoIndication { onGog?.invoke() },
            )
        }
        // The 12 dp gap stays when the current-location button is hidden; only the button inside
        // the crossfade goes away.
        Spacer(modifier = Modifier.height(12.dp))
        // Crossfade animates the third button in and out instead of letting it pop, and a tap on
        // it calls onExtra.
        Crossfade(targetState = showHead) { visible ->
            if (visible) {
                Image(
                    painter = painterResource(R.drawable.dt_icon_curr_def),
                    contentDescription = null,
                    modifier = buttonModifier
                        .shadow(5.dp, RoundedCornerShape(8.dp), clip = false)
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .clickableNoIndication { onExtra?.invoke() },
                )
            }
        }
    }
}

/**
 * Draws the fixed 240 dp card under the map centre, with a current-location label, a recover
 * button at the far end, and up to two lines of address. The caller hides it when there is no
 * address; here a null address only leaves out the text line. A tap on recover calls onClick.
 */
@Composable
private fun drawCurrentLocationPanel(
    modifier: Modifier = Modifier,
    address: LocationNameWithAddress?,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .width(240.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(vertical = 10.dp, horizontal = 7.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.dt_icon_locateh_def),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = localizedString(R.string.current_location),
                style = TextStyle(fontSize = 13.sp, color = AppTheme.colors.textPrimary.copy(alpha = 0.5f)),
            )
            // A weighted spacer without forced fill takes the leftover row width, pushing the
            // recover button to the card's end edge.
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
            Text(
                text = localizedString(R.string.recover),
                modifier = Modifier
                    .border(0.5.dp, AppTheme.colors.primary, RoundedCornerShape(50))
                    .clickableNoIndication { onClick?.invoke() }
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                style = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, color = AppTheme.colors.primary),
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // With no address the card keeps its header row and the 5 dp gap, but drops the address
        // line.
        if (address != null) {
            // String concatenation gives a String from the address field, kept until the address
            // instance changes.
            val addressText = remember(address) { "" + address.address }
            Text(
                text = addressText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 12.sp),
            )
        }
    }
}
