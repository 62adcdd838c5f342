/*
 * Loads the recommended families once at creation and serves paged keyword searches, writing both
 * into one state object that the screen reads. Search and load-more share one path: a new keyword
 * restarts at page one, while no keyword fetches the next page for the stored keyword. The running
 * search job is kept so that tryStart can cancel it, and each job clears the refresh flags when it
 * ends.
 */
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
import app.userhead.toFamilyState
import app.exitdialog.FamilyPanel.JoinState
import app.exitdialog.FamilyPanel.RecommendTag
import app.util.UserManager

class SearchViewModel : ViewModel() {

    /**
     * The join state is taken from the current user's family state once, when the view model is
     * created.
     */
    val recommendState = SearchState().apply {
        joinState = UserManager.getInstance().currentUser.toFamilyState()
    }

    private var searchJob: Job? = null

    private val repository: FamilyService = FamilyService.instance

    /**
     * The last searched keyword, reused by loadMore to fetch further pages. It stays null until
     * the first search, so loadMore returns early before then.
     */
    private var keyword: String? = null

    init {
        recommendState.recommendList.run {
            viewModelScope.launch {
                val now = System.currentTimeMillis()
                setLoadedOnce(true)
                val recommend = repository.getRecommendFamilyList(1)
                    .unwrapData()
                if (recommend != null) {
                    // ctime is multiplied by 1000, so it is treated as seconds while now is in
                    // milliseconds. For example, a family created 10 days ago gives a delta of 10
                    // and gets the NEW tag, while one created 16 days ago gets no tag.
                    list = recommend.familyList.map {
                        // age of the family in whole days, never negative
                        val delta = (now - it.ctime * 1000).coerceAtLeast(0L) /
                                (24 * 60 * 60 * 1000L)
                        FamilySearchResult(
                            fid = it.fid.toString(),
                            cover = it.avatar,
                            name = it.familyName,
                            memberNum = it.memberNum,
                            desc = it.description,
                            tag = if (delta <= 15L)
                                RecommendTag.NEW else null
                        )
                    }
                    // Only page 1 is requested here, so a successful load is followed by
                    // setEnabled(false), as the search path does when the server reports the last
                    // page.
                    setEnabled(false)
                }
            }.invokeOnCompletion {
                // This runs however the job ends, including failure or cancellation.
                clearRefreshFlags()
            }
        }
    }

    fun applyFollow(fid: String) {
        viewModelScope.launch {
            recommendState.isLoading = true
            // Only an explicit true changes the join state; false or null leave it as it was. The
            // completion handler resets isLoading in every case.
            if (FamilyActions.joinFamily(fid) == true) {
                recommendState.joinState = JoinState.Applying
            }
        }.invokeOnCompletion {
            recommendState.isLoading = false
        }
    }

    fun loadMore() {
        loadSearchResults()
    }

    fun search(searchText: String) {
        loadSearchResults(searchText)
    }

    private fun loadSearchResults(keyword: String? = null) {
        recommendState.isSearchResult = true
        recommendState.searchList.run {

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

            // tryStart is given isRefresh and a lambda that cancels the running search job. When
            // it returns false, no request is launched.
            if (tryStart(isRefresh) { searchJob?.cancel() }) {
                searchJob = viewModelScope.launch {
                    // A refresh always asks for page 1. Otherwise page is the value stored from
                    // the last response, so after page 2 has loaded, loadMore requests page 3.
                    val page = if (isRefresh) 1
                    else page + 1
                    repository.searchFamily(searchText, page).unwrapData()?.let { data ->
                        val now = System.currentTimeMillis()
                        val newList = data.familyList.map { family ->
                            // age of the family in whole days, never negative
                            val delta = (now - family.ctime * 1000).coerceAtLeast(0L) /
                                    (24 * 60 * 60 * 1000L)
                            FamilySearchResult(
                                fid = family.fid.toString(),
                                cover = family.avatar,
                                name = family.familyName,
                                memberNum = family.memberNum,
                                desc = family.description,
                                tag = if (delta <= 15L)
                                    RecommendTag.NEW else null
                            )
                        }

                        this@run.page = data.pageInfo.page

                        val full = if (isRefresh) newList
                        else
                            (list + newList).distinctBy { it.fid }
                        list = full
                        setLoadingMore(list.isEmpty())
                        // Only a finished flag of 1 ends paging.
                        setEnabled(data.pageInfo.finished != 1)
                    } ?: setLoadingFirst(list.isEmpty())
                }.apply {
                    invokeOnCompletion {
                        // An older job clears the flags only if it is still the latest job or the
                        // latest job is no longer active. For example, if search A is replaced by
                        // a still-running search B, A's handler leaves the flags alone.
                        if (searchJob === this || searchJob?.isActive != true) clearRefreshFlags()
                    }
                }
            }
        }
    }
}
