package com.km.core.function.family.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.unwrapData
import com.km.core.function.family.home.FamilyService
import com.km.core.function.family.search.FamilySearchScreen.FamilySearchResult
import com.km.core.function.family.search.FamilySearchScreen.SearchState
import app.family.FamilyActions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.loadstate.tryStart
import mapper.toFamilyState
import model.FamilyTypes.JoinState
import model.FamilyTypes.RecommendTag
import app.util.UserManager

class SearchViewModel : ViewModel() {

    val recommendState = SearchState().apply {
        setState(UserManager.getInstance().myUserInfo.toFamilyState())
    }

    private var searchJob: Job? = null

    private val repository: FamilyService = FamilyService.get()

    private var keyword: String? = null

    init {
        recommendState.recommend().run {
            viewModelScope.launch {
                val now = System.currentTimeMillis()
                setLoading(true)
                val recommend = repository.recommend(1)
                    .unwrapData()
                if (recommend != null) {
                    setItems(recommend.familyList.map {
                        // age of the family in whole days, never negative
                        val delta = (now - it.ctime * 1000).coerceAtLeast(0L) /
                                (24 * 60 * 60 * 1000L)
                        // ctime counts seconds, hence the factor 1000. Families at most 15 whole
                        // days old are tagged NEW; 15.9 days truncates to 15 and still qualifies.
                        FamilySearchResult(
                            fid = it.fid.toString(),
                            avatar = it.avatar,
                            name = it.familyName,
                            memberCount = it.memberNum,
                            subject = it.description,
                            tag = if (delta <= 15L)
                                RecommendTag.NEW else null
                        )
                    })
                    // Only the first recommendation page is requested, so there is never more to
                    // load.
                    setHasMore(false)
                }
            }.invokeOnCompletion {
                // reset runs however the job ends, including failure or cancellation.
                reset()
            }
        }
    }

    fun applyFollow(fid: String) {
        viewModelScope.launch {
            recommendState.setApplying(true)
            // The join state changes only when joinFamily returns true; false or null leaves it as
            // it was.
            if (FamilyActions.joinFamily(fid) == true) {
                recommendState.setState(JoinState.Applying)
            }
        }.invokeOnCompletion {
            // The applying flag clears even if the join request fails or is cancelled.
            recommendState.setApplying(false)
        }
    }

    fun loadMore() {
        loadSearchResults()
    }

    fun search(searchText: String) {
        loadSearchResults(searchText)
    }

    private fun loadSearchResults(keyword: String? = null) {
        recommendState.setSearching(true)
        recommendState.searchList().run {

            // A load-more call before any search has no keyword to reuse and returns without
            // loading.
            val searchText = keyword ?: this@SearchViewModel.keyword
            if (searchText == null)
                return

            // a new keyword starts a fresh search, no keyword loads the next page
            val isRefresh: Boolean
            if (keyword == null) {
                isRefresh = false
            } else {
                isRefresh = true
                this@SearchViewModel.keyword = keyword
            }

            // A new request starts only when tryStart returns true; the block given to it cancels
            // the previous search job.
            if (tryStart(isRefresh) { searchJob?.cancel() }) {
                searchJob = viewModelScope.launch {
                    val page = if (isRefresh) 1
                    else page() + 1
                    repository.searchFamily(searchText, page).unwrapData()?.let { data ->
                        val now = System.currentTimeMillis()
                        val newList = data.familyList.map { family ->
                            // age of the family in whole days, never negative
                            val delta = (now - family.ctime * 1000).coerceAtLeast(0L) /
                                    (24 * 60 * 60 * 1000L)
                            FamilySearchResult(
                                fid = family.fid.toString(),
                                avatar = family.avatar,
                                name = family.familyName,
                                memberCount = family.memberNum,
                                subject = family.description,
                                tag = if (delta <= 15L)
                                    RecommendTag.NEW else null
                            )
                        }

                        setPage(data.pageInfo.page)

                        val full = if (isRefresh) newList
                        else
                            (items() + newList).distinctBy { it.fid }
                        setItems(full)
                        setEmpty(items().isEmpty())
                        // Only a page status of 1 ends paging.
                        setHasMore(data.pageInfo.status != 1)
                    } ?: setNoResult(items().isEmpty())
                }.apply {
                    invokeOnCompletion {
                        reset()
                    }
                }
            }
        }
    }
}
