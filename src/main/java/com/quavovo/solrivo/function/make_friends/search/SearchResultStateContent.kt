/*
 * Chooses from a single flag which list fills the screen. It passes the shared SearchState and the
 * matching click or load-more callback to the chosen list.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 搜索结果列表或直播间列表
 */
internal class SearchResultStateContent(private val state: SearchViewModel.SearchState, private val onSearchItemClick: (SearchViewModel.SearchItem) -> Unit, private val onLoadMore: () -> Unit, private val onRoomClick: (FriendSearchPage.LivingRoomBean) -> Unit) {
    @Composable
    operator fun invoke(loading: Boolean) {
        contentForState(loading)
    }
    @Composable
    fun contentForState(loading: Boolean) {
        // When the flag is true, search results are shown and load more when the bottom is
        // reached. When it is false, live rooms are shown with 17 dp top padding and no load-more
        // callback.
        if (loading) {
            FriendSearchPage.searchResultList(modifier = Modifier.fillMaxSize(), state = state, onClickSearchResult = onSearchItemClick, onBottomReach = onLoadMore)
        } else {
            FriendSearchPage.liveRoomList(modifier = Modifier.fillMaxSize().padding(top = 17.dp), state = state, onClickLiveRoom = onRoomClick)
        }
    }
}
