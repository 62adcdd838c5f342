package vo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import com.quavovo.solrivo.live.bean.LiveRoomContributesAudiences

/**
 * The older room's audience list and contribution rank (LiveContributeAudienceFragment), a page at a
 * time. No request or action of the code or the backend stand-in names these lists, so the loads
 * send nothing and both stay empty: the pages keep their empty state.
 */
class AudienceViewModel : ViewModel() {
    private val audiences = MutableLiveData<ApiResult<LiveRoomContributesAudiences>?>()
    private val ranks = MutableLiveData<ApiResult<LiveRoomContributesAudiences>?>()

    fun audienceListData(): MutableLiveData<ApiResult<LiveRoomContributesAudiences>?> = audiences

    fun rankListData(): MutableLiveData<ApiResult<LiveRoomContributesAudiences>?> = ranks

    fun loadAudienceList(offset: Int, count: Int, uid: Int, token: String?, roomId: Int) {}

    fun loadContributeRank(offset: Int, count: Int, uid: Int, token: String?, roomId: Int) {}
}
