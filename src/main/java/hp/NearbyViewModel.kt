package hp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http2.ApiResult
import call.result.Result2
import com.km.core.function.map.makefriend.MapApi
import kotlinx.coroutines.launch

/**
 * The users near a position, for the nearby friends list, from `Map.getNearbyFriends`. That action
 * answers every nearby friend at once, so a later page (refresh false) is empty and ends the list;
 * it takes no search distance.
 */
class NearbyViewModel : ViewModel() {
    private val nearby = MutableLiveData<ApiResult<List<MapApi.MapUser>>>()

    fun getNearbyLiveData(): LiveData<ApiResult<List<MapApi.MapUser>>> = nearby

    fun loadNearby(latitude: Double, longitude: Double, distance: Int, refresh: Boolean) {
        if (!refresh) {
            nearby.value = ApiResult<List<MapApi.MapUser>>().apply { data = emptyList() }
            return
        }
        viewModelScope.launch {
            nearby.value = when (val result = MapApi.getService().getNearbyFriends(latitude, longitude)) {
                is Result2.Success -> ApiResult<List<MapApi.MapUser>>().apply { data = result.body.data?.list.orEmpty() }
                is Result2.Failure -> ApiResult.failure(result.failureReason.message)
            }
        }
    }
}
