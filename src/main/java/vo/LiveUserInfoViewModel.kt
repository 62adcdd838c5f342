package vo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.UserManager
import com.quavovo.solrivo.live.bean.LiveUserInfo

/**
 * A user of the older live room's card: the profile (User.getUserInfo, through [UserManager]). No
 * action of the code or the backend names the live counts (received gifts and shells), so `ext`
 * stays null.
 */
class LiveUserInfoViewModel : ViewModel() {
    private val userInfo = MutableLiveData<LiveUserInfo>()

    fun userInfoLiveData(): LiveData<LiveUserInfo> = userInfo

    /** Fetches [uid]'s profile; a failed fetch leaves the data as it was. */
    fun load(uid: Int) {
        UserManager.getInstance().getUserAsync(uid, { success, info, _ ->
            if (success && info != null) userInfo.value = LiveUserInfo(info, null)
        }, null, true, true)
    }
}
