/*
 * Returns a fresh RoomGamesLauncher as a GamesPanel on every call.
 */
package com.quavovo.solrivo

import app.live3.GamesPanel

object RoomGamesLauncherProvider {
    @JvmStatic
    fun create(): GamesPanel {
        return RoomGamesLauncher()
    }
}
