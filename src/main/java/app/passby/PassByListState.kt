package app.passby

import app.loadstate.LoadStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds the users list; loading flags come from LoadStateHolder.
 */
class PassByListState : LoadStateHolder() {
    val users: SnapshotStateList<PassByUser> = mutableStateListOf()

    /** The last load failed; the next successful load clears it. */
    var isError by mutableStateOf(false)

    /** There is no position to look around; the screen asks for the location instead. */
    var needLocation by mutableStateOf(false)

    /** More users can be loaded. The list is one page, so this is false once it has loaded. */
    val hasMore: Boolean
        get() = isEnabled()
}
