/*
 * Sends a text barrage for a room and reacts to the outcome. On success it runs the caller's
 * callback; on failure it shows the failure message as a toast. A failure whose API status code is
 * 6006002 also opens the wallet page with the panel flag set and the barrage reminder as its
 * source.
 */
package com.km.live.ui.room

import android.text.Spanned
import androidx.core.os.bundleOf
import app.context.AppContextHolder
import app.mention.MentionHtml
import app.net.api.ApiException
import app.net.api.isApiException
import app.report.ReminderType
import app.resultext.isSuccess
import call.result.Result2
import app.navigation.openPageWithDefaults
import app.navigation.showToast
import app.navigation.withExtras

suspend fun RoomViewModel.handleRechargeResult(
    text: Spanned,
    roomId: Int,
    count: Int,
    type: Int,
    onSuccess: () -> Unit
) {
    // The mention-bearing Spanned is converted to HTML before it is sent.
    val html = MentionHtml.toHtml(text)
    val response = roomService.sendTextBarrage(roomId, count, type, html)
    if (response.isSuccess) {
        onSuccess()
    } else {
        val failure = (response as Result2.Failure).failureReason
        val cause = failure.cause
        // Causes that are not API exceptions get 0, which never takes the wallet branch.
        val statusCode = if (cause.isApiException()) (cause as ApiException).statusCode else 0
        val message = failure.message
        if (statusCode == 6006002) {
            showToast(AppContextHolder.getContext(), message)
            AppContextHolder.getContext().openPageWithDefaults("/app/StartWallet") {
                withExtras(bundleOf("extra_panel" to true, "extra_source_id" to ReminderType.LIVE_BARRAGES_MSG.code))
            }
        } else {
            showToast(AppContextHolder.getContext(), message)
        }
    }
}
