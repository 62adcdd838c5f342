package com.km.core.function.map.find_people

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder
import app.userhead.UserHeadState
import com.km.core.function.map.makefriend.MapApi

class FindPeopleViewState : LoadStateHolder(){
    /**
     * Held in snapshot state so the view model's snapshotFlow sees each edit.
     */
    var query: String by mutableStateOf("")
    val users = mutableStateListOf<FindPeopleUser>()
    val filterOptions = mutableStateListOf<FilterOption>()
    var loading : Boolean by mutableStateOf(false)

    /** A search is running (FindPeopleViewModel.search sets the loaded-once flag for its run). */
    val searching: Boolean
        get() = isLoadedOnce()

    /** The last search got no answer (FindPeopleViewModel.search sets the loading-first flag). */
    val searchFailed: Boolean
        get() = isLoadingFirst()

    class FilterOption(val attr: MapApi.UserAttribute){
        // Each option carries its own state, so toggling it recomposes whatever reads it.
        var selected: Boolean by mutableStateOf(false)
    }
    data class FindPeopleUser(
        val userHeadState: UserHeadState,
        val uid:Int,
        val distanceMeter:Int,
        val otherInfo:String
    )
}
