/*
 * Loads pages of live-end recommendations from the room API into Compose-observable state.
 * refresh() requests page 1 and replaces the items. The page after pageIndex would be appended.
 * Live rooms are shown when present, with users as the fallback. Load flags live on the inherited
 * LoadStateHolder and are reset when each request's coroutine completes.
 */
package com.km.live.ui.live

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import call.result.Result2
import kotlinx.coroutines.launch
import app.loadstate.LoadStateHolder
import recommend.FeedItem
import recommend.RecomResult
import recommend.toRecommendItem
import recommend.toRoomItem
import app.resultext.isSuccess
import app.liveroom2.RoomService

class PagedListViewModel : ViewModel() {

    private val repository by lazy { RoomService.getApi() }

    val pageState = PagedListState()

    /**
     * This value is sent as the rid argument of getLiveEnd, not as the requested page number.
     */
    var page = 0

    fun refresh() {
        loadPage(true)
    }

    private fun onLoadError(e: Throwable?) {
        pageState.clearRefreshFlags()
    }

    private fun loadPage(isFirstLoad: Boolean) {
        viewModelScope.launch {
            // A first load asks for page 1; otherwise pageIndex + 1, so with pageIndex 2 the
            // request is for page 3.
            val result = repository.getLiveEnd(rid = page, page = if (isFirstLoad) 1 else pageState.pageIndex + 1)
            if (result.isSuccess()) {
                // pageIndex only moves after a successful response, so a failed request leaves it
                // on the last loaded page.
                pageState.pageIndex = if (isFirstLoad) 1 else pageState.pageIndex + 1
                if (isFirstLoad) {
                    pageState.items.clear()
                }
                // A success is assumed to carry non-null data; a null data field throws here.
                val data: RecomResult = (result as Result2.Success).body.data!!
                val list = data.list
                // A null list or live list is treated as empty.
                if (!list?.live.isNullOrEmpty()) {
                    pageState.items.addAll(list?.live.orEmpty().map { it.toRoomItem() })
                } else {
                    // Fall back to the user list when the live list is empty
                    pageState.items.addAll(list?.user.orEmpty().map { it.toRecommendItem() })
                }
                if (pageState.items.isEmpty()) {
                    pageState.setLoadingMore(true)
                }
                // Because this is let rather than ?.let, a missing finished value counts as more
                // pages: finished 1 disables loading, while 0 or null keeps it enabled.
                val hasMore = data.pageInfo?.finished.let { it != 1 }
                pageState.setEnabled(hasMore)
            }
        }.invokeOnCompletion(::onLoadError)
    }

    /**
     * pageIndex and items are snapshot state, so Compose readers recompose when a page loads.
     */
    class PagedListState : LoadStateHolder() {
        var pageIndex by mutableIntStateOf(1)
        val items = mutableStateListOf<FeedItem>()
    }
}
