/*
 * Holds the Mine page's user data as Compose snapshot state, so any composable that reads a
 * property recomposes when that property is assigned. Nullable fields start as null and the others
 * start at zero or empty.
 */
package app.mine

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.exitdialog.FamilyPanel

class MinePageState {
    
    var userId by mutableIntStateOf(0)
    /**
     * The family tag; null when the user is in no family.
     */
    var badge by mutableStateOf<FamilyPanel.FamilyTagUiState?>(null)
    var winkCount by mutableIntStateOf(0)
    var fansCount by mutableIntStateOf(0)

    var coin by mutableIntStateOf(0)

    /**
     * The setter is private, so outside code changes this list's contents instead of replacing the
     * list. Adding or removing entries is observed just like the other properties.
     */
    var games: SnapshotStateList<MinePageGameState> = mutableStateListOf()
        private set
    var avatar by mutableStateOf<String?>(null)
    var vipExpireTime by mutableStateOf<Long?>(null)
    var bio by mutableStateOf("")
    var followCount by mutableIntStateOf(0)
    var locationEndTime by mutableStateOf<Long?>(null)
    
}
