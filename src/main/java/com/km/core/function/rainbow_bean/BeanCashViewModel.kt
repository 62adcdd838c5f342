/*
 * Drives the bean exchange screen: it loads the change list page by page into a shared
 * RainbowBeanState and redeems items. loadData fetches page 1 on refresh or the next page
 * otherwise, then replaces or appends items. exchangeBean calls the redeem endpoint and, on
 * success, refreshes the list and shows a toast.
 */
package com.km.core.function.rainbow_bean

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resultext.isSuccess
import app.net.api.showError
import app.navigation.showAppToastRes
import app.loadstate.tryStart
import call.result.Result2

class BeanCashViewModel : ViewModel() {
    private var loadJob: Job? = null
    val loadState = RainbowBeanSection.RainbowBeanState()

    private val repository = BeanApi.api
    /**
     * Holds the last page number the server reported, not the one requested.
     */
    private var page = 1

    init {
        loadData(true)
    }

    fun loadData(refresh: Boolean) {
        // the callback cancels a load that is still running
        if (loadState.tryStart(refresh) { loadJob?.cancel() }) {
            loadJob = viewModelScope.launch {
                // For example, after the server reports page 2, a non-refresh load asks for page
                // 3, while a refresh always asks for 1.
                val actualPage = if (refresh) 1 else page + 1
                val result = repository.loadChangeList(actualPage)
                if (result.isSuccess()) {
                    // A success carrying null data ends the coroutine without touching the items.
                    val data = (result as Result2.Success).body.data ?: return@launch
                    // Items are cleared only on refresh, so paging appends to them.
                    if (refresh) loadState.items.clear()
                    loadState.items.addAll(data.list)
                    loadState.count = data.bean
                    page = data.pageInfo.page
                    // Paging is disabled only when finished equals 1; any other value keeps it
                    // enabled.
                    loadState.setEnabled(data.pageInfo.finished != 1)
                } else {
                    // A failed next-page load keeps the shown items, and only an empty list falls
                    // back to setLoadingFirst(true).
                    if (loadState.items.isEmpty()) {
                        loadState.setLoadingFirst(true)
                    }
                    result.showError()
                }
            }.apply {
                // A cancelled job that completes after a newer load has started must not clear
                // that newer load's flags. Flags are therefore cleared only when this job is still
                // the current one, or when the current job is no longer active.
                invokeOnCompletion { if (loadJob === this || loadJob?.isActive != true) loadState.clearRefreshFlags() }
            }
        }
    }

    fun exchangeBean(id: Int) {
        viewModelScope.launch {
            // The flag stays set during the request and is reset on success before refreshing.
            // invokeOnCompletion also resets it on failure or cancellation.
            loadState.setLoadedOnce(true)
            val result = repository.changeBean(id)
            if (result.isSuccess()) {
                loadState.setLoadedOnce(false)
                loadData(true)
                showAppToastRes(R.string.rainbow_bean_change_success)
            } else result.showError()
        }.invokeOnCompletion { loadState.setLoadedOnce(false) }
    }

    companion object
}
