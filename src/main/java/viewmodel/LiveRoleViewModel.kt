package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.liveroom2.RoomService
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.model.UserInfo
import com.quavovo.solrivo.live.bean.LiveRolesInfo
import com.quavovo.solrivo.live.bean.SetRoleInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.UserSession

/**
 * The room's users of one role (the managers, LiveManagerActivity) and the change of a user's role,
 * through the room service's RoomApi.getRoleUserList and RoomApi.changeUserRole.
 */
class LiveRoleViewModel : ViewModel() {
    private val api: RoomService by lazy { RoomService.getApi() }
    private val roles = MutableLiveData<LiveRolesInfo>()
    private val setRoleResult = MutableLiveData<SetRoleInfo>()
    private var roomId = 0

    fun getRoles(): LiveData<LiveRolesInfo> = roles

    fun getSetRoleResult(): LiveData<SetRoleInfo> = setRoleResult

    /** Loads the users holding [role] in room [roomId]; a failed request leaves the list as it was. */
    fun loadRoles(roomId: Int, role: Int) {
        this.roomId = roomId
        viewModelScope.launch(Dispatchers.IO) {
            val r = api.getRoleUserList(role = role, rid = roomId)
            if (r.isSuccess) {
                val users = ((r as Result2.Success).body.data ?: emptyList()).map {
                    UserInfo().apply { uid = it.uid; nick = it.nick; headImg = it.headImg }
                }
                roles.postValue(LiveRolesInfo().apply { this.role = role; ulist = users.toMutableList() })
            }
        }
    }

    /** Gives user [uid] the role [role] in the loaded room; the result comes only on success. */
    fun setRole(uid: Int, role: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // the room service names the plain member 300, where the older room says 10
            val r = api.changeUserRole(rid = roomId, role = if (role == 10) 300 else role, toUid = uid)
            if (r.isSuccess) setRoleResult.postValue(SetRoleInfo(UserSession.getUid(), uid, role))
        }
    }
}
