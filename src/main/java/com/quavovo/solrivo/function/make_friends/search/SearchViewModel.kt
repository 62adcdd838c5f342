/*
 * Drives a search screen: keyword edits flow from SearchState.setKeyword into a StateFlow that two
 * collectors watch. One clears the results at once, and the other starts a fresh search 700 ms
 * after typing stops. search fetches pages from SearchApi, appends the mapped users to searchItems
 * and tracks the page number and the load-more flag, while loadMore asks for the next page. A
 * separate call at start fills userList with recommended live rooms, and all results live in
 * Compose snapshot lists held by SearchState.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.SearchApi
import com.km.core.model.UserInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.loadstate.LoadStateHolder
import app.net.api.ApiResponse
import call.result.Result2
import app.resultext.isSuccess
import app.resultext.onSuccess

class SearchViewModel : ViewModel() {
    private val repository: SearchApi = SearchApi.api
    private var searchJob: Job? = null

    val state: SearchState = SearchState()

    init {
        // The undebounced collect runs in its own child coroutine because collect on a StateFlow
        // never returns, so the debounced collect below would otherwise never start. A StateFlow
        // emits its current value first, so the initial empty keyword also reaches search after
        // 700 ms and stops at the empty check.
        viewModelScope.launch {
            launch {
                state.keywordFlow.collect(KeywordChangeCollector(this@SearchViewModel))
            }

            state.keywordFlow.debounce(700L)
                .collect(SearchTriggerCollector(this@SearchViewModel))
        }
        viewModelScope.launch {
            val result = repository.getRecomLiveList()
            result.onSuccess {
                loadUsers(it)
            }
        }
    }

    private fun loadUsers(success: Result2.Success<ApiResponse<SearchApi.RecommendLiveRoomResult>>) {
        // A missing data or list adds nothing; the rooms are appended to userList, not replaced.
        state.userList.addAll(success.body.data?.list?.map {
            FriendSearchPage.LivingRoomBean(
                uid = it.uid,
                url = it.cover,
                name = it.roomName,
                audienceNum = it.onlineNum,
                isLock = it.locked
            )
        } ?: emptyList())
    }

    /**
     * 通过用户输入的关键词进行搜索数据
     * @param refresh 是否是一个新的搜索，需要全面刷新
     */
    private fun search(refresh: Boolean) {
        // A new search cancels the running request so its late page cannot be appended to the
        // fresh results, while load-more is refused whenever the state reports it is disabled.
        if (refresh) {
            searchJob?.cancel()
            state.clearLoadingFlags()
            state.searchItems.clear()
        } else if (!state.isEnabled()) return
        if (state.keywordFlow.value.isEmpty()) return

        if (refresh) {
            state.setLoadedOnce(true)
        } else {
            state.setRefreshing(true)
        }

        val job = viewModelScope.launch {
            // Load-more asks for the page after the last one the server reported, so a stored page
            // of 2 requests page 3.
            val pageNum = if (refresh) 1 else state.pageNum + 1
            val result = repository.searchUser(page = pageNum, query = state.keywordFlow.value)

            if (result.isSuccess()) {
                // A success with no data ends the job without touching the list, and the
                // completion handler still runs.
                val data = (result as Result2.Success).body.data ?: return@launch

                //  更新上拉是否可用的标志
                state.pageNum = data.pageInfo.getPage()
                // finished == 1 marks the last page and disables further loading.
                state.setEnabled(data.pageInfo.getFinished() != 1)

                //  开始添加数据
                state.searchItems += (data.list ?: emptyList())
                    .map {
                        val info = UserInfo.parseFromMap(it.user)
                        SearchResultUserType(
                            uid = info.uid,
                            imgUrl = info.headImg ?: "",
                            nick = info.nick ?: "",
                            location = it.ipCountry ?: "",
                            fanNum = info.fansNum,
                            isLive = it.isLiving
                        )
                    }
            }
        }
        searchJob = job
        // The identity check stops a cancelled older job that finishes after a newer one was
        // stored from clearing the newer job's flags.
        job.invokeOnCompletion { if (searchJob === job) state.clearRefreshFlags() }
    }

    fun loadMore() {
        search(refresh = false)
    }

    interface SearchItem

    data class SearchResultUserType(
        val uid: Int,
        val imgUrl: String,
        val nick: String,
        val location: String,
        val fanNum: Int,
        val isLive: Boolean
    ) : SearchItem

    class SearchState : LoadStateHolder() {
        var pageNum: Int by mutableIntStateOf(1)
        private val keywordInput: MutableStateFlow<String> = MutableStateFlow("")
        val keywordFlow: StateFlow<String> = keywordInput.asStateFlow()
        val searchItems: SnapshotStateList<SearchItem> = mutableStateListOf()
        val userList: SnapshotStateList<FriendSearchPage.LivingRoomBean> = mutableStateListOf()

        @Composable
        fun keywordState(): State<String> {
            return keywordFlow.collectAsState()
        }

        fun setKeyword(input: String) {
            keywordInput.value = input
        }
    }

    private class KeywordChangeCollector(
        private val viewModel: SearchViewModel
    ) : FlowCollector<String> {
        /**
         * Runs on every keyword change before the debounce, so stale results vanish while the user
         * types and load-more is allowed again.
         */
        override suspend fun emit(value: String) {
            viewModel.state.searchItems.clear()
            viewModel.state.setEnabled(true)
        }
    }

    private class SearchTriggerCollector(
        val viewModel: SearchViewModel
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            viewModel.search(refresh = true)
        }
    }
}
