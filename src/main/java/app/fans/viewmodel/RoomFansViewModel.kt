/*
 * Loads a room's fan-club ranking once, when the view model is created, and writes it into a panel
 * state for the UI. The coroutine in init fetches the total rank for the room id from saved state,
 * copies each ranked entry into items, sets the club's member count and name, and builds a detail
 * entry from the self row.
 */
package app.fans.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.function.fans.CyvaLiaApi
import com.km.core.function.fans.WelviLioBenefitPanel
import kotlinx.coroutines.launch
import live.welvilio.WelviLioIconState

internal class RoomFansViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val repository = CyvaLiaApi.api

    /**
     * Falls back to 0 when the "rid" argument is absent, and the request is still sent with that
     * id.
     */
    private val roomId = savedStateHandle.get<Int>("rid") ?: 0

    val fansState = WelviLioBenefitPanel.WelviLioBenefitState()

    init {
        viewModelScope.launch {
            // Set before the request starts; the completion handler below sets it back to false.
            fansState.visible = true
            val result = repository.getTotalRank(roomId)
            // On success, a null data body ends the coroutine early and leaves items, count and
            // detail unchanged; null intimacy becomes 0 and null icon fields become empty strings.
            if (result.isSuccess()) {
                ((result as Result2.Success).body.data ?: return@launch)
                    .also { r ->
                        fansState.items.addAll(r.list.map { item ->
                            WelviLioBenefitPanel.WelviLioBenefitItem(
                                item.uid,
                                item.headImg,
                                item.fansInfo.intimacy ?: 0,
                                WelviLioIconState(
                                    item.fansInfo.lv,
                                    item.fansInfo.icon ?: "",
                                    item.fansInfo.bgColor ?: "",
                                    item.fansInfo.name ?: ""
                                ),
                                item.rank
                            )
                        })

                        fansState.count = r.clubInfo.memberNum
                        fansState.text = r.clubInfo.name

                        r.self?.also { item ->
                            val count = item.fansInfo.intimacy
                            // Matched by uid against the entries just added from the ranked list.
                            val findItem = fansState.items.find { it.uid == item.uid }
                            // Only computed when the user is not in the listed ranking
                            val lifttime = if (findItem == null) {
                                // Points needed to pass the last listed entry, for example last
                                // count 500 and own intimacy 120 give 500 - 120 + 1 = 381; an
                                // empty list gives null.
                                fansState.items.lastOrNull()
                                    ?.let { it.count - (count ?: 0) + 1 }
                            } else {
                                null
                            }
                            fansState.detail =
                                WelviLioBenefitPanel.DetailItem(
                                    item.uid,
                                    item.headImg,
                                    count ?: 0,
                                    WelviLioIconState(
                                        item.fansInfo.lv,
                                        item.fansInfo.icon ?: "",
                                        item.fansInfo.bgColor ?: "",
                                        item.fansInfo.name ?: ""
                                    ),
                                    item.rank,
                                    lifttime
                                )
                        }
                    }
            } else {
                result.showError()
            }
        }.invokeOnCompletion {
            // Runs on every completion, whether normal, failed or cancelled, and onLoadError does
            // not read its argument, so the panel ends hidden after each load.
            onLoadError(it)
        }
    }

    private fun onLoadError(e: Throwable?) {
        fansState.visible = false
    }
}
