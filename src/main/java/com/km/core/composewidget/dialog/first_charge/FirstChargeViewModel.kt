/*
 * Backs the first-charge gift dialog. Gift info and room mode come from saved state, and
 * receiveGiftBag claims the bag through FirstChargeService. chargeState holds the info and a
 * visibility flag that stays true while a claim is running. On success the info's status is set to
 * 2. Error 6014001 picks a reminder source id, shows a toast and passes the id to the callback.
 * Every outcome is tracked as a get_charge_package event.
 */
package com.km.core.composewidget.dialog.first_charge

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.net.api.ApiException
import app.net.api.isApiException
import app.navigation.showToast
import app.report.ReminderType
import app.report.SensorsTracker
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.FirstChargeGiftInfo
import firstcharge.FirstChargeGiftDialog
import kotlinx.coroutines.launch

class FirstChargeViewModel(savedStateHandle: SavedStateHandle, private val service: FirstChargeService) : ViewModel() {

    /**
     * Built on first access to chargeState, so each view model keeps one state instance.
     */
    private val stateLazy = lazy { FirstChargeGiftDialog.FirstChargeGiftState() }

    private val chargeTypeLazy = lazy { savedStateHandle.get<Int?>("FIRST_CHARGE_TYPE") }

    /**
     * A null roomMode is handled the same way as a live room in receiveGiftBag.
     */
    private val roomModeLazy = lazy { savedStateHandle.get<Int?>("roomMode") }


    val chargeState: FirstChargeGiftDialog.FirstChargeGiftState by stateLazy

    private val chargeType: Int? by chargeTypeLazy

    val roomMode: Int? by roomModeLazy

    init {
        // Info is copied only when the key is present; otherwise the state's default info stays.
        if (savedStateHandle.get<FirstChargeGiftInfo>("FIRST_CHARGE_INFO") != null) {
            chargeState.info = savedStateHandle["FIRST_CHARGE_INFO"]
        }
    }


    fun receiveGiftBag(chargeCallback: (Int) ->Unit) {
        // Set before the coroutine starts and cleared only after the result has been handled.
        chargeState.isVisible = true
        viewModelScope.launch {
            // info must already be set, or !! throws; a null taskKey is replaced by an empty one.
            val taskKey = chargeState.info!!.taskKey ?: ""
            val result = service.receiveGiftBag(taskKey)
            if (result.isSuccess()) {
                // On success the bag is marked received (status 2), which the dialog shows.
                chargeState.info = chargeState.info!!.copy(status = 2)
                SensorsTracker.trackEventPairs("get_charge_package",
                    "chargePackageSource" to 1,
                    "chargePackageType" to chargeState.info?.type ,
                    "errorCode" to 0
                    )
            } else {
                // Any non-success result is cast to Failure. The code is taken from an
                // ApiException cause, or is 0 for any other cause.
                val error = (result as Result2.Failure).failureReason
                val exception = error.cause
                val code = if (exception.isApiException()) (exception as ApiException).statusCode else 0
                val message = error.message
                // Only this status code leads to the reminder id and the callback; other errors
                // only show the message.
                if (code == 6014001) {
                    val type = chargeState.info?.type
                    // The reminder source id depends on whether the dialog was opened from a chat room or a live room
                    val modeId = if (roomMode == null || roomMode != RoomTypeEnum.Chat.code) {
                        when (type) {
                            FirstChargeType.FIRST.code -> ReminderType.LIVE_CHARGE_PACK_FIRST.code
                            FirstChargeType.TODAY.code -> ReminderType.LIVE_CHARGE_PACK_TODAY.code
                            FirstChargeType.WEEK.code -> ReminderType.LIVE_CHARGE_PACK_WEEK.code
                            FirstChargeType.MONTH.code -> ReminderType.LIVE_CHARGE_PACK_MONTH.code
                            else -> 0
                        }
                    } else {
                        when (type) {
                            FirstChargeType.FIRST.code -> ReminderType.CHAT_CHARGE_PACK_FIRST.code
                            FirstChargeType.TODAY.code -> ReminderType.CHAT_CHARGE_PACK_TODAY.code
                            FirstChargeType.WEEK.code -> ReminderType.CHAT_CHARGE_PACK_WEEK.code
                            FirstChargeType.MONTH.code -> ReminderType.CHAT_CHARGE_PACK_MONTH.code
                            else -> 0
                        }
                    }
                    SensorsTracker.trackEventPairs( "click_charge", "chargeSourceId" to modeId)
                    AppContextHolder.getContext().showToast(message)
                    // The caller receives modeId, which may be 0, after the toast.
                    chargeCallback(modeId)
                } else {
                    AppContextHolder.getContext().showToast(message)
                }
                // Sent for both error branches with the code found above, including 0.
                SensorsTracker.trackEventPairs("get_charge_package",
                    "chargePackageSource" to 1,
                    "chargePackageType" to chargeState.info?.type ,
                    "errorCode" to code)
            }
            chargeState.isVisible = false
        }
    }


    companion object
}
