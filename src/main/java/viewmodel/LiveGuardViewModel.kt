package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import com.quavovo.solrivo.live.bean.GuardPrice
import com.quavovo.solrivo.live.bean.GuardRank
import com.quavovo.solrivo.live.bean.GuardStar
import com.quavovo.solrivo.live.bean.GuardStarType

/**
 * The guard stars the user holds, a page at a time (GuardStarInFragment), and the guard sheet of a
 * room (GuardStarDialog): its guards' rank, the guard types and their price, the user's own guard,
 * and opening or renewing one. No request or action of the code or the backend stand-in names any of
 * these, so loading sends nothing: the held list stays empty, the rank, types, price and status
 * answer empty at once, and opening or renewing answers failed.
 */
class LiveGuardViewModel : ViewModel() {
    private val guardStars = MutableLiveData<List<GuardStar>>()

    fun guardStarList(): LiveData<List<GuardStar>> = guardStars

    fun loadGuardStars(pageNum: Int, pageSize: Int) {}

    /** The room's guards, a page at a time, with the top guard and their count. */
    val rankLiveData = MutableLiveData<GuardRank?>()

    /** The guard types on sale. */
    val typesLiveData = MutableLiveData<ApiResult<MutableList<GuardStarType?>>>()

    /** The price of a type for a number of months. */
    val priceLiveData = MutableLiveData<ApiResult<GuardPrice>>()

    /** The user's guard of the room (null: none), as the sheet opens. */
    val guardStarLiveData = MutableLiveData<GuardStar?>()

    /** The user's guard of the room after a purchase or renewal. */
    val currentStarLiveData = MutableLiveData<GuardStar?>()

    /** Whether opening a guard went through. */
    val openResultLiveData = MutableLiveData<ApiResult<Boolean>>()

    /** Whether renewing the guard went through. */
    val joinResultLiveData = MutableLiveData<ApiResult<Boolean>>()

    fun loadRank(rid: Int, page: Int, pageSize: Int) {
        rankLiveData.value = GuardRank()
    }

    fun loadTypes() {
        typesLiveData.value = ApiResult.empty()
    }

    fun loadPrice(rid: Int, guardType: Int, month: Int) {
        priceLiveData.value = ApiResult.empty()
    }

    /** [first]: the sheet opens (the user's guard as it is), else it is read again after a purchase. */
    fun loadStatus(rid: Int, first: Boolean) {
        (if (first) guardStarLiveData else currentStarLiveData).value = null
    }

    fun open(rid: Int, month: Int, guardType: Int) {
        openResultLiveData.value = ApiResult.empty()
    }

    fun renew(rid: Int, month: Int) {
        joinResultLiveData.value = ApiResult.empty()
    }
}
