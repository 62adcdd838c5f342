/*
 * Drives the find-people search. It loads filter options in init, then watches the query and
 * searches for users near the location from setLocation, writing results and load flags into the
 * shared FindPeopleViewState. The query watcher starts only after filters load; if they return no
 * data, an EmptyCallback goes out on events instead. Each search cancels the previous one.
 */
package com.km.core.function.map.find_people

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.unwrapData
import app.ui.WalletEvent
import app.ui.stub.EmptyCallback
import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.makefriend.MapApi
import com.km.core.function.map.makefriend.MapTracker
import com.km.core.model.UserInfo
import com.km.core.model.basicInfoString
import app.userhead.UserHeadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class FindPeopleViewModel: ViewModel() {
    private val repository = MapApi.getService()
    val state = FindPeopleViewState()
    private val eventFlow = MutableSharedFlow<WalletEvent>()
    val events = eventFlow.asSharedFlow()
    private var searchJob: Job? = null
    private var location : LatLng? = null
    init {
        loadFilters()
    }
    private fun startSearchWatcher(){
        // snapshotFlow emits the current query first, so a search also runs 700 ms after filters
        // load, if a location is already set.
        viewModelScope.launch {
            // Re-run the search once the query has been stable for 700 ms
            snapshotFlow { state.query }
                .debounce(700)
                .collect(object : FlowCollector<String>{
                    override suspend fun emit(value: String) {
                        search(value)
                    }
                })
        }
    }
    private fun loadFilters(){
        viewModelScope.launch {
            state.loading = true
            repository.getSearchOptions()
                .unwrapData()
                .also {
                    if(it == null){
                        eventFlow.emit(EmptyCallback())
                        // Returning here skips the apply block, so the search watcher never starts
                        // when the filters come back empty.
                        return@launch
                    }
                }
                ?.apply {
                    state.filterOptions.addAll(list.map { att -> FindPeopleViewState.FilterOption(attr = att) })
                    startSearchWatcher()
                }
        }.invokeOnCompletion {
            // This runs on success, null data, failure or cancellation alike, so loading is always
            // cleared.
            onFilterLoadDone(it)
        }
    }
    private fun onFilterLoadDone(e: Throwable?){
        state.loading = false
    }

    private fun onSearchDone(e: Throwable?){
        state.setLoadedOnce(false)
    }

    fun search(text: String){
        // Until setLocation gets a non-null value, calls return here without logging or changing
        // state.
        val loc = this.location ?: return
        MapTracker.logClickSearchUser()
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            state.clearLoadingFlags()
            state.setLoadedOnce(true)
            // Joins the selected option values with commas; two selected values x and y give
            // "x,y". With none selected, attr is null rather than an empty string.
            val attr = state.filterOptions.filter { it.selected }
                .map { it.attr.value }
                .joinToString(",")
                .takeIf { it.isNotEmpty() }
            repository.searchUser(lat = loc.latitude, lng = loc.longitude, text, attr)
                .unwrapData()
                .apply {
                    if(this == null){
                        // With no data, the run is marked as failed through searchFailed, and the
                        // previous user list stays in place.
                        state.setLoadingFirst(true)
                        return@launch
                    }
                }
                ?.apply {
                    state.users.also {
                        // Results replace the list instead of being appended.
                        it.clear()
                        it.addAll(list.map {res ->
                            UserInfo.parseFromMap(res.user).let { user ->
                                FindPeopleViewState.FindPeopleUser(
                                    userHeadState = UserHeadState(user.headImg ?: ""),
                                    uid = user.uid,
                                    otherInfo = user.basicInfoString(),
                                    distanceMeter = res.distance
                                )
                            }
                        })
                    }
                    state.setLoadingMore(state.users.isEmpty())
                }
        }.apply {
            invokeOnCompletion {
                // A cancelled older job can finish after searchJob was reassigned. The identity
                // check stops it from clearing the flag set by the newer search.
                if (searchJob === this) onSearchDone(it)
            }
        }
    }

    fun searchCurrentQuery(){
         search(state.query)
    }

    fun setLocation(location: LatLng?){
        this.location = location
    }

}
