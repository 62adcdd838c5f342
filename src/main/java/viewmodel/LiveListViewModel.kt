package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http2.ApiResult
import app.liveroom2.RoomService
import call.result.Result2
import com.km.core.model.UserInfo
import com.quavovo.solrivo.live.bean.LiveRoomAnchorInfo
import kotlinx.coroutines.launch

/**
 * The rooms the older live room's end page recommends (`Recommend.getLiveEnd`, its first page), as
 * anchor entries.
 */
class LiveListViewModel : ViewModel() {

    private val liveList = MutableLiveData<ApiResult<List<LiveRoomAnchorInfo>>>()

    fun getLiveList(): LiveData<ApiResult<List<LiveRoomAnchorInfo>>> = liveList

    fun loadLiveList() {
        viewModelScope.launch {
            val r = try {
                RoomService.getApi().getLiveEnd(page = 1)
            } catch (e: Exception) {
                null
            }
            val rooms = (r as? Result2.Success)?.body?.data?.list?.live
            liveList.value = if (rooms == null) ApiResult.empty() else ApiResult<List<LiveRoomAnchorInfo>>().also { it.data = rooms.map { room ->
                LiveRoomAnchorInfo().apply {
                    mUserInfo = UserInfo().also { it.uid = room.uid; it.nick = room.roomName }
                    anchor_info.uid = room.uid
                    anchor_info.rid = room.uid
                    anchor_info.cover = room.cover
                    anchor_info.live_title = room.roomName
                }
            } }
        }
    }
}
