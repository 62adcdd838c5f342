/*
 * Sends a gift in the room and picks the sendGift overload by whether the item has a bid. It then
 * reports back on the main thread: onSuccess gets the item and type, and onError gets the API
 * status code and the failure message. The code stays 0, the IntRef default, for failures that are
 * not API exceptions.
 */
package com.km.live.ui.room

import app.gift.model2.GiftItem
import app.net.api.ApiException
import app.net.api.isApiException
import app.resultext.isSuccess
import call.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

internal suspend fun RoomViewModel.joinRoom(
    item: GiftItem,
    content: String,
    type: Int,
    tab: Int,
    panel: Boolean,
    onSuccess: ((GiftItem, Int) -> Unit)?,
    onError: ((Int, String) -> Unit)?
) {
    // Panel sends use join type 3 and others use 1; the bid overload ignores this and passes 2.
    val joinType = if (panel) 3 else 1
    val bid = item.bid
    // Items with a bid (backpack gifts) go through the bid overload of sendGift.
    val response = if (bid == null) {
        roomService.sendGift(joinType, roomId, content, item.id, type, tab)
    } else {
        roomService.sendGift(bid, 2, roomId, content, item.id, type)
    }
    if (response.isSuccess) {
        withContext(Dispatchers.Main) {
            onSuccess?.invoke(item, type)
        }
    } else {
        val failure = (response as Result2.Failure).failureReason
        val cause = failure.cause
        val errorCode = Ref.IntRef()
        if (cause.isApiException()) {
            errorCode.element = (cause as ApiException).statusCode
        }
        withContext(Dispatchers.Main) {
            reportJoinError(onError, errorCode, response)
        }
    }
}
