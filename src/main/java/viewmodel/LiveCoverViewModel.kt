package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import com.quavovo.solrivo.live.bean.LiveCoverInfo
import java.io.File

/**
 * The anchor's live cover (LiveCoverActivity): the current cover and the one under audit, and the
 * upload of a new one for audit. No request or action of the code or the backend stand-in names the
 * cover's data, so both stay empty and the screen keeps its empty state.
 */
class LiveCoverViewModel : ViewModel() {
    val coverInfo = MutableLiveData<ApiResult<LiveCoverInfo>>()
    val coverAudit = MutableLiveData<ApiResult<Boolean>>()

    fun loadCover() {}

    fun uploadCover(file: File) {}
}
