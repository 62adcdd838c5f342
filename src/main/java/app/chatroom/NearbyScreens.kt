/*
 * Draws the people list of a nearby tab with Jetpack Compose. GridSectionContent shows either a
 * full-screen sub-screen for a ListUiState (loading, permission, size, network) or the list
 * itself, which PhotoGridContent lays out as a three-column photo grid or a one-column row list
 * according to LocalLayoutMode. The list splits TabState.results at the free count of a non-VIP
 * user: free users first, then an inline VIP row, then locked users whose clicks pass true to the
 * callbacks. Reaching the last user while more pages exist calls onBottomReach, and scrolling past
 * the inline row raises a floating VIP bar whose visibility goes out through
 * onVipVisibilityChange. Every click leaves through the constructor callbacks, so the caller
 * decides what each one does.
 */
package app.chatroom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import app.around.AroundUser
import app.around.AroundUserInfo
import app.around.LocalLayoutMode
import app.around.LayoutMode
import app.around.PeopleListViewModel
import app.around.SizeInfo

import app.hint.EmptyHint
import app.hint.HintWithButton
import app.hint.PillButton
import app.search.FriendsLiveAnimations
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import app.map3.SearchState
import app.media.ui.throttledClickable
import app.userhead.UserHead
import app.design.Theme
import com.km.solrivo.R
import time.formatDistance
import time.timeAgo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import app.media.ui.LocalDefaults
import app.media.ui.VipStatus

object NearbyScreens {

    /**
     * A composable function object for one tab. It holds the tab's data, its grid scroll state and
     * the callbacks, and is invoked with the tab's detail state. A null detail means the list can
     * be shown; any other value replaces the list with a sub-screen.
     */
    class GridSectionContent(
        private val onItemClick: (PeopleListViewModel.ListUiState) -> Unit,
        private val uiState: PeopleListViewModel.TabState,
        private val gridState: LazyGridState,
        private val onClickUser: (AroundUserInfo, Boolean) -> Unit,
        private val onClickSettingSize: () -> Unit,
        private val onClickMap: () -> Unit,
        private val onBottomReach: () -> Unit,
        private val onClickPhoto: (AroundUserInfo, Int, Boolean) -> Unit,
        private val onClickVipBar: () -> Unit,
        private val onVipVisibilityChange: (Boolean) -> Unit,
        private val onVipBarClose: () -> Unit,
    ) : @Composable (PeopleListViewModel.ListUiState?) -> Unit {

        /**
         * Reads LocalLayoutMode on each composition, so switching between grid and column mode
         * recomposes here and animates through the Crossfade.
         */
        @Composable
        override fun invoke(detail: PeopleListViewModel.ListUiState?) {
            // Only a null detail reaches the list. Loading, missing permission, missing size and
            // network failure all go to ShowSubScreen instead.
            if (detail == null) {

                // Crossfade keeps the outgoing layout on screen while the new one fades in. Each
                // mode gets a fresh PhotoGridContent built from the same state and callbacks, and
                // both share one gridState.
                Crossfade(
                    targetState = LocalLayoutMode.current,
                    label = "",
                    // Called, not passed: the Compose compiler gives a class that implements a
                    // composable function type no Function3.invoke(Any?, Any?, Any?) bridge.
                    content = { mode -> PhotoGridContent(
                        state = uiState,
                        gridState = gridState,
                        onClickUser = onClickUser,
                        onClickSettingSize = onClickSettingSize,
                        onClickMap = onClickMap,
                        onBottomReach = onBottomReach,
                        onClickPhoto = onClickPhoto,
                        onClickVipBar = onClickVipBar,
                        onVipVisibilityChange = onVipVisibilityChange,
                        onVipBarClose = onVipBarClose
                    )(mode) }
                )
            } else {
                // The sub-screen takes the whole area. Its button hands the detail back through
                // onItemClick, and the caller decides what that state needs.
                NearbyScreens.ShowSubScreen(
                    modifier = Modifier.fillMaxSize(),
                    uiState = detail,
                    onItemClick = onItemClick
                )
            }
        }
    }

    /**
     * Lays out one tab's results for a given LayoutMode. LayoutMode.Column gives one full-width
     * row per user. Any other mode gives a three-column grid of tiles. Around the users it may add
     * the own size card, the map tile, the VIP row, a loading row and an end-of-list footer.
     */
    class PhotoGridContent(
        private val state: PeopleListViewModel.TabState,
        private val gridState: LazyGridState,
        private val onClickUser: (AroundUserInfo, Boolean) -> Unit,
        private val onClickSettingSize: () -> Unit,
        private val onClickMap: () -> Unit,
        private val onBottomReach: () -> Unit,
        private val onClickPhoto: (AroundUserInfo, Int, Boolean) -> Unit,
        private val onClickVipBar: () -> Unit,
        private val onVipVisibilityChange: (Boolean) -> Unit,
        private val onVipBarClose: () -> Unit,
    ) : @Composable (LayoutMode) -> Unit {

        /**
         * Each call composes the whole list for the given mode. Positions, lock state and the
         * floating bar are all worked out from state during composition.
         */
        @Composable
        override fun invoke(arrangementType: LayoutMode) {

            // When state.isShown is set, every tab except the size tab shows the empty hint. The
            // size tab still falls through to the grid, so the user's own size card stays
            // reachable.
            if (state.isShown && state.sortType != PeopleListViewModel.SortType.Size) {
                Box(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.TopCenter
                ) {
                    EmptyHint.EmptyHint(
                        modifier = Modifier.padding(top = 70.dp)
                    )
                }
            } else {
                // Read once per composition and used below for the VIP bar decision.
                // PhotoClickTrue reads the same local again for each user's lock state.
                val vipType = LocalDefaults.current
                // True only in column mode. It picks one column instead of three, drops the grid
                // spacing and side padding, and selects row layouts over tiles.
                val isRightToLeft = arrangementType == LayoutMode.Column

                // Total result count. Each user item compares its position against it to know
                // whether it is the last one loaded.
                val lazyListSize by remember(state) {
                    derivedStateOf { state.results.size }
                }

                // The inline and floating VIP bars appear only for a non-VIP with a positive free
                // count. With freeCount 0, nothing is split and nothing is locked.
                val showVipBar by remember {
                    derivedStateOf {
                        vipType != VipStatus.Vip && state.freeCount > 0
                    }
                }

                // Items shown above the VIP bar; the rest follow below it
                val topItemCount by rememberUpdatedState(
                    if (showVipBar) state.freeCount else state.results.size
                )

                // Example: non-VIP, freeCount 20 and 50 results give topItemCount 20. That puts 20
                // users before the VIP row and 30 after it. A VIP gets all 50 before the row and
                // none after.
                val topItem by remember(state) {
                    derivedStateOf { state.results.take(topItemCount) }
                }
                // Guarded because subList throws when its start is past the end. With 12 results
                // and freeCount 20, take(20) gives all 12 above the row and this side stays empty.
                val remainItem by remember(state) {
                    derivedStateOf {
                        if (state.results.size > topItemCount) {
                            state.results.subList(topItemCount, state.results.size)
                        } else {
                            emptyList()
                        }
                    }
                }
                // Only the distance tab in grid mode uses it, and only when it is non-null.
                val location = state.filterOption

                Box {
                    // Grid mode gives 3 columns with 5dp vertical and 4dp horizontal gaps. Column
                    // mode gives one column with no gaps, because each row pads itself. The bottom
                    // padding grows from 40dp to 80dp while the VIP bar can show. The floating bar
                    // is 48dp tall with 12dp above and below, 72dp in all, so the last items can
                    // scroll clear of it.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(if (!isRightToLeft) 3 else 1),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = if (isRightToLeft) {
                            // Column mode has no side or top padding, because the rows add their
                            // own 15dp horizontal padding.
                            PaddingValues(bottom = if (!showVipBar) 40.dp else 80.dp)
                        } else {
                            PaddingValues(
                                start = 8.dp,
                                top = 6.dp,
                                end = 8.dp,
                                bottom = if (showVipBar) 80.dp else 40.dp
                            )
                        },
                        verticalArrangement = Arrangement.spacedBy(if (!isRightToLeft) 5.dp else 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(if (isRightToLeft) 0.dp else 4.dp),
                    ) {
                        // Header and footer items take a whole line
                        val spanSize: LazyGridItemSpanScope.() -> GridItemSpan = {
                            GridItemSpan(if (isRightToLeft) 1 else 3)
                        }

                        // Copied to a local so the null check below smart-casts it to the SizeInfo
                        // that SelectableItem needs.
                        val userState = state.userState
                        // The user's own size card leads the list only on the size tab, and only
                        // when the state carries it.
                        if (state.sortType == PeopleListViewModel.SortType.Size && userState != null) {
                            // Fixed string keys give the own card and the map tile stable
                            // identities apart from the users' keys.
                            item(key = "\u81ea\u5df1") {
                                SelectableItem(
                                    modifier = Modifier,
                                    isColumn = isRightToLeft,
                                    myInfo = userState,
                                    onClickUser = onClickUser,
                                    onClickSettingSize = onClickSettingSize,
                                )
                            }
                        }
                        // The map tile appears only on the distance tab, only in grid mode, and
                        // only when a search location exists. It takes one cell, not a full line.
                        if (state.sortType == PeopleListViewModel.SortType.Distance && !isRightToLeft && location != null) {
                            item(key = "\u5730\u56feIcon") {
                                ClickableBox(
                                    modifier = Modifier,
                                    onClickMap = onClickMap,
                                    location = location,
                                )
                            }
                        }

                        // Keys must be unique in a lazy grid, which throws on duplicates. Users
                        // are keyed by uid. Every SizeInfo gets the same key "0", so results can
                        // hold at most one of them.
                        val itemKey = { _: Int, aroundUserInfo: AroundUserInfo ->
                            when (aroundUserInfo) {
                                is AroundUser -> aroundUserInfo.uid
                                is SizeInfo -> "0"
                            }
                        }

                        // Free users, or all users when no VIP bar applies. Their index within
                        // topItem is also their position in results.
                        itemsIndexed(topItem, key = itemKey) { index, aroundUser ->
                            PhotoClickTrue(
                                modifier = Modifier,
                                aroundUser = aroundUser,
                                position = index,
                                state = state,
                                lazyListSize = lazyListSize,
                                onBottomReach = onBottomReach,
                                isColumn = isRightToLeft,
                                onClickUser = onClickUser,
                                onClickPhoto = onClickPhoto,
                                onClickSettingSize = onClickSettingSize,
                            )
                        }
                        // Always emitted, spanning a full line. Without the VIP bar it is a
                        // zero-height spacer, so the users after it still start on a fresh line.
                        item(span = spanSize) {
                            PlaceholderRow(
                                modifier = Modifier,
                                isColumn = isRightToLeft,
                                onClickVipBar = onClickVipBar,
                                showVipBar = showVipBar,
                            )
                        }
                        // Positions continue from topItemCount. With topItemCount 20, the first
                        // item here has position 20, so the lock check and the last-item check
                        // both see indices into the full results list.
                        itemsIndexed(remainItem, key = itemKey) { index, aroundUser ->
                            PhotoClickTrue(
                                modifier = Modifier,
                                aroundUser = aroundUser,
                                position = topItemCount + index,
                                state = state,
                                lazyListSize = lazyListSize,
                                onBottomReach = onBottomReach,
                                isColumn = isRightToLeft,
                                onClickUser = onClickUser,
                                onClickPhoto = onClickPhoto,
                                onClickSettingSize = onClickSettingSize,
                            )
                        }
                        // The loading row and the end footer are decided separately, so both can
                        // show at once.
                        if (state.isLoading()) {
                            item(span = spanSize) {
                                LoadingItem()
                            }
                        }
                        // Once the tab reports no more pages, a footer closes the list.
                        if (!state.hasMore) {
                            item(span = spanSize) {
                                EmptyItem()
                            }
                        }
                    }

                    // firstVisibleItemIndex counts every grid item. That includes the own card or
                    // map tile before the users. With no such header and topItemCount 20, the
                    // inline VIP row is item 20, so the floating bar shows only from item 21
                    // onward, once that row has scrolled off the top.
                    val showFloatingBar by remember {
                        derivedStateOf {
                            showVipBar && gridState.firstVisibleItemIndex > topItemCount
                        }
                    }

                    // Keyed on Unit, so the collector runs for as long as this Box stays composed.
                    // snapshotFlow sends the current value first and then each change, and skips
                    // repeats of the same value.
                    LaunchedEffect(Unit) {
                        snapshotFlow { showFloatingBar }.collect {

                            onVipVisibilityChange(it)
                        }
                    }
                    // Fades in and slides up from below its own height, then leaves the same way,
                    // pinned to the bottom edge over the list.
                    AnimatedVisibility(
                        visible = showFloatingBar,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        enter = fadeIn() + slideInVertically { height -> height },
                        exit = fadeOut() + slideOutVertically { height -> height },
                    ) {
                        // A click on the floating bar goes to onVipBarClose.
                        VipFloatingBar(onClick = onVipBarClose)
                    }
                }
            }
        }
    }

    /**
     * What replaces the list: a loading row, or a hint with one button that hands the state back
     * to [onItemClick] (grant location, set the size, reload).
     */
    @Composable
    fun ShowSubScreen(
        modifier: Modifier = Modifier,
        uiState: PeopleListViewModel.ListUiState,
        onItemClick: (PeopleListViewModel.ListUiState) -> Unit,
    ) {
        // Scrollable so that the hint and button stay reachable on short screens or with large
        // fonts.
        Column(
            modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every state other than Loading maps to a pair of string resources: a hint text and a
            // button label.
            val (hint, button) = when (uiState) {
                // Loading shows only the spinner. The early return from the Column lambda skips
                // the hint and button below.
                PeopleListViewModel.ListUiState.Loading -> {
                    LoadingIndicator()
                    return@Column
                }
                PeopleListViewModel.ListUiState.NeedLocationPermission ->
                    R.string.need_location_permission_hint to R.string.open_location
                PeopleListViewModel.ListUiState.NeedSize -> R.string.need_size_hint to R.string.to_set_size
                PeopleListViewModel.ListUiState.NetworkFailure -> R.string.net_error to R.string.refresh
            }
            // The button click returns the same state, so one callback serves all three cases and
            // the caller chooses the action.
            HintWithButton(Modifier.padding(top = 70.dp), hint, button) { onItemClick(uiState) }
        }
    }

    /** The user's own size card on the size tab: a row in column mode, a tile in grid mode. */
    @Composable
    private fun SelectableItem(
        modifier: Modifier,
        isColumn: Boolean,
        myInfo: SizeInfo,
        onClickUser: (AroundUserInfo, Boolean) -> Unit,
        onClickSettingSize: () -> Unit,
    ) {
        // A positive size shows as centimetres, so 172 gives "172cm". Zero or a negative value
        // shows the set-size prompt.
        val sizeText = if (myInfo.size > 0) "${myInfo.size}cm" else stringResource(R.string.to_set_size)
        // One set-size pill used by both layouts below. It calls onClickSettingSize directly
        // rather than onClickUser.
        val setButton: @Composable () -> Unit = {
            PillButton(
                R.string.to_set_size,
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 3.dp),
                fontSize = 11.sp,
                onClick = onClickSettingSize
            )
        }
        // Clicks on the card itself pass false for locked, so the user's own card is never treated
        // as locked.
        if (isColumn) {
            Row(
                modifier
                    .fillMaxWidth()
                    .throttledClickable { onClickUser(myInfo, false) }
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                UserHead(Modifier.size(56.dp), state = myInfo.headState)
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(myInfo.nick, style = nickStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(sizeText, style = detailStyle)
                }
                setButton()
            }
        } else {
            // A 3:4 tile, the same aspect ratio as the user cards in ShowUserCard, so it lines up
            // in the grid.
            Box(
                modifier
                    .aspectRatio(0.75f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF5F5F5))
                    .throttledClickable { onClickUser(myInfo, false) },
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    UserHead(Modifier.size(56.dp), state = myInfo.headState)
                    Spacer(Modifier.height(4.dp))
                    Text(myInfo.nick, style = nickStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(sizeText, style = detailStyle)
                    Spacer(Modifier.height(4.dp))
                    setButton()
                }
            }
        }
    }

    /** The map tile of the distance tab (nearby count, avatars, place); a click opens the map. */
    @Composable
    private fun ClickableBox(modifier: Modifier, onClickMap: () -> Unit, location: SearchState) {
        // The click modifier wraps the whole banner, so any tap on it opens the map.
        showNearbyBanner(modifier.throttledClickable(onClick = onClickMap), location)
    }

    /**
     * One user of the list. Users past the free count of a non-VIP are locked: their clicks carry
     * true, and the fragment answers with the VIP center. Reaching the last user of the list asks
     * for the next page.
     */
    @Composable
    private fun PhotoClickTrue(
        modifier: Modifier,
        aroundUser: AroundUserInfo,
        position: Int,
        state: PeopleListViewModel.TabState,
        lazyListSize: Int,
        onBottomReach: () -> Unit,
        isColumn: Boolean,
        onClickUser: (AroundUserInfo, Boolean) -> Unit,
        onClickPhoto: (AroundUserInfo, Int, Boolean) -> Unit,
        onClickSettingSize: () -> Unit,
    ) {
        // Only the last loaded user asks for more, and only while the tab has more pages. The
        // effect is keyed on lazyListSize, so recomposing the same item does not ask again. With
        // 30 results, position 29 calls once; after a page brings 60, position 59 calls again.
        if (position == lazyListSize - 1 && state.hasMore) {
            LaunchedEffect(lazyListSize) { onBottomReach() }
        }
        // Locked means a non-VIP, a freeCount of at least 1, and a position at or past it. With
        // freeCount 20, position 19 is free and position 20 is locked. This rule matches the split
        // above, so everything after the VIP row is locked and everything before it is not.
        val locked = LocalDefaults.current != VipStatus.Vip && state.freeCount in 1..position
        // A SizeInfo inside the results is drawn as a size card, in the same way as the user's own
        // card.
        when (aroundUser) {
            is SizeInfo -> SelectableItem(modifier, isColumn, aroundUser, onClickUser, onClickSettingSize)
            is AroundUser -> if (isColumn) {
                ShowUserRow(modifier, aroundUser, { onClickUser(it, locked) }, { u, i -> onClickPhoto(u, i, locked) })
            } else {
                ShowUserCard(modifier, state.sortType, aroundUser) { onClickUser(it, locked) }
            }
        }
    }

    /** Distance (or "hidden") and last active time (or "online"/"hidden") of a user. */
    @Composable
    private fun statusText(user: AroundUser): String {
        val meters = user.distanceMeter
        // Hidden beats a known distance. With no hidden flag and no distance value, this part is
        // left out.
        val distance = when {
            user.hideDistance -> stringResource(R.string.hide_distance_hint)
            meters != null -> formatDistance(meters)
            else -> null
        }
        // Hidden beats online, and online beats the last active time.
        val active = when {
            user.hideActiveTime -> stringResource(R.string.hide_active_time_hint)
            user.isOnline -> stringResource(R.string.online)
            else -> timeAgo(user.activeSec)
        }
        // Null parts drop out. A user with no distance gets only the active text, with no
        // separator.
        return listOfNotNull(distance, active).joinToString(" · ")
    }

    /** Column mode: avatar, nick, sign, details and status, then up to three photos. */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun ShowUserRow(
        modifier: Modifier,
        user: AroundUser,
        onClickUser: (AroundUser) -> Unit,
        onClickPhoto: (AroundUser, Int) -> Unit,
    ) {
        // The whole row opens the user, while each photo tile below has its own click.
        Column(
            modifier
                .fillMaxWidth()
                .throttledClickable { onClickUser(user) }
                .padding(horizontal = 15.dp, vertical = 10.dp)
        ) {
            // The avatar, the text column and the status share one line, and the text column takes
            // the space left over.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box {
                    UserHead(Modifier.size(56.dp), state = user.headState)
                    // A user who is live right now carries the live animation.
                    if (user.isLive) {
                        FriendsLiveAnimations.FriendsList(Modifier.align(Alignment.BottomCenter).size(width = 40.dp, height = 14.dp))
                    }
                }
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(user.nick, style = nickStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    val sign = user.sign
                    if (!sign.isNullOrEmpty()) {
                        Text(sign, style = detailStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                    // The detail strings sit on one line, separated by slashes, and are clipped to
                    // one line.
                    Text(user.detailList.joinToString(" / "), style = detailStyle, maxLines = 1)
                }
                Text(statusText(user), style = detailStyle)
            }
            // Users without photos get no photo row and no gap above it.
            if (user.photoList.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(3.5.dp)) {
                    // At most three tiles. The index passed to onClickPhoto is the photo's
                    // position in photoList.
                    user.photoList.take(3).forEachIndexed { index, photo ->
                        Box(
                            Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(0xFFF5F5F5))
                                .throttledClickable { onClickPhoto(user, index) },
                            contentAlignment = Alignment.Center
                        ) {
                            // Cropped to fill the square tile. The grey background shows until the
                            // image loads.
                            GlideImage(
                                model = photo.url,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // The third tile tells how many more photos there are.
                            if (index == 2 && user.photoList.size > 3) {
                                Box(Modifier.fillMaxSize().background(Color(0x66000000)), contentAlignment = Alignment.Center) {
                                    // With 7 photos, the third tile shows "+4".
                                    Text("+${user.photoList.size - 3}", style = TextStyle(color = Color.White, fontSize = 16.sp))
                                }
                            }
                        }
                    }
                    // Keeps the tiles one third wide when there are fewer than three photos.
                    repeat(3 - user.photoList.size.coerceAtMost(3)) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }

    /** Grid mode: the first photo (or the avatar) with the nick and status over it. */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun ShowUserCard(
        modifier: Modifier,
        sortType: PeopleListViewModel.SortType,
        user: AroundUser,
        onClickUser: (AroundUser) -> Unit,
    ) {
        Box(
            modifier
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF5F5F5))
                .throttledClickable { onClickUser(user) }
        ) {
            // Falls back to the avatar image when the user has no photos.
            GlideImage(
                model = user.photoList.firstOrNull()?.url ?: user.headState.img,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            if (user.isLive) {
                FriendsLiveAnimations.FriendsGrid(Modifier.align(Alignment.TopEnd).padding(4.dp).size(20.dp))
            }
            Column(
                Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Color(0x66000000))
                    .padding(horizontal = 5.dp, vertical = 3.dp)
            ) {
                Text(user.nick, style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold), maxLines = 1, overflow = TextOverflow.Ellipsis)
                // The size tab shows the size; the others the distance and active time.
                val line = if (sortType == PeopleListViewModel.SortType.Size && user.size != null) "${user.size}cm" else statusText(user)
                Text(line, style = TextStyle(color = Color.White, fontSize = 10.sp), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }

    /** The row between free and locked users: "open VIP to explore more users" when shown. */
    @Composable
    private fun PlaceholderRow(modifier: Modifier, isColumn: Boolean, onClickVipBar: () -> Unit, showVipBar: Boolean) {
        // When shown, the row is a full-width, 40dp clickable line. In column mode it is indented
        // 15dp to match the user rows.
        if (showVipBar) {
            Row(
                modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(start = if (isColumn) 15.dp else 0.dp)
                    .throttledClickable(onClick = onClickVipBar),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ExploreMoreText()
            }
        } else {
            // With no height set, this takes no vertical space.
            Spacer(modifier.fillMaxWidth())
        }
    }

    /**
     * The explore-more label shared by the inline row and the floating bar.
     */
    @Composable
    private fun ExploreMoreText() {
        Text(
            stringResource(R.string.open_vip_explore_more_user),
            color = Theme.colors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    @Composable
    private fun LoadingItem() {
        LoadingIndicator()
    }

    @Composable
    private fun EmptyItem() {
        EndOfListFooter()
    }

    /** The VIP bar floating over the bottom of the list once the locked users are reached. */
    @Composable
    private fun VipFloatingBar(onClick: () -> Unit) {
        // The padding is applied before the clip and background, so it acts as an outer margin
        // around the white pill. RoundedCornerShape(50) rounds the corners by 50 percent, which
        // makes the ends fully round.
        Row(
            Modifier
                .padding(horizontal = 15.dp, vertical = 12.dp)
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(50))
                .background(Color.White)
                .throttledClickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ExploreMoreText()
        }
    }

    /**
     * Text styles shared by the user rows and the size card.
     */
    private val nickStyle = TextStyle(color = Color(0xFF111520), fontSize = 15.sp, fontWeight = FontWeight.Bold)
    private val detailStyle = TextStyle(color = Color(0xFF999999), fontSize = 12.sp)

    /**
     * Wraps a lambda in a class that implements () -> Unit. invoke only forwards to onClick.
     */
    class ClickAction(
        private val onClick: () -> Unit,
    ) : () -> Unit {

        override fun invoke() {
            onClick()
        }
    }

    /**
     * Draws the user's sign as a bold line, at most 103dp wide and clipped with an ellipsis. A
     * null sign draws empty text.
     */
    class TitleText(
        private val info: AroundUser,
    ) : @Composable () -> Unit {

        @Composable
        override fun invoke() {
            Text(
                modifier = Modifier.widthIn(max = 103.dp),
                text = info.sign ?: "",
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * A constraint block that places an element on the anchor's bottom-end corner.
     */
    class EdgeConstraints(
        private val anchors: ConstrainedLayoutReference,
    ) : (ConstrainScope) -> Unit {

        /**
         * Both horizontal edges link to anchors.end and both vertical edges link to
         * anchors.bottom, all with zero margin. ConstraintLayout centres an element pulled equally
         * to one line on that line, so its centre lands on the corner.
         */
        override fun invoke(scope: ConstrainScope) {
            scope.apply {

                // Centers the element on one corner of the referenced element
                scope.start.linkTo(anchors.end, 0.dp)
                scope.end.linkTo(anchors.end, 0.dp)

                scope.top.linkTo(anchors.bottom, 0.dp)
                scope.bottom.linkTo(anchors.bottom, 0.dp)
            }
        }
    }
}
