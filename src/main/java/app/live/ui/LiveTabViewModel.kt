/*
 * Loads a target user's paged gift wall into one of two UiStates, one per theme, with the theme
 * chosen by a tab index. selectTab writes a StateFlow collected in init, and each emission maps 0
 * or 1 to a theme and runs a refresh through reapplyTheme. switchTheme runs a next-page load
 * instead. applyThemeState checks the state's flags and loadJob to avoid overlapping loads,
 * fetches one page, maps it to list items, then updates the paging flags and page number.
 */
package app.live.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gift.model.GiftWallApi
import app.loadstate.LoadStateHolder
import session.UserSession
import app.navigation.getString
import app.resultext.isSuccess
import app.resultext.getOrNull
import com.km.solrivo.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LiveTabViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    enum class ThemeType { LIGHT, NOT_LIGHT }

    class UiState(
        private val type: ThemeType
    ) : LoadStateHolder() {
        private val extraState = mutableStateOf<Any?>(null)

        val items = mutableStateListOf<LiveGiftPanel.GiftListState>()

        private val pageNumberState = mutableIntStateOf(0)

        var pageNumber: Int
            get() = pageNumberState.intValue
            set(value) {
                pageNumberState.intValue = value
            }

        companion object
    }

    /**
     * Resolved on first use: the "extra_target_uid" saved-state argument if present, else
     * UserSession.getUid().
     */
    private val targetUid: Int by lazy {
        savedStateHandle["extra_target_uid"]
            ?: UserSession.getUid()
    }

    // 管理两套 UIState
    class UiStateHolder {
        /**
         * Each theme keeps its own items, page number and flags, so loading one theme leaves the
         * other's list intact.
         */
        val lightState = UiState(ThemeType.LIGHT)
        val darkState = UiState(ThemeType.NOT_LIGHT)
    }

    /**
     * Starts at 0, so the init collector refreshes the LIGHT state at once; writing the same index
     * again emits nothing, since StateFlow skips equal values.
     */
    private val selectedTab = MutableStateFlow(0)

    val uiStateHolder = UiStateHolder()

    private val repository = GiftWallApi.api

    private fun GiftWallApi.GiftWallItem.toTabItem(): LiveGiftPanel.GiftListState {
        val itemId = giftId
        val itemName = giftName
        // Zero or negative amounts give an empty count text; amount 3 formats the x_number string
        // with 3.
        val itemNum = if (amount > 0) {
            getString(R.string.x_number).format(amount)
        } else ""
        val itemUrl = image
        return LiveGiftPanel.GiftListState(itemId, itemUrl, itemName, itemNum)
    }

    private fun Int.toTheme() = when (this) {
        0 -> ThemeType.LIGHT
        // Any other index throws IllegalStateException inside the collector coroutine.
        1 -> ThemeType.NOT_LIGHT
        else -> error("没有这个Tab")
    }

    /**
     * Most recently launched load, for either theme.
     */
    private var loadJob: Job? = null

    private fun applyThemeState(theme: ThemeType, refresh: Boolean) {
        val state = when (theme) {
            ThemeType.LIGHT -> uiStateHolder.lightState
            ThemeType.NOT_LIGHT -> uiStateHolder.darkState
        }

        // 不能再加载时。allow 手动刷新
        if (!refresh && !state.isEnabled()) return

        // 刷新过程不允许加载
        if (loadJob != null) {
            // 检查加载方：
            if (refresh) {
                // A refresh already busy on this state wins; otherwise the previous job, whichever
                // theme it belongs to, is cancelled.
                if (state.isLoadedOnce()) return
                else loadJob?.cancel()
            } else {
                // A next-page load is skipped while either kind of load is busy on this state.
                if (state.isRefreshing() || state.isLoadedOnce()) return
            }
        }

        // A refresh uses setLoadedOnce as its busy flag and a next-page load uses setRefreshing;
        // both are set before launching, so a call that comes in before the coroutine starts
        // already sees them.
        if (refresh) state.setLoadedOnce(true) else state.setRefreshing(true)

        loadJob = viewModelScope.launch {
            state.clearLoadingFlags()
            // Refresh asks for page 0; otherwise the page after the stored one, e.g. pageNumber 2
            // asks for 3.
            val currentPage: Int = if (refresh) 0 else (state.pageNumber + 1)

            // theme.ordinal + 1 sends 1 for LIGHT and 2 for NOT_LIGHT.
            val response = repository.getGiftWallList(theme.ordinal + 1, currentPage, targetUid)

            if (response.isSuccess()) {
                // A success without data leaves items and page unchanged; the completion handler
                // still clears the busy flag.
                val giftWallList = response.getOrNull()?.data ?: return@launch

                if (refresh) {
                    // Cleared only after a successful response, so a failed refresh keeps the old
                    // list.
                    state.items.clear()
                }

                val pageInfo = giftWallList.pageInfo
                // Further loads stay enabled unless page info reports finished == 1; missing page
                // info keeps them enabled.
                state.setEnabled(!(pageInfo != null && pageInfo.finished == 1))

                val newItems = giftWallList.list.orEmpty()
                    .mapNotNull {
                        val self = it
                        self?.toTabItem()
                    }
                state.items.addAll(newItems)

                // Stores the page the server reports, or 0 when page info is missing.
                val realPage = pageInfo?.page ?: 0
                state.pageNumber = realPage

                if (state.items.isEmpty()) {
                    state.setLoadingMore(true)
                }
            } else {
                // flag 用于 Empty 显示
                if (state.items.isEmpty()) {
                    state.setLoadingFirst(true)
                }
            }
        }

        // Runs on success, failure and cancellation, so the busy flag set for this load is always cleared.
        loadJob?.invokeOnCompletion {
            if (refresh) state.setLoadedOnce(false) else state.setRefreshing(false)
        }
    }

    fun reapplyTheme(theme: ThemeType) {
        viewModelScope.launch {
            // applyThemeState only launches its load and returns, so this coroutine ends almost at
            // once.
            applyThemeState(theme, true)
        }
    }

    fun switchTheme(type: ThemeType) {
        viewModelScope.launch {
            applyThemeState(type, false)
        }
    }

    private inner class TabIndexCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            reapplyTheme(value.toTheme())
        }
    }

    init {
        viewModelScope.launch {
            selectedTab.collect(TabIndexCollector())
        }
    }

    fun selectTab(index: Int){
        selectedTab.value = index
    }
}
