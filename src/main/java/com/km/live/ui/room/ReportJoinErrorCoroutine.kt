/*
 * Passes the error code and failure message to onError when it is given; result must be a
 * Result2.Failure or the cast throws.
 */
package com.km.live.ui.room

import app.gift.model2.LiveSendGiftResult
import app.net.api.ApiResponse
import call.result.Result2
import kotlin.jvm.internal.Ref

internal fun reportJoinError(
    onError: ((Int, String) -> Unit)?,
    errorCode: Ref.IntRef,
    result: Result2<ApiResponse<LiveSendGiftResult>>
) {
    onError?.invoke(errorCode.element, (result as Result2.Failure).failureReason.message)
}
