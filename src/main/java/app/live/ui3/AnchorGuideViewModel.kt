package app.live.ui3

import androidx.lifecycle.viewModelScope
import app.liveroom2.RoomService
import app.network.NetworkViewModel
import app.resultext.isSuccess
import call.result.Result2
import com.km.live.model.AnchorGuideResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** Loads the anchor guide and exposes it as a shared flow. **/
class AnchorGuideViewModel : NetworkViewModel() {

    /**
     * Every call to loadGuide goes through this single service instance.
     */
    private val repository = RoomService.getApi()

    /**
     * With no replay, a guide emitted while nothing collects is dropped, so collect before calling
     * loadGuide.
     */
    private val guideEvents = MutableSharedFlow<AnchorGuideResult>()

    /** Emits each anchor guide that was loaded successfully. **/
    val guideState: SharedFlow<AnchorGuideResult> = guideEvents.asSharedFlow()

    /**
     * Each call starts a new request, and overlapping calls are not merged.
     */
    fun loadGuide() {
        viewModelScope.launch {
            val response = repository.getAnchorGuide()
            // A failed response emits nothing.
            if (response.isSuccess()) {
                (response as Result2.Success).body.data?.let { guideEvents.emit(it) }
            }
        }
    }
}
