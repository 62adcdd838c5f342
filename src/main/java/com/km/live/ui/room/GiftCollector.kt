/*
 * Routes gift messages to the fragment, and defines a collector that updates diamonds and shows or
 * fetches each gift's effect.
 */
package com.km.live.ui.room

import app.util.ChatTargetType
import app.util.FollowHelper
import com.km.core.model.FUTool
import com.km.core.room.model.LiveMsgGift
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun LiveHostFragment.collectGift() {
    getLiveViewModelOf().messages().gifts().collect { msg ->
        onGiftMsgReceived(msg)
    }
}

private class GiftCollector(private val room: RoomViewModel) : FlowCollector<LiveMsgGift> {
    override suspend fun emit(value: LiveMsgGift) {
        onGiftReceived(value)
    }

    private suspend fun onGiftReceived(msg: LiveMsgGift) {
        // Null diamonds leave the count untouched.
        msg.diamonds?.toLong()?.let { room.updateDiamonds(it) }
        // Effects are skipped entirely while disabled on the room.
        if (room.isGiftEffectEnabled) {
            msg.gift?.effectUrl?.let { url ->
                val tool = FUTool().apply { source_img = url }
                // Plays only an already cached effect; otherwise starts a download and shows
                // nothing for this gift.
                if (FollowHelper.getInstance().getLocalFile(tool) == null) {
                    FollowHelper.getInstance().startDownload(tool, ChatTargetType.ROOM)
                } else {
                    room.showGiftEffect(tool)
                }
            }
        }
    }
}
