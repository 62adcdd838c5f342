/*
 * Builds the friend search screen in Compose from a SearchState: nickname results with the keyword
 * highlighted, or a two-column grid of live rooms. searchContainer reads the state and loadMore
 * from a SearchViewModel and passes them to searchContent. searchContent provides the current
 * keyword through LocalSearchKeyword around SearchBarContent, and searchResultItem reads it back
 * to style each nickname. searchResultList calls its bottom-reach callback when the last row
 * composes, which is how paging is driven. Row clicks go back out through the callbacks passed
 * down; this object keeps no state of its own beyond what Compose remembers.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import androidx.lifecycle.viewmodel.compose.viewModel
import com.km.solrivo.R
import com.quavovo.solrivo.function.make_friends.search.SearchViewModel.SearchItem
import com.quavovo.solrivo.function.make_friends.search.SearchViewModel.SearchResultUserType
import com.quavovo.solrivo.function.make_friends.search.SearchViewModel.SearchState
import androidx.compose.runtime.compositionLocalOf
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import app.media.ui.SvgaAsset
import app.userhead.UserHeadByUrl

/** The keyword being searched, so result rows can highlight it. */
val LocalSearchKeyword = compositionLocalOf { "" }

/**
 * Stateless composables grouped under one object; every value they draw comes in through
 * parameters or LocalSearchKeyword.
 */
object FriendSearchPage {

    /**
     * 搜索界面
     */
    @Composable
    fun searchContainer(
        modifier: Modifier = Modifier,
        state: SearchViewModel = viewModel(),
        onClickCancel: () -> Unit,
        onClickSearchResult: (item: SearchItem) -> Unit,
        onClickLiveRoom: (bean: LivingRoomBean) -> Unit
    ) {
        // The ViewModel's loadMore becomes onSearchBottomReach, so reaching the end of the result
        // list asks the ViewModel for the next page.
        searchContent(
            modifier, state.state,
            onClickCancel, onClickSearchResult, state::loadMore, onClickLiveRoom
        )
    }

    /**
     * 搜索界面
     */
    @Composable
    fun searchContent(
        modifier: Modifier = Modifier,
        state: SearchState,
        onClickCancel: () -> Unit,
        onClickSearchResult: (item: SearchItem) -> Unit,
        onSearchBottomReach: () -> Unit,
        onClickLiveRoom: (bean: LivingRoomBean) -> Unit
    ) {
        // 提供搜索关键字, 用于高亮搜索结果
        CompositionLocalProvider(LocalSearchKeyword provides state.keywordState().value) {
            // The search bar, then the results of the keyword or, with no keyword, the live rooms.
            SearchBarContent(
                modifier.fillMaxSize(),
                state,
                onClickCancel,
                onClickSearchResult,
                onSearchBottomReach,
                onClickLiveRoom
            )
        }
    }


    /**
     * 直播中列表
     */
    @Composable
    fun liveRoomList(
        modifier: Modifier = Modifier,
        state: SearchState,
        onClickLiveRoom: (bean: LivingRoomBean) -> Unit
    ) {
        // The title sits above the grid, and the grid's weight(1f, false) gives it at most the
        // height left after the title.
        Column(modifier = modifier.fillMaxSize()) {
            // 直播中列表
            if (state.userList.isNotEmpty()) {
                // Shown only when userList has rooms, so an empty list gets no header.
                Text(
                    text = stringResource(R.string.living_title),
                    modifier = Modifier.padding(
                        start = 15.dp, top = 0.dp,
                        end = 0.dp, bottom = 8.dp
                    ),
                    style = TextStyle(
                        color = Color(0xFF111520),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            // Two equal columns; the 40dp bottom padding lets the last row scroll clear of the
            // bottom edge.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, false),
                contentPadding = PaddingValues(start = 8.dp, end = 8.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // One cell per entry of userList, each drawn by liveRoomItem with the same click
                // callback.
                items(
                    state.userList
                ) {
                    liveRoomItem(
                        modifier = Modifier,
                        bean = it,
                        onClickLiveRoom = onClickLiveRoom
                    )
                }
            }
        }
    }

    /**
     * A square cell whose width comes from its grid column. Clicking it hands the whole bean to
     * onClickLiveRoom.
     */
    @Composable
    internal fun liveRoomItem(
        modifier: Modifier = Modifier,
        bean: LivingRoomBean,
        onClickLiveRoom: (bean: LivingRoomBean) -> Unit
    ) {
        // clip comes before clickable, so the ripple is cut to the 8dp rounded corners rather than
        // the square bounds.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = { onClickLiveRoom(bean) }
                )
        ) {
            // Only the room name is drawn in the cell.
            Text(text = bean.name)
        }
    }


    /**
     * 搜索结果列表
     */
    @Composable
    fun searchResultList(
        modifier: Modifier = Modifier,
        state: SearchState,
        onClickSearchResult: (item: SearchItem) -> Unit,
        onBottomReach: () -> Unit
    ) {
        // Row count, remembered per SearchState instance. It is both the items() bound and the key
        // that restarts the bottom-reach effect.
        val itemCount by remember(state) { derivedStateOf { state.searchItems.size } }
        // The first page of a new keyword shows the loading row in place of the list.
        Crossfade(
            targetState = state.isLoadedOnce(),
            modifier = modifier
                .fillMaxSize()
                .padding(top = 8.dp),
            label = ""
        ) { firstLoading ->
            if (firstLoading) {
                // While the Crossfade target is true, only this indicator shows.
                LoadingIndicator()
                // Returning here skips building the LazyColumn for that state.
                return@Crossfade
            }
            // Result rows, then at most one trailing row chosen from the refresh and enabled
            // flags.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Rows are addressed by index so the last one can be detected against itemCount.
                items(itemCount) { index ->
                    searchResultItem(
                        modifier = Modifier,
                        searchResult = state.searchItems[index],
                        onClickSearchResult = onClickSearchResult
                    )
                    // 滑到底部时加载更多
                    if (index == itemCount - 1) {
                        // Runs when the last row enters composition, keyed on itemCount. A
                        // recomposition with the same count does not relaunch it, but once a page
                        // arrives, the new last row fires it again. For example, with 20 rows, row
                        // 19 triggers a load; after 40 rows, row 39 does.
                        LaunchedEffect(itemCount) { onBottomReach() }
                    }
                }
                // The next page is loading; or, once the last page came, the end marker.
                if (state.isRefreshing()) {
                    // The loading row takes precedence over the end footer while isRefreshing is
                    // true.
                    item { LoadingIndicator() }
                } else if (!state.isEnabled() && itemCount > 0) {
                    // The footer needs both isEnabled false and at least one row, so an empty
                    // result shows neither trailing row.
                    item { EndOfListFooter() }
                }
            }
        }
    }

    /**
     * Draws one search result row; its click reports the original SearchItem.
     */
    @Composable
    fun searchResultItem(
        modifier: Modifier = Modifier,
        searchResult: SearchItem,
        onClickSearchResult: (item: SearchItem) -> Unit
    ) {
        // Only SearchResultUserType is handled; any other SearchItem composes nothing.
        when (val item = searchResult) {
            is SearchResultUserType -> {
                Row(
                    modifier = modifier
                        .height(54.dp)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = { onClickSearchResult(searchResult) }
                        )
                        .padding(start = 15.dp, end = 25.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 48dp avatar inside the 54dp-high row.
                    UserHeadByUrl(
                        modifier = Modifier.size(48.dp),
                        url = item.imgUrl
                    )

                    Spacer(modifier = Modifier.width(10.dp))
                    val nick = item.nick
                    // Provided by searchContent; outside that provider the local's default is
                    // used.
                    val keyword = LocalSearchKeyword.current
                    // Red, medium-weight span for the matched part of the nickname.
                    val highlightStyle = SpanStyle(
                        color = Color(0xFFF02436),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Same size and weight as the highlight; only the color differs.
                    val normalStyle = highlightStyle.copy(color = Color(0xFF111520))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    ) {
                        // 昵称中与关键字匹配的部分高亮显示
                        val title = buildAnnotatedString {
                            // indexOf finds the first case-sensitive match only; later repeats of
                            // the keyword stay in the normal style.
                            val index = nick.indexOf(keyword)
                            // With no match, the whole nickname is appended in the highlight
                            // style.
                            if (index == -1) {
                                withStyle(highlightStyle) {
                                    append(nick)
                                }
                            } else {
                                withStyle(normalStyle) {
                                    // The nickname is split into three ranges. For example, nick
                                    // "Anna" with keyword "nn" gives index 1: "A" normal, "nn"
                                    // highlighted, "a" normal.
                                    appendRange(nick, 0, index)
                                }
                                withStyle(highlightStyle) {
                                    // The end is index plus the keyword length, which stays within
                                    // the nickname because the match was found there.
                                    appendRange(nick, index, index + keyword.length)
                                }
                                withStyle(normalStyle) {
                                    // The rest of the nickname after the match, which is empty
                                    // when the match ends the name.
                                    appendRange(nick, index + keyword.length, nick.length)
                                }
                            }
                        }
                        Text(
                            text = title,
                            modifier = Modifier.background(Color.Transparent),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // A 1dp gap between the name line and the location and fans line.
                        Spacer(modifier = Modifier.height(1.dp))
                        // One grey 13sp span holds the location, when present, followed by the
                        // formatted fans count.
                        val subTitle = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFF858693), fontSize = 13.sp)) {
                                // A blank location is left out entirely, so only the fans text
                                // remains.
                                if (item.location.isNotEmpty()) {
                                    append(item.location)
                                    append("")
                                }
                                // fanNum is formatted into the fans_count_d string resource.
                                append(stringResource(R.string.fans_count_d, item.fanNum))
                            }
                        }
                        Text(
                            text = subTitle,
                            modifier = Modifier.padding(end = 26.5.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // The animated live badge appears only for users whose isLive is true.
                    if (item.isLive) {
                        SvgaAsset(
                            modifier = Modifier.size(20.dp),
                            fileName = "friend_search_list_live_black.svga"
                        )
                    }
                }
            }
        }
    }

    /**
     * Room data for a live-room grid cell, passed back unchanged on click. As a data class, its
     * equality and hash come from all five fields.
     */
    data class LivingRoomBean(
        val uid: Int,
        val url: String,
        val name: String,
        val audienceNum: Int,
        val isLock: Boolean
    )
}
