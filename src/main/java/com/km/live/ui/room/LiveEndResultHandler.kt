/*
 * Handles each live-end result by marking the room manager as exiting, then branching on the
 * current room context. An anchor gets a toast and the end-of-live stats, and a normal viewer is
 * sent to the audience end screen.
 */
package com.km.live.ui.room

import app.context.AppContextHolder
import kotlinx.coroutines.flow.FlowCollector
import app.liveroom2.LiveRoomManager
import app.navigation.openLiveEndAudience
import app.navigation.showToastRes
import com.km.core.room.model.LiveEndDataResult
import com.km.live.R
import com.km.live.model.AnchorLiveRoomContext
import com.km.live.model.NormalLiveRoomContext

internal class LiveEndResultHandler(
    private val viewModel: RoomViewModel
) : FlowCollector<LiveEndDataResult> {

    override suspend fun emit(value: LiveEndDataResult) {
        handleLiveEnd(value)
    }

    private suspend fun handleLiveEnd(result: LiveEndDataResult) {
        val manager = LiveRoomManager.getInstance()
        // This is set before the branch, so it stays true even when the context matches neither
        // type or no join result exists.
        manager.exiting = true
        when (val context = manager.getRoomContextData().value) {
            is AnchorLiveRoomContext -> {
                showToastRes(AppContextHolder.getContext(), R.string.live_block_anchor_tips)
                manager.showLiveEndStats(result)
            }
            is NormalLiveRoomContext -> {
                // With no join result there are no owner details, so nothing opens. Missing owner
                // fields fall back to 0 and to empty strings.
                val loginResult = viewModel.joinRoomResult.value ?: return
                AppContextHolder.getContext().openLiveEndAudience(
                    loginResult.owner?.uid ?: 0,
                    loginResult.owner?.nick.orEmpty(),
                    loginResult.owner?.headImg.orEmpty(),
                    loginResult.isFan,
                    true
                )
            }
            else -> Unit
        }
    }
}
