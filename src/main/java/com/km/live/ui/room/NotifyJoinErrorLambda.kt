/*
 * Passes a failed result's message, together with the code held in the shared IntRef, to the
 * optional onError callback.
 */
package com.km.live.ui.room

import app.net.api.ApiResponse
import com.km.live.model.LiveJoinRoomResult
import kotlinx.coroutines.CoroutineScope
import call.result.Result2
import kotlin.jvm.internal.Ref

class NotifyJoinErrorLambda(
    private val onError: ((Int, String) -> Unit)?,
    private val resultHolder: Ref.IntRef,
    private val result: Result2<ApiResponse<LiveJoinRoomResult>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (onError != null) {
            // The IntRef is read when this runs, not when the block is built; result must be a
            // Failure.
            onError(resultHolder.element, (result as Result2.Failure).failureReason.message)
        }
    }
}
