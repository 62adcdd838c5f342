/*
 * Loads two paged activity lists, ongoing and history, from the banner API into Compose-observable
 * state. Each list has its own ListState and one tracked coroutine in jobMap. Refresh, retry and
 * loadMore all go through loadItems, which asks the state whether a load may start, requests a
 * page and merges the result.
 */
package com.km.tim.ui.activity

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.api.BannerApi
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.LoadStateHolder
import app.loadstate.tryStart
import app.net.api.showError
import call.result.Result2
import app.resultext.isSuccess

class MoreActivityListViewModel @Inject constructor(
    private val service: BannerApi
) : ViewModel() {

    val onGoingState = ListState(ListType.ON_GOING)
    val historyState = ListState(ListType.HISTORY)

    private val jobMap = mutableMapOf<String, Job?>(ListType.ON_GOING.name to null, ListType.HISTORY.name to null)

    fun loadMore(type: ListType) = loadItems(type, isRefresh = false)

    fun retry(type: ListType) = refresh(type)

    fun refresh(type: ListType) = loadItems(type, isRefresh = true)

    private fun loadItems(type: ListType, isRefresh: Boolean) {
        val state = stateFor(type)

        // tryStart receives cancelJob as a callback for stopping this list's running load; a false
        // result skips the request.
        if (!state.tryStart(isRefresh) { cancelJob(type) }) return

        jobMap[type.name] = viewModelScope.launch {
            // Refresh asks for page 1, and loading more asks for the next page; for example, after
            // page 2 it requests page 3.
            val response = service.getActivityList(
                status = type.code,
                page = if (isRefresh) 1 else state.page + 1
            )

            if (response.isSuccess) {
                // A success without a data body returns early and leaves the list untouched.
                val data = (response as Result2.Success).body.data ?: return@launch
                if (isRefresh) state.items.clear()
                // Only the ongoing list keeps paging
                state.setEnabled(type == ListType.ON_GOING && data.pageInfo?.finished != 1)
                state.items += data.list.orEmpty().map { it.toUiItem() }
                // A missing page number stores 0, so the next loadMore requests page 1 again.
                state.page = data.pageInfo?.page ?: 0
                if (state.items.isEmpty()) state.setLoadingMore(true)
            } else if (state.items.isEmpty()) {
                // A failure is only shown while the list is empty; if items are already shown, it
                // is dropped silently.
                state.setLoadingFirst(true)
                (response as Result2.Failure).showError()
            }
        }.also {
            it.invokeOnCompletion { _ ->
                val current = jobMap[type.name]
                // Checking the stored job keeps an older, cancelled load from clearing the flags
                // of a newer load that replaced it.
                if (current === it || current?.isActive != true) state.clearRefreshFlags()
            }
        }
    }

    private fun cancelJob(type: ListType) {
        jobMap[type.name]?.cancel()
    }

    private fun stateFor(type: ListType): ListState = when (type) {
        ListType.ON_GOING -> onGoingState
        ListType.HISTORY -> historyState
    }

    class ListState(private val type: ListType = ListType.ON_GOING) : LoadStateHolder() {
        val items = mutableStateListOf<ActivityUiItem>()

        private val pageCounter = mutableIntStateOf(1)

        var page: Int
            get() = pageCounter.intValue
            set(value) {
                pageCounter.intValue = value
            }

        companion object
    }

    enum class ListType(val code: Int) {
        
        ON_GOING(1),
        HISTORY(2)
    }
}
