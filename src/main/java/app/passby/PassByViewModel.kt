/*
 * Loads the users around a location passed in through SavedStateHandle and publishes them into a
 * PassByListState that the screen observes. Creating the view model starts the first load, and
 * later calls to loadUsers pass through the same tryStart gate. A successful load replaces the
 * whole list, and a failed one only raises the error flag.
 */
package app.passby

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loadstate.tryStart
import app.net.api.unwrapData
import app.userhead.toHeadState
import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.makefriend.MapApi
import com.km.core.model.UserInfo
import com.km.core.model.basicInfoString
import kotlinx.coroutines.launch

class PassByViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Throws at creation if the saved state has no "location" entry.
     */
    private val location: LatLng = checkNotNull(savedStateHandle["location"])

    private val repository = MapApi.getService()

    val state: PassByListState = PassByListState()

    init {
        loadUsers()
    }

    fun loadUsers() {
        // Skips the request when tryStart declines to start a load.
        if (!state.tryStart(true) {}) {
            return
        }
        viewModelScope.launch {
            val result = repository.getAroundUsers(location.latitude, location.longitude).unwrapData()
            // A null result means the request failed, so the previous users stay in place and only
            // isError is set.
            if (result != null) {
                state.users.clear()
                state.users.addAll(result.list.map { info ->
                    val user = UserInfo.parseFromMap(info.user)
                    // passByMinutes rounds aroundTime / 60 half up: 90 gives 2.0, which becomes 2,
                    // and 89 gives about 1.98, which becomes 1.
                    PassByUser(
                        uid = user.uid,
                        headState = user.toHeadState(),
                        passByMinutes = (0.5f + info.aroundTime.toFloat() / 60.0f).toInt(),
                        otherInfo = user.basicInfoString(),
                        tag = when {
                            // CHAT wins when both hasChat and hasVisit are 1.
                            info.hasChat == 1 -> PassByTag.CHAT
                            info.hasVisit == 1 -> PassByTag.VISIT
                            else -> null
                        }
                    )
                })
                state.setLoadingMore(state.users.isEmpty())
                // The list is one page, so any success turns hasMore false.
                state.setEnabled(false)
                state.isError = false
            } else {
                state.isError = true
            }
        }.invokeOnCompletion {
            // Runs after success, failure or cancellation, so the refresh flags are cleared in
            // every case.
            state.clearRefreshFlags()
        }
    }
}
