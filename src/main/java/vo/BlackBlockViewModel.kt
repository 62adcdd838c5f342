package vo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http2.ApiResult
import app.liveroom2.RoomService
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.model.UserInfo
import com.quavovo.solrivo.live.bean.SuccessRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A room's users under one status (BlackBlockFragment): list type 1 the muted (status mask 2), else
 * the locked out (mask 1), through the room service's RoomApi.getStatusUserList, and taking a user
 * off it through RoomApi.unsetUserStatus.
 */
class BlackBlockViewModel : ViewModel() {
    private val api: RoomService by lazy { RoomService.getApi() }
    private var mask = 1

    val usersData = MutableLiveData<List<UserInfo>>()
    val loadingData = MutableLiveData<Boolean>()
    val emptyData = MutableLiveData<Boolean>()

    /** The list has no pages: [refresh] only says whether the loading state shows meanwhile. */
    fun loadUsers(roomId: Int, listType: Int, refresh: Boolean) {
        mask = if (listType == 1) 2 else 1
        if (refresh) loadingData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val r = api.getStatusUserList(rid = roomId, mask = mask)
            val users = if (r.isSuccess) ((r as Result2.Success).body.data ?: emptyList()).map {
                UserInfo().apply { uid = it.uid; nick = it.nick; headImg = it.headImg }
            } else null
            withContext(Dispatchers.Main) {
                loadingData.value = false
                if (users != null) {
                    usersData.value = users
                    emptyData.value = users.isEmpty()
                }
            }
        }
    }

    /** Takes user [uid] off the loaded list's status in room [roomId]. */
    suspend fun unblockUser(roomId: Int, uid: Int): ApiResult<SuccessRes>? = withContext(Dispatchers.IO) {
        val r = api.unsetUserStatus(rid = roomId, toUid = uid, operand = mask)
        ApiResult<SuccessRes>().apply { data = SuccessRes(r.isSuccess) }
    }
}
