package app.passby

import app.loadstate.LoadStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf

/**
 * Holds the users list; loading flags come from LoadStateHolder.
 */
class PassByListState : LoadStateHolder() {
    val users: SnapshotStateList<PassByUser> = mutableStateListOf()
}
