/*
 * Loads the avatar pendant list as soon as the view model is created, turns the server rows into
 * PendantSelector list items and marks the one in use. Each of the three server calls runs in
 * viewModelScope. Each sets pendantState.message to waitingText while it is pending and clears it
 * on completion, whether the call succeeded, failed or returned early. Cancelling sets the
 * selection to NO_PENDANT. Applying a pendant writes its url to the current user and saves the
 * user before selecting it. Failures show the error, and only a failed load also emits
 * EmptyCallback on eventFlow.
 */
package com.quavovo.solrivo.function.pendant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiResponse
import app.net.api.showError
import com.km.core.model.UserInfo
import app.ab.ConfigureService
import app.ab.GlobalConfigHelper
import app.dialog3.waitingText
import app.ui.WalletEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.evaluation.PendantNetBean
import app.evaluation.ProfileApi
import call.result.Result2
import app.resultext.isSuccess
import app.ui.stub.EmptyCallback
import app.util.UserManager

class PendantViewModel : ViewModel() {

    /** State for the pendant list / selection UI. */
    val pendantState = PendantSelector.PendantPickerState(
        UserManager.instance.getCurrentUser().headImg ?: "",
    )

    /** One-shot events the UI can observe. */
    private val eventChannel = MutableSharedFlow<WalletEvent>()
    /**
     * With default settings the shared flow has no replay and no buffer, so an event emitted while
     * nothing is collecting is lost.
     */
    val eventFlow: SharedFlow<WalletEvent> = eventChannel.asSharedFlow()

    init {
        // The list is requested once per view model instance; no method here reloads it.
        loadPendants()
    }

    // ── API calls ────────────────────────────────────────────────────────────

    /** Fetch the pendant list and pre-select the one currently in use. */
    private fun loadPendants() {
        viewModelScope.launch {
            pendantState.message = waitingText
            val result = ProfileApi.api.listAvatarPendants()
            if (result.isSuccess()) {
                // A null data payload ends the coroutine early and leaves the current list as it
                // is; the completion handler still clears the message.
                val pendantNet = ((result as Result2.Success<*>).body as ApiResponse<*>).data as PendantNetBean?
                    ?: return@launch
                // The list is cleared before adding so that a load replaces the entries instead of
                // appending to them.
                pendantState.pendants.clear()
                val items = pendantNet.list.filter {
                    // The config flow's value must be a ConfigureResult at this point, or the cast
                    // throws inside the coroutine.
                    val config = GlobalConfigHelper.getConfigFlow().value as ConfigureService.ConfigureResult
                    // Type 1 rows are kept only when showVipEntry is 1; for example, with
                    // showVipEntry 0, rows of types 1, 2 and 3 leave only 2 and 3.
                    config.showVipEntry == 1 || it.type != 1
                }.map { r ->
                    PendantSelector.PendantListItemUiState(
                        id = r.id.toString(),
                        name = r.name ?: "",
                        url = r.resourceUrl ?: "",
                        previewUrl = r.picUrl ?: "",
                        type = when (r.type) {
                            // Type 1 maps to VIP and type 2 maps to ACTIVITY; any other type gets
                            // no tag.
                            1 -> PendantSelector.PendantTag.VIP
                            2 -> PendantSelector.PendantTag.ACTIVITY
                            else -> null
                        },
                        own = r.own == 1,
                        expireSec = r.expireSec,
                    )
                }
                pendantState.pendants.addAll(items)
                // Mark whichever pendant the user is currently wearing
                pendantNet.list.firstOrNull { it.using == 1 }?.let {
                    // If no row has using equal to 1, selectedId keeps its previous value.
                    pendantState.selectedId = it.id.toString()
                }
            } else {
                (result as Result2.Failure).showError()
                // The event is emitted after the error is shown.
                eventChannel.emit(EmptyCallback())
            }
        }.invokeOnCompletion {
            // This runs on normal completion, on an early return and on cancellation.
            pendantState.message = null
        }
    }

    /** Check the pendant status — if the server confirms, selects the default pendant. */
    fun refreshStatus() {
        viewModelScope.launch {
            pendantState.message = waitingText
            // Only a data value of exactly true resets the selection; any other value leaves it
            // unchanged.
            val result = ProfileApi.api.cancelAvatarPendant()
            if (result.isSuccess()) {
                if (((result as Result2.Success<*>).body as ApiResponse<*>).data == true) {
                    pendantState.selectedId = PendantSelector.NO_PENDANT.id
                }
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            pendantState.message = null
        }
    }

    /**
     * Apply a pendant by [id].
     * On success: stores the chosen pendant url on the current user, saves the user, and selects [id].
     * On failure the error is shown.
     */
    fun applyPendant(id: String) {
        viewModelScope.launch {
            pendantState.message = waitingText
            val result = ProfileApi.api.useAvatarPendant(id)
            if (result.isSuccess()) {
                if (((result as Result2.Success<*>).body as ApiResponse<*>).data == true) {
                    // If id is not in the loaded list, neither the user nor the selection changes,
                    // even after the server has accepted the pendant.
                    val selected = pendantState.pendants.firstOrNull { it.id == id } ?: return@launch
                    val userInfo: UserInfo = UserManager.instance.getCurrentUser()
                    userInfo.apUrl = selected.url
                    // apUrl is set first so that the saved user carries the new pendant url.
                    UserManager.instance.saveUser(userInfo)
                    pendantState.selectedId = selected.id
                }
            } else {
                (result as Result2.Failure).showError()
            }
        }.invokeOnCompletion {
            pendantState.message = null
        }
    }
}
