package vo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The older video room's link-mic state, shared through the room's view-model store: the call
 * applicants, whether the anchor's call list is open, and whether the applicants' dialog shows.
 */
class InviteViewModel : ViewModel() {
    val applyList = MutableLiveData<List<LRoomUserInfo>>()
    val callListOpen = MutableLiveData<Boolean>()
    val dialogShowing = MutableLiveData<Boolean>()
}
