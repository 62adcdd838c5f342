package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import com.quavovo.solrivo.live.bean.ApplyOrder
import com.quavovo.solrivo.live.bean.OfficialAnchorOrder

/**
 * The anchor's order of an official room (LiveAnchorOrderDialog): the order of one room, and the
 * result of applying for a slot in it (action 0) or cancelling it (action 1), paired with the action.
 * No request for either is named in the code or the backend stand-in, so nothing loads: both stay
 * empty and the sheet keeps its loading state.
 */
class OrderViewModel : ViewModel() {

    private val orderData = MutableLiveData<ApiResult<OfficialAnchorOrder>>()
    private val applyResult = MutableLiveData<Pair<Int, ApiResult<ApplyOrder>>>()

    fun getOrderData(): LiveData<ApiResult<OfficialAnchorOrder>> = orderData

    fun getApplyResult(): LiveData<Pair<Int, ApiResult<ApplyOrder>>> = applyResult

    /** The order of room [roomId] (0: the room the server picks). */
    @Suppress("UNUSED_PARAMETER")
    fun loadOrder(roomId: Int) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun applyOrder(roomId: Int, action: Int) {
    }
}
