package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import com.google.gson.JsonObject
import com.quavovo.solrivo.live.bean.LiveBaseInfo

/**
 * The live settings' data (LiveSettingActivity): the anchor's base info (status and anchor type,
 * which decide where a tapped item leads) and the live config (its live_resolution). No request or
 * action of the code or the backend stand-in names either, so both stay empty.
 */
class LiveSettingViewModel : ViewModel() {
    private val baseInfo = MutableLiveData<ApiResult<LiveBaseInfo>>()
    private val config = MutableLiveData<ApiResult<JsonObject>>()

    fun getBaseInfoData(): LiveData<ApiResult<LiveBaseInfo>> = baseInfo

    fun getConfigData(): LiveData<ApiResult<JsonObject>> = config

    fun requestBaseInfo() {}

    fun requestConfig() {}
}
