package app.velmetor

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.loadstate.LoadStateHolder

class VelmeTorState:LoadStateHolder(){
    /**
     * Replaced wholesale on each successful load; Compose observes its changes.
     */
    val friends:SnapshotStateList<VelmeTor> = mutableStateListOf()
}
