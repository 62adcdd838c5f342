/*
 * Keeps one channel's auto-light on/off state and changes it through the CyvaLiaApi repository.
 * The state and channel id come from the SavedStateHandle keys isOpen and cid, defaulting to false
 * and 0. setAutoLight sends the request in viewModelScope. Only a successful result updates the
 * state and calls back, and the job's completion always clears the loading flag.
 */
package cyvalia

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import app.report.SensorsTracker
import app.resultext.isSuccess
import app.ui.toInt
import call.result.Result2
import com.km.core.function.fans.CyvaLiaApi
import kotlinx.coroutines.launch

class CyvaLiaViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val repository = CyvaLiaApi.api
    private var loading by mutableStateOf(false)
    private var open by mutableStateOf(savedStateHandle.get<Boolean>("isOpen") ?: false)
    private val channelId = savedStateHandle.get<Int>("cid") ?: 0

    init {
        SensorsTracker.trackEvent("display_fans_club_page", mapOf("cyvaLiaPageType" to 1))
    }

    fun isOpen(): Boolean {
        return open
    }

    fun setAutoLight(autoLight: Boolean, onSuccess: (Boolean) -> Unit) {
        // Ignores calls while a request runs. Note that loading is set inside the coroutine, not
        // before launch.
        if (loading) {
            return
        }

        if (autoLight) {
            SensorsTracker.trackEvent("set_auto_light_fans_club", mapOf("toUid" to channelId))
        }

        viewModelScope.launch {
            loading = true
            val result = repository.setAutoLight(channelId, autoLight.toInt())
            if (result.isSuccess()) {
                open = autoLight
                onSuccess(autoLight)
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion { e ->
            onRequestError(e)
        }
    }

    /**
     * Called from invokeOnCompletion whatever the job's outcome, so loading is cleared after
     * success, failure or cancellation alike.
     */
    private fun onRequestError(e: Throwable?) {
        loading = false
    }
}
