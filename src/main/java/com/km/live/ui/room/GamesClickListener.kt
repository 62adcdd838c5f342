/*
 * Debounced click listener that opens the games panel with the room's game list and reports the
 * page view. It reads the list from the host's live view model, converts each entry to a
 * GamesItem, looks up the GamesPanel through TheRouter and tracks the first game's id.
 */
package com.km.live.ui.room

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.live3.GamesPanel
import app.navigation.getTagLong
import app.navigation.setTagLong
import com.therouter.TheRouter
import com.km.core.model.GamesItem
import app.report.SensorsTracker

private class GamesClickListener(
    private val target: View,
    private val minInterval: Long,
    private val host: LiveHostFragment
) : View.OnClickListener {
    override fun onClick(view: View, ) {
        val timestamp = System.currentTimeMillis()
        val compare = timestamp - target.getTagLong()
        val shouldTrigger = compare > minInterval || target is Checkable
        if (!shouldTrigger) return
        // The timestamp is stored only for taps that pass, so ignored taps do not extend the wait.
        target.setTagLong(timestamp)
        with (host) {
            run block@{
                val selfTarget = target as ImageView
                // A missing activity or game list ends the click with nothing shown or tracked.
                val activity = activity ?: return@block
                val list = getLiveViewModelOf().gameListLiveData.value?.list ?: return@block
                val list1 = list.map { GamesItem(it.id, it.name, it.url) }
                val gamesPanel = TheRouter.get(GamesPanel::class.java)!!
                gamesPanel.showGames(ArrayList(list1), activity)
                SensorsTracker.trackEventPairs("show_game_page", "gameId" to list1[0].id,
                    "gamePageSource" to 2)
            }
        }
    }
}
