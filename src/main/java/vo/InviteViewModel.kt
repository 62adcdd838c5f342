package vo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The older video room's link-mic state, shared through the room's view-model store: the call
 * applicants, whether the anchor's call list is open, whether the applicants' dialog shows, and
 * whether the current user is on a call with the anchor.
 */
class InviteViewModel : ViewModel() {
    val applyList = MutableLiveData<List<LRoomUserInfo>>()
    val callListOpen = MutableLiveData<Boolean>()
    val dialogShowing = MutableLiveData<Boolean>()
    val connected = MutableLiveData<Boolean>()

    fun isConnected(): Boolean = connected.value == true
}
