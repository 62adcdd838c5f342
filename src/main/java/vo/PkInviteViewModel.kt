package vo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.live.bean.AnchorRank
import com.quavovo.solrivo.live.bean.PrileTecInviteInfo
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The older video room's PK state, shared through the room's view-model store: the id of the PK
 * that runs (0 while none does), under which the punishment dialog sends its face effect, and the
 * PK's state, which the room's views follow.
 */
class PkInviteViewModel : ViewModel() {
    var pkId: Int = 0

    /** The signed-in user's uid (the viewer of the room). */
    fun currentUid(): Int = session.UserSession.getUid()

    @get:JvmName("pkStateData")
    val pkState = MutableLiveData<Int>()

    fun getPkState(): MutableLiveData<Int> = pkState

    /** The anchor's PK rank; no request of the code loads it, so it stays empty. */
    val anchorRank = MutableLiveData<AnchorRank>()

    /** The number of PK invites received, which the rank dialog's badge follows. */
    val inviteCount = MutableLiveData<Int>()

    /** The PK invites received and not yet answered. */
    val inviteList = mutableListOf<PrileTecInviteInfo>()

    fun pkInvites(): MutableList<PrileTecInviteInfo> = inviteList

    /** The invites received, which the receive dialog counts and clears. */
    val receivedInvites = mutableListOf<PrileTecInviteInfo>()

    /** Set when the invites change, so the receive dialog reloads them. */
    val inviteState = MutableLiveData<Int>()

    /** The own invite that waits for an answer, null while none does (PrileTecInviteSendDialog). */
    var currentInvite: PrileTecInviteInfo? = null

    /** The friends that can be invited, and those the user picked. */
    val inviteUsers = mutableListOf<LRoomUserInfo>()
    val selectedUsers = mutableListOf<LRoomUserInfo>()

    /** The send dialog refreshes on each: the invite's status, the list, a refused user with its tips, a reset. */
    val statusLiveData = MutableLiveData<Int>()
    val inviteListLiveData = MutableLiveData<List<LRoomUserInfo>>()
    val userLiveData = MutableLiveData<Pair<LRoomUserInfo?, String?>>()
    val resetLiveData = MutableLiveData<Int>()

    /** PK ranking is open: the rank page and rank entries show only then. */
    var isRankOpen = false

    /** A link-PK can be asked for while no PK runs. */
    fun canLinkPk(): Boolean = !isInPk()

    /** No request of the code names the anchor's rank: [anchorRank] keeps its value. */
    fun loadRank() {}

    /** A PK runs. */
    fun isInPk(): Boolean = pkId != 0
}
