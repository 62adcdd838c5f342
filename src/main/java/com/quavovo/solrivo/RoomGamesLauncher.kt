/*
 * Opens RoomGamesDialogFragment with the given games on the activity's fragment manager under a
 * fixed tag, then reports a click_play_entry event to SensorsTracker.
 */
package com.quavovo.solrivo

import androidx.fragment.app.FragmentActivity
import com.km.core.model.GamesItem
import com.quavovo.solrivo.function.room.games.RoomGamesDialogFragment
import app.live3.GamesPanel
import app.report.SensorsTracker

class RoomGamesLauncher : GamesPanel {
    override fun showGames(datas: ArrayList<GamesItem>, activity: FragmentActivity) {
        RoomGamesDialogFragment.newInstance(datas).show(activity.supportFragmentManager, "RoomGamesDialogFragment")
        SensorsTracker.trackEventPairs("click_play_entry", "rid" to "rid")
    }

}
