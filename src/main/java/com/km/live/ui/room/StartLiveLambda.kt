/*
 * Creates a live room and reports the outcome. It logs start events and times the createRoom call.
 * On the main dispatcher it runs the caller's success or error callback, and on success it emits
 * the join result. It then replaces the view model's trackParams with an http timing record.
 */
package com.km.live.ui.room

import app.net.api.ApiException
import app.net.api.isApiException
import com.km.live.R
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.report.AdjustReporter
import com.km.core.function.room_common.RoomTypeEnum
import app.report.LivePushPage
import app.report.SensorsTracker
import call.result.Result2
import app.resultext.isSuccess
import app.util.LocalizedStrings

class StartLiveLambda(
    private val isAudioRoom: Boolean,
    private val roomViewModel: RoomViewModel,
    private val roomName: String,
    private val coverUrl: String,
    private val onSuccess: (() -> Unit)?,
    private val onError: ((Int, String) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The click event is tracked only for audio rooms, tagged with the Live room-type code.
        if (isAudioRoom) {
            SensorsTracker.trackEventPairs(
                "click_live_push",
                "liveMode" to RoomTypeEnum.Live.code,
                "livePushPage" to LivePushPage.START_ROOM.value,
            )
        }
        AdjustReporter.trackEvent(
            LocalizedStrings.getInstance().getString(R.string.adjust_start_live), null
        )
        // These timestamps bracket only the createRoom call and become begints and endts below.
        val startTS = System.currentTimeMillis()
        // The room type argument is 1 for an audio room and 0 otherwise.
        val result = roomViewModel.roomService.createRoom(roomName, coverUrl, if (isAudioRoom) 1 else 0)
        val endTS = System.currentTimeMillis()

        // error code reported to tracking; 200 once the room was created
        val resultHolder = Ref.IntRef()
        var timeout = false
        if (!result.isSuccess) {
            val reason = (result as Result2.Failure).failureReason.cause
            // Only an ApiException sets a code; any other failure, such as a socket timeout,
            // leaves the default 0 seen by onError.
            if (reason.isApiException()) resultHolder.element = (reason as ApiException).statusCode
            timeout = reason is SocketTimeoutException
            withContext(Dispatchers.Main, ReportJoinErrorLambda(onError, resultHolder, result))
        } else {
            // onSuccess runs before the join result is emitted; a null data body emits nothing but
            // still records 200.
            withContext(Dispatchers.Main, InvokeOnSuccessLambda(onSuccess))
            (result as Result2.Success).body.data?.let {
                it.joinRoomTime = System.currentTimeMillis()
                roomViewModel.joinResultFlow.emit(it)
            }
            resultHolder.element = 200
        }

        // A fresh object is created on each call, so earlier params are dropped; the !! below
        // relies on this assignment.
        roomViewModel.trackParams = JSONObject()

        JSONObject().apply {
            put("timeout", timeout)
            put("errcode", resultHolder.element)
            put("begints", startTS)
            put("endts", endTS)
        }.let {
            roomViewModel.trackParams!!.put("http", it)
        }

        roomViewModel.trackParams!!.put("type", 1)
    }
}
