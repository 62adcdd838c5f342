package app.passby

import a2.i3_2
import app.loadstate.LoadStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Holds the users list; loading flags come from LoadStateHolder.
 */
class PassByListState : LoadStateHolder() {
    val users: SnapshotStateList<PassByUser> = i3_2.f()
}
