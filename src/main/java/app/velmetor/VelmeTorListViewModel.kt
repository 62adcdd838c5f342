/*
 * Loads nearby friends for a location fixed at creation. Each server entry is turned into a
 * `VelmeTor` through `UserInfo`. A successful load replaces `state.friends` and clears the error.
 * A null result keeps the old list and sets `isError`. Refresh flags are cleared on every
 * completion, including failure and cancellation.
 */
package app.velmetor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loadstate.tryStart
import app.net.api.unwrapData
import app.passby.PassByTag
import app.userhead.toHeadState
import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.makefriend.MapApi
import com.km.core.model.UserInfo
import com.km.core.model.basicInfoString
import kotlinx.coroutines.launch

class VelmeTorListViewModel(
    savedStateHandle: SavedStateHandle
):ViewModel(){
    /**
     * Required: `!!` throws if the screen is opened without a "location" entry.
     */
    private val location = savedStateHandle.get<LatLng>("location")!!
    private val repository = MapApi.getService()
    val state = VelmeTorState()



    /**
     * Runs through `invokeOnCompletion`, so it runs for every outcome; the exception is ignored.
     */
    private fun finishRefresh(exception:Throwable?=null){
        state.clearRefreshFlags()
    }

    init {
        loadAroundFriends()
    }

    fun loadAroundFriends(){
        // If `tryStart` refuses, no request is made and no completion handler is attached.
        if (!state.tryStart(true){}) return
        viewModelScope.launch {
            val result = repository.getNearbyFriends(location.latitude,location.longitude)
                .unwrapData()
            // A null from `unwrapData` counts as a failure; the friends already shown stay in
            // place.
            if (result!=null){
                state.friends.clear()
                state.friends.addAll(result.list.map {
                    with(UserInfo.parseFromMap(it.user)){ VelmeTor(
                        uid =uid,
                        headState = toHeadState(),
                        meter = it.distance,
                        otherInfo = basicInfoString(),
                        latLng = LatLng(it.lat,it.lng),
                        tag = when{
                            // `hasChat` is checked first, so an entry with both flags set to 1
                            // gets CHAT; with neither set, the tag is null.
                            it.hasChat==1 -> PassByTag.CHAT
                            it.hasVisit==1 -> PassByTag.VISIT
                            else -> null
                        }
                    ) }
                })
                // The flag follows emptiness: three friends pass false, none passes true.
                state.setLoadingMore(state.friends.isEmpty())
                state.setEnabled(false)
                state.isError = false
            } else {
                state.isError = true
            }
        }.invokeOnCompletion(::finishRefresh)
    }

}
