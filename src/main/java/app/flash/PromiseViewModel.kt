/*
 * Holds a title, subtitle and user list as Compose state, so composables reading them recompose
 * when they change.
 */
package app.flash

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.loadstate.LoadStateHolder

class PromiseViewModel : LoadStateHolder() {

    private val titleState = mutableStateOf("")

    private val subtitleState = mutableStateOf("")

    /**
     * Reads and writes go through titleState, and subtitle works the same way with subtitleState.
     */
    var title: String by titleState

    var subtitle: String by subtitleState

    val users: SnapshotStateList<FlashPromiseUserState> = mutableStateListOf()
}
