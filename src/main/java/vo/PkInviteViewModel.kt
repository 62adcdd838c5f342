package vo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The older video room's PK state, shared through the room's view-model store: the id of the PK
 * that runs (0 while none does), under which the punishment dialog sends its face effect, and the
 * PK's state, which the room's views follow.
 */
class PkInviteViewModel : ViewModel() {
    var pkId: Int = 0

    @get:JvmName("pkStateData")
    val pkState = MutableLiveData<Int>()

    fun getPkState(): MutableLiveData<Int> = pkState

    /** A PK runs. */
    fun isInPk(): Boolean = pkId != 0
}
