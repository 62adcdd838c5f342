/*
 * Compose building blocks for a map screen where the user types an address, picks a search result
 * or their own location, and hands the choice to caller callbacks, plus a bottom sheet listing
 * users to share with and a card with a navigate action. LocationSearchState is the shared
 * observable model. renderSearchBar writes the query and focus into it and forwards each distinct
 * query to onSearch. The caller is expected to fill searchResults, which renderSearchResults
 * reads. A tapped result is passed to the callback before resetSearchState hides the bar, clears
 * focus and empties the query. Two navigation helpers open the position-picking and make-friends
 * pages by route.
 */
package com.km.core.function.map

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.km.core.R
import com.km.core.function.map.makefriend.MapTracker
import app.design.Theme
import app.media.ui.throttledClickable
import app.map3.SharePositionBean
import app.navigation.stringResource as appStringResource
import app.navigation.openPageWithFragment
import app.navigation.navTo

/**
 * Stateless holder; every composable here takes its data and callbacks as parameters and keeps no
 * state of its own besides what callers pass in.
 */
object MapComposables {

    /**
     * 高亮关键字的样式
     */
    private val highlightSpanStyle: SpanStyle
        @Composable get() = SpanStyle(color = Theme.colors.primary, fontSize = 16.sp)

    /**
     * 普通文本的样式
     */
    private val normalSpanStyle: SpanStyle
        /**
         * Same 16sp size as the highlight, so matched and unmatched parts of an address line up;
         * only the colour differs.
         */
        @Composable get() = highlightSpanStyle.copy(color = Theme.colors.textPrimary)

    /**
     * 重置搜索状态并清除焦点
     */
    internal fun resetSearchState(state: LocationSearchState, focusManager: FocusManager) {
        // Both visibility and focus flags are cleared here, and clearFocus below will also report
        // loss of focus through onFocusChanged in the search field.
        state.isSearchBarVisible = false
        state.isFocused = false
        focusManager.clearFocus()
        // Emptying the query makes the search bar's snapshotFlow emit an empty string to onSearch
        // while that bar is composed. searchResults is not cleared here, only nearbyResults.
        state.query = ""
        state.nearbyResults = emptyList()
        state.sharedAddress = null
    }

    /**
     * Each var is backed by Compose snapshot state, so any composable reading a field recomposes
     * when it is assigned. One instance is meant to be shared by the search bar and the result
     * list.
     */
    class LocationSearchState {
        /**
         * Per-instance place holder read by renderMyLocation through renderSearchBar; its latLng
         * decides whether the location bar is clickable.
         */
        val myLocation = MapViewModel.SelectedPlaceState()

        var isSearching by mutableStateOf(false)

        var query by mutableStateOf("")

        val isMoving by mutableStateOf(false)

        var zoomLevel by mutableIntStateOf(0)

        var isExpanded by mutableStateOf(false)

        /**
         * Rendered by renderSearchResults in list order; each entry's address is compared by
         * string equality with sharedAddress.
         */
        var searchResults by mutableStateOf<List<SearchLocationResult>>(emptyList())

        var nearbyResults by mutableStateOf<List<SearchLocationResult>>(emptyList())

        var errorMessage by mutableStateOf<String?>(null)

        /**
         * When equal to a result's address, that row shows the selection icon; reset to null by
         * resetSearchState.
         */
        var sharedAddress by mutableStateOf<String?>(null)

        var isFocused by mutableStateOf(false)

        var isSearchBarVisible by mutableStateOf(false)

        var isLocating by mutableStateOf(false)
    }

    /**
     * 可分享位置的用户
     */
    data class LocationShareUser(
        val uid: Int,
        val name: String,
        val url: String
    )

    /**
     * 地址搜索结果
     */
    data class SearchLocationResult(
        val distanceMeter: Long,
        val address: String,
        val location: LatLng,
    )

    /**
     * 打开位置选择页面
     */
    fun navigateToSelectPosition(context: Context, uid: String) {
        /**
         * The uid is passed to the destination as a string extra under the key "uid".
         */
        context.navTo("/map/select_position") {
            withString("uid", uid)
        }
    }

    /**
     * 打开地图交友页面并分享位置
     */
    fun navigateToMakeFriends(context: Context, currentFragment: Fragment?,
                              sharePositionBean: SharePositionBean) {
        context.openPageWithFragment("/map/make_friends", currentFragment) {
            withObject("分享定位key", sharePositionBean)
        }
        // The entry is logged after the page-open call, with SHARE_LOC as the source, on every
        // call.
        MapTracker.logEnterMap(MapTracker.EnterSource.SHARE_LOC)
    }

    /**
     * 我的位置条
     */
    @Composable
    fun renderMyLocation(
        modifier: Modifier = Modifier,
        myLocationWithName: MapViewModel.SelectedPlaceState,
        onClick: (MapViewModel.SelectedPlaceState) -> Unit
    ) {
        // Fixed 42dp white rounded pill; clicks are throttled and disabled while no coordinates
        // are known, so onClick never receives a place without latLng.
        Row(
            modifier = modifier
                .height(42.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .throttledClickable(enabled = myLocationWithName.latLng != null) {
                    onClick.invoke(myLocationWithName)
                }
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without coordinates an unknown-location string is shown, even if a name exists; with
            // coordinates a missing name becomes an empty string.
            val address =
                if (myLocationWithName.latLng == null) {
                    appStringResource(R.string.unKnow)
                } else {
                    myLocationWithName.placeName ?: ""
                }
            // weight with fill = false lets the text shrink to its content yet give up width
            // before the trailing icon, ellipsizing to one line.
            Text(
                text = appStringResource(R.string.my_location_s, address),
                modifier = Modifier.weight(1f, fill = false).fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = Theme.colors.textPrimary, fontSize = 16.sp),
            )
            Spacer(
                modifier = Modifier.width(10.dp)
            )

            // Hidden with alpha 0 instead of being removed, so the 20dp slot stays and the text
            // width does not jump when isLocked changes.
            Image(
                painter = painterResource(R.drawable.common_icon_select),
                contentDescription = null,
                modifier = Modifier.size(20.dp).alpha(if (myLocationWithName.isLocked) 1f else 0f)
            )
        }
    }

    /**
     * 位置搜索栏
     */
    @Composable
    fun renderSearchBar(
        modifier: Modifier = Modifier,
        state: LocationSearchState,
        onSearch: (String) -> Unit,
        onClickCancel: () -> Unit,
        onClickSend: () -> Unit,
        onClickMyLocation: () -> Unit,
        onClickMyLocationBar: (MapViewModel.SelectedPlaceState) -> Unit,
    ) {
        // 关键字变化时触发搜索
        LaunchedEffect(state) {
            // Keyed on state, so the collector restarts only for a new state object and keeps the
            // onSearch captured at that moment. snapshotFlow emits the current query at start and
            // then only when the value differs from the last emission.
            snapshotFlow { state.query }.collect { onSearch.invoke(it) }
        }
        ConstraintLayout(
            modifier = modifier.fillMaxSize()
        ) {
            // Four references let the location bar sit under the search row and stack the location
            // button above the send button.
            val (searchRow, myLocationBar, myLocationButton, sendButton) = createRefs()
            Row(
                modifier = Modifier
                    .constrainAs(searchRow) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints stretches the row between parent start and end instead
                        // of wrapping its content.
                        width = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 地址搜索框
                BasicTextField(
                    value = state.query,
                    onValueChange = { state.query = it },
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .onFocusChanged { state.isFocused = it.isFocused },
                    singleLine = true,
                    textStyle = TextStyle(color = Theme.colors.textPrimary, fontSize = 16.sp),
                )
                // Cancel only invokes the callback; it does not reset any state itself.
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.clickable { onClickCancel.invoke() },
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 16.sp)
                )
            }

            // 我的定位
            if (state.query.isEmpty()) {
                // The my-location bar appears only while the query is empty, so typing hides it
                // and clearing the text brings it back.
                renderMyLocation(
                    modifier = Modifier.constrainAs(myLocationBar) {
                        top.linkTo(searchRow.bottom, margin = 10.dp)
                        start.linkTo(parent.start, margin = 10.dp)
                        end.linkTo(parent.end, margin = 10.dp)
                        width = Dimension.fillToConstraints
                    },
                    myLocationWithName = state.myLocation,
                    onClick = onClickMyLocationBar
                )
            }

            Image(
                painter = painterResource(R.drawable.common_icon_my_location),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(myLocationButton) {
                        end.linkTo(parent.end, margin = 16.dp)
                        // Anchored to the send button's top, so both icons move together if the
                        // send icon's size changes.
                        bottom.linkTo(sendButton.top, margin = 16.dp)
                    }
                    .size(30.dp)
                    .clickable { onClickMyLocation.invoke() }
            )

            // 发送按钮
            Image(
                painter = painterResource(R.drawable.common_icon_send),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(sendButton) {
                        end.linkTo(parent.end, margin = 16.dp)
                        // The send icon is pinned 16dp from the parent's bottom end, making the
                        // bar fill the whole screen area it is given.
                        bottom.linkTo(parent.bottom, margin = 16.dp)
                    }
                    .clickable { onClickSend.invoke() }
            )
        }
    }

    /**
     * 搜索结果条目，高亮匹配的关键字
     */
    @Composable
    fun renderSearchResultItem(
        modifier: Modifier = Modifier,
        result: SearchLocationResult,
        currentSearchQuery: String = "",
        isSharedLocation: Boolean
    ) {
        Row(
            modifier = modifier.padding(horizontal = 10.dp, vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // fill = false keeps the text column from pushing the fixed 45dp icon box off the row.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Only the first, case-sensitive match is highlighted. Example: address "Central
                // Park", query "Park" gives index 8, so "Central " is normal, "Park" highlighted
                // and an empty tail normal.
                val highlightAddress = buildAnnotatedString {
                    val address = result.address
                    // An empty query returns index 0, so the highlight range is empty and the
                    // whole address falls into the trailing normal span.
                    val index = address.indexOf(currentSearchQuery)
                    // No match: the address is appended once in normal style.
                    if (index == -1) {
                        withStyle(normalSpanStyle) {
                            append(address)
                        }
                    } else {
                        withStyle(normalSpanStyle) {
                            appendRange(address, 0, index)
                        }
                        withStyle(highlightSpanStyle) {
                            // End of the highlight is index plus query length, which equals the
                            // start of the trailing span below.
                            appendRange(address, index, currentSearchQuery.length + index)
                        }
                        withStyle(normalSpanStyle) {
                            appendRange(address, index + currentSearchQuery.length, address.length)
                        }
                    }
                }
                Text(
                    text = highlightAddress,
                    modifier = Modifier.background(Color.White),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // Distance is formatted by the private extension below.
                Text(
                    text = result.distanceMeter.formatDistance(),
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 13.sp)
                )
            }

            // The 45dp box is always laid out so rows align; it holds the icon only for the shared
            // address.
            Box(
                modifier = Modifier.width(45.dp)
            ) {
                if (isSharedLocation) {
                    Image(
                        painter = painterResource(R.drawable.common_icon_select),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .size(20.dp)
                    )
                }
            }
        }
    }

    /**
     * 按距离展示文本：不足 100 米、米或千米。
     */
    @Composable
    private fun Long.formatDistance(): String {
        // Branches are checked in order, so each threshold only applies to values not caught
        // earlier.
        return when {
            // Any value below 100, including zero or negative distances, shows the
            // one_hundred_meter string resource.
            this < 100 -> stringResource(R.string.one_hundred_meter)
            // Whole metres with an "m" suffix, e.g. 640 gives "640m".
            this < 1000 -> "${this}m"
            else -> "${this / 1000}km"
        }
    }

    /**
     * 位置分享的用户列表
     */
    @Composable
    fun renderShareList(
        modifier: Modifier = Modifier,
        list: List<LocationShareUser>,
        onShareToUser: (LocationShareUser) -> Unit,
        onClickCancel: () -> Unit
    ) {
        // Bottom-sheet styling: only the top corners are rounded.
        Column(
            modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        ) {
            Text(
                text = stringResource(R.string.send_to),
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, bottom = 15.dp),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // Five fixed columns; heightIn caps the grid at 260dp, beyond which it scrolls inside
            // the sheet.
            LazyVerticalGrid(
                columns = GridCells.Fixed(5),
                modifier = Modifier.heightIn(max = 260.dp),
                contentPadding = PaddingValues(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Each cell hands the tapped user to onShareToUser; the uid and url fields are not
                // read here.
                items(list) { data ->
                    Column(
                        modifier = Modifier.clickable { onShareToUser.invoke(data) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = data.name,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = TextStyle(color = Theme.colors.textPrimary, fontSize = 12.sp)
                        )
                    }
                }
            }
            // 分割线
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFF0F2F5))
            )
            // Full-width 60dp cancel strip with a ripple; interactionSource null lets clickable
            // create one internally.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .clickable(interactionSource = null, indication = ripple()) {
                        onClickCancel.invoke()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 16.sp)
                )
            }
        }
    }

    /**
     * 位置卡片，带导航按钮
     */
    @Composable
    fun renderLocationCard(
        modifier: Modifier = Modifier,
        name: String,
        address: String,
        onClickNavigate: () -> Unit,
    ) {
        // The card pads 28dp at the bottom versus 20dp at the top, and rounds only its top
        // corners.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 28.dp)
        ) {
            // fill = false lets the text column shrink so the navigate button keeps its width.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f, fill = false)
            ) {
                Text(
                    text = name,
                    style = TextStyle(
                        color = Theme.colors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(Modifier.height(6.dp))
                // The end padding keeps the address text away from the navigate button.
                Text(
                    text = address,
                    modifier = Modifier.padding(end = 15.dp),
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 16.sp),
                )
            }

            // The whole icon-and-label column is the tap target; indication null means no press
            // feedback is drawn.
            Column(
                modifier = Modifier
                    .clickable(interactionSource = null, indication = null) {
                        onClickNavigate.invoke()
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.common_icon_map_navigation),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp)
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = stringResource(R.string.navigation),
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 10.sp),
                )
            }
        }
    }

    /**
     * 搜索结果列表
     */
    @Composable
    fun renderSearchResults(
        modifier: Modifier = Modifier,
        state: LocationSearchState,
        onClickResultLocation: (SearchLocationResult) -> Unit,
    ) {
        // Read once here and reused by both the background click and each result click.
        val focusManager = LocalFocusManager.current

        // Tapping the empty area around the list clears focus, which also flips state.isFocused
        // through the search field's focus listener.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                // 点击空白处失去焦点
                .clickable(interactionSource = null, indication = null) {
                    focusManager.clearFocus()
                }
        ) {
            val resultList = createRef()
            // Only the top constraint is set, so the list keeps its own width inside the layout.
            LazyColumn(
                modifier = Modifier
                    .constrainAs(resultList) {
                        top.linkTo(parent.top)
                    }
                    .background(Color.White)
            ) {
                // Rows come from state.searchResults, and each row highlights the current query.
                items(state.searchResults) { item ->
                    renderSearchResultItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The callback runs before the reset, so it can still read the
                                // query and sharedAddress before they are cleared.
                                onClickResultLocation.invoke(item)
                                // Resetting empties the query, which also sends an empty search
                                // through the search bar's flow if it is composed.
                                resetSearchState(state, focusManager)
                            },
                        result = item,
                        currentSearchQuery = state.query,
                        isSharedLocation = state.sharedAddress == item.address,
                    )
                }
            }
        }
    }
}
