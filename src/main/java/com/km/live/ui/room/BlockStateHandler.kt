/*
 * Reacts to each block-state value: a true value, while the room has not ended, opens the audience
 * end screen for the room's owner. A false value or an ended room changes nothing.
 */
package com.km.live.ui.room

import app.context.AppContextHolder
import kotlinx.coroutines.flow.FlowCollector
import app.liveroom2.LiveRoomManager
import navigation.openLiveEndAudience

internal class BlockStateHandler(
    private val viewModel: RoomViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleBlockState(value)
    }

    private suspend fun handleBlockState(isBlock: Boolean) {
        if (isBlock && !viewModel.isEnded()) {
            LiveRoomManager.getInstance().exiting = false
            // exiting is already cleared at this point, even when there is no join result and the
            // method returns without opening the screen.
            val loginResult = viewModel.joinRoomResult.value ?: return
            openLiveEndAudience(
                AppContextHolder.getContext(),
                loginResult.owner?.uid ?: 0,
                loginResult.owner?.nick.orEmpty(),
                loginResult.owner?.headImg.orEmpty(),
                loginResult.isFan,
                true
            )
        }
    }
}
