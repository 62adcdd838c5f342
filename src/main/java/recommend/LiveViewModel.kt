package recommend

import app.net.api.ApiResponse
import app.resultext.isSuccess
import app.ui.BannerNavigator
import call.result.Result2
import com.km.core.function.live.LiveApi
import j5.PrefStoreOps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LiveViewModel {
    /**
     * 直播页的列表分类。
     */
    enum class LiveTab {
        Hot,
        ChatRoom,
        Follow,
    }

    private suspend fun CoroutineScope.loadFeed(
        tab: LiveTab,
        reset: Boolean,
        state: LiveMutableState,
        pageIndex: Int
    ) {
        val loadJob = launch { loadToolbarGift(reset) }
        val refreshJob = launch { loadGiftConfig(reset) }
        val bannerJob = launch { loadBanners(reset) }
        val levelJob = launch { loadPkInvite(reset, tab, state) }
        val tabJob = launch { loadRoomContent(reset, tab, state) }

        // A reset always asks for page 1; otherwise the page after state.page, so page 3 asks for
        // 4.
        val targetPage = if (reset) 1 else state.page + 1
        val pageResult = when (tab) {
            LiveTab.Hot -> getLiveRepository().getHotLiveList(targetPage)
            LiveTab.ChatRoom -> getLiveRepository().getChatRoomList(targetPage)
            LiveTab.Follow -> getLiveRepository().getFollowLiveList(targetPage)
        }

        // The list state is written only after all five side loads have finished.
        bannerJob.join()
        refreshJob.join()
        loadJob.join()
        levelJob.join()
        tabJob.join()

        if (pageResult.isSuccess()) {
            // Assumes a successful result carries non-null data; otherwise this line throws.
            val payload = (pageResult as Result2.Success<ApiResponse<LiveApi.LiveListBody>>).value.data!!
            val pageInfo = payload.pageInfo
            state.page = pageInfo.nextPage
            if (reset) {
                state.cachedEntries.clear()
            }
            val merged = if (reset) emptyList() else state.items
            val additions = payload.list.map { it.toLiveItem() }
            // Drop duplicates by item kind and id, keeping the first occurrence
            val seen = mutableSetOf<String>()
            // Old items come before new ones, so a repeated entry keeps its earlier position.
            val unique = buildList {
                (merged + additions).forEach { item ->
                    val key = when (item) {
                        is ChatItemState -> "聊天房：${item.uid}"
                        is LiveItemState -> "直播间：${item.uid}"
                        is RecommendItemState -> "推荐：${item.uid}"
                    }
                    if (seen.add(key)) {
                        add(item)
                    }
                }
            }
            state.items = unique
            state.isError = false
            state.isEmpty = state.items.isEmpty()
            if (reset) {
                // Only on a first-page load: Hot and ChatRoom with fewer than 4 items, or an empty
                // Follow list, trigger an extra load.
                if (state.items.size < 4 && (tab == LiveTab.Hot || tab == LiveTab.ChatRoom)) {
                    loadPageForTabCmp(reset = true, entranceType = pageIndex)
                } else if (state.items.isEmpty() && tab == LiveTab.Follow) {
                    loadFollowFallback(reset = true, entranceType = pageIndex)
                }
            }
            // Only a hasMore of exactly 1 allows further pages.
            state.isLastPage = pageInfo.hasMore != 1
        } else {
            // A failed load flags an error only when nothing is shown, so existing items stay
            // visible.
            if (state.items.isEmpty()) {
                state.isError = true
            }
        }
    }

    private suspend fun PrefStoreOps.markFlag() {
        putPref(showGuideKey, true)
    }

    private suspend fun PrefStoreOps.markOtherFlag() {
        putPref(showNewKey, true)
    }

    private suspend fun CoroutineScope.livePage(pageKey: String) {
        BannerNavigator.navigateUni1(BannerNavigator.BannerPage.LIVE_PAGE, pageKey)
    }
}
