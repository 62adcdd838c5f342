/*
 * Singleton contract for showing a list of games over a given activity.
 */
package app.live3

import androidx.fragment.app.FragmentActivity
import com.km.core.model.GamesItem
import com.therouter.inject.Singleton

@Singleton
interface GamesPanel {
   fun showGames(games: ArrayList<GamesItem>, activity: FragmentActivity)
}
