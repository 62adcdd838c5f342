/*
 * Reflects each game list emission on the room's game bar: the game view is shown only when the
 * list has entries, and the list's icon is loaded into it.
 */
package com.km.live.ui.room

import androidx.core.view.isVisible
import app.evaluation.RoomService
import app.image2.ImageLoader
import kotlinx.coroutines.flow.FlowCollector

private class GameListCollector(
    private val fragment: LiveHostFragment,
) : FlowCollector<RoomService.GameListNetBean> {
    private suspend fun emitGameState(data: RoomService.GameListNetBean) {
        val binding = LiveHostFragment.getBindingOf(fragment)

        val gameView = binding.roomContent.gameBar.gameView
        gameView.isVisible = data.list.isNotEmpty()
        // The icon URL is passed to the loader whether or not the view was just hidden.
        ImageLoader.getInstance().displayUrl(gameView, data.icon)
    }

    override suspend fun emit(value: RoomService.GameListNetBean) = emitGameState(value)
}
