package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.live.bean.GuardStar

/**
 * The guard stars the user holds, a page at a time (GuardStarInFragment). No request or action of the
 * code or the backend stand-in names this list, so loading sends nothing and it stays empty.
 */
class LiveGuardViewModel : ViewModel() {
    private val guardStars = MutableLiveData<List<GuardStar>>()

    fun guardStarList(): LiveData<List<GuardStar>> = guardStars

    fun loadGuardStars(pageNum: Int, pageSize: Int) {}
}
