package vo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The older video room's link-mic state, shared through the room's view-model store: the call
 * applicants, whether the anchor's call list is open, whether the applicants' dialog shows, the
 * running link (its active flag, the linked user's uid and info, the call status and when the own
 * application started) and the invitation text the user submits (LiveInviteDialog).
 */
class InviteViewModel : ViewModel() {
    val applyList = MutableLiveData<List<LRoomUserInfo>>()
    val callListOpen = MutableLiveData<Boolean>()
    val dialogShowing = MutableLiveData<Boolean>()

    val linkActive = MutableLiveData<Boolean>()
    val linkUid = MutableLiveData<Int>()
    val callStatus = MutableLiveData<Int>()
    var linkUserInfo: LRoomUserInfo? = null
    var linkStartTime: Long = 0L
    val inviteMessage = MutableLiveData<String>()

    /** A link runs, or the own application waits for an answer. */
    fun isInviting(): Boolean = linkActive.value == true || linkStartTime != 0L

    /** Link mode is on: a link runs, and a PK invite can't be accepted. */
    fun isLinkMode(): Boolean = linkActive.value == true

    /** An invitation can be started: no link runs and no own application waits. */
    fun canInvite(): Boolean = !isInviting()

    /** Takes the invitation [text]; a blank one is refused (false). */
    fun submit(text: String): Boolean {
        if (text.isBlank()) return false
        inviteMessage.value = text
        return true
    }

    val connected = MutableLiveData<Boolean>()

    fun isConnected(): Boolean = connected.value == true
}
