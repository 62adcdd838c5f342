package com.quavovo.solrivo.function.topic

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import call.result.Result2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resultext.getOrNull
import app.resultext.isSuccess
import app.net.api.showError
import app.comment.ui2.MomentApi
import app.loadstate.LoadStateHolder

class TopicSearchViewModel : ViewModel() {

    class TopicItemsStore : LoadStateHolder() {
        val items = mutableStateListOf<TopicSearchItem>()
    }

    private val repository = MomentApi.api

    val results = TopicItemsStore()

    private var page = 1

    private var keyword = ""

    private var searchJob: Job? = null

    private fun loadTopics(refresh: Boolean, newKeyword: String?) {
        if (!refresh && !results.isEnabled()) {
            return
        }
        // Only one request runs at a time. A new load cancels the previous one; that job's
        // completion clears the refresh flags only if no newer load is running.
        searchJob?.cancel()
        results.clearLoadingFlags()
        if (refresh) {
            this.keyword = newKeyword.orEmpty()
            page = 1
            results.setLoadedOnce(true)
            results.items.clear()
        } else {
            results.setRefreshing(true)
        }
        val job = viewModelScope.launch {
            // A search restarts at page 1. Otherwise the stored next page is requested; a new
            // search resets it to 1.
            val requestPage = if (refresh) 1 else page
            val result = repository.topicList(this@TopicSearchViewModel.keyword, requestPage)
            if (result.isSuccess()) {
                // A success with null data ends the load with no items added and the page
                // unchanged.
                val data = result.getOrNull()?.data ?: return@launch
                results.items.addAll(data.list.map { topic ->
                    TopicSearchItem(
                        topic.id,
                        topic.pic,
                        topic.name,
                        topic.momentNum,
                        topic.readNum + topic.adminReadNum,
                        topic.icon,
                    )
                })
                val pageInfo = data.pageInfo
                // For example, server page 2 sets the next request to page 3. An end value of 1
                // marks the last page and disables loading more.
                page = pageInfo.getPage() + 1
                results.setEnabled(pageInfo.getFinished() != 1)
            } else {
                (result as Result2.Failure).showError()
            }
        }
        // runs on every completion, including cancellation and normal finish
        job.invokeOnCompletion { if (searchJob === job || searchJob?.isActive != true) onLoadFinished(it) }
        searchJob = job
    }

    private fun onLoadFinished(cause: Throwable?) {
        results.clearRefreshFlags()
    }

    fun refresh() {
        loadTopics(refresh = false, newKeyword = null)
    }

    fun search(keyword: String) {
        loadTopics(refresh = true, newKeyword = keyword)
    }

    /**
     * An initial search with an empty keyword shows the first page before the user types anything.
     */
    init {
        search("")
    }
}
