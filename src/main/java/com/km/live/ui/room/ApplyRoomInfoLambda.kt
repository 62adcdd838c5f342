/*
 * Applies a successful room-info response to the room view model as a suspend block. It updates
 * the pendants first, then rebuilds the wish-gift holder list, then runs the optional onLoaded
 * callback.
 */
package com.km.live.ui.room

import androidx.compose.ui.text.input.TextFieldValue
import app.net.api.ApiResponse
import com.km.live.model.LiveRoomInfo
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftItemHolder
import kotlinx.coroutines.CoroutineScope
import call.result.Result2

class ApplyRoomInfoLambda(
    private val result: Result2<ApiResponse<LiveRoomInfo>>,
    private val roomViewModel: RoomViewModel,
    private val onLoaded: ((LiveRoomInfo) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result must be a Success; a null data payload ends the block before any state
        // changes.
        val data = (result as Result2.Success).body.data ?: return

        roomViewModel.updateRoomPendant(data.roomPendant)
        roomViewModel.updateRoomListPendant(data.roomListPendant)

        // The list is cleared before the refill so stale holders never remain; when wishGifts is
        // null the list stays empty.
        roomViewModel.wishGiftHolders().clear()
        data.wishGifts?.map {
            GiftItemHolder(
                GiftItemBean(
                    id = it.gid.toString(),
                    name = it.name,
                    rank = it.price,
                    url = it.image,
                ),
            ).apply {
                state = TextFieldValue(it.declare)
            }
        }?.let {
            roomViewModel.wishGiftHolders().addAll(it)
        }

        onLoaded?.invoke(data)
    }
}
