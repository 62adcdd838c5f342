package app.mine

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.exitdialog.FamilyPanel

/**
 * Fields are Compose snapshot state, so writes recompose whichever composables read them.
 */
internal class MinePageState {
    
    var selectedTab by mutableIntStateOf(0)
    /**
     * Null means no state has been set yet.
     */
    var loadState by mutableStateOf<FamilyPanel.FamilyTagUiState?>(null)
    var pageCount by mutableIntStateOf(0)
    var gamePage by mutableIntStateOf(0)

    var gameTotal by mutableIntStateOf(0)

    /**
     * The setter is private, so the list instance never changes. Callers edit its contents, and
     * observers keep a valid reference.
     */
    var games: SnapshotStateList<MinePageGameState> = mutableStateListOf()
        private set
    var nickName by mutableStateOf<String?>(null)
    var lastSync by mutableStateOf<Long?>(null)
    var bio by mutableStateOf("")
    var followCount by mutableIntStateOf(0)
    var lastLogin by mutableStateOf<Long?>(null)
    
}
