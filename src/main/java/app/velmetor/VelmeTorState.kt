package app.velmetor

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.loadstate.LoadStateHolder

class VelmeTorState:LoadStateHolder(){
    /**
     * Replaced wholesale on each successful load; Compose observes its changes.
     */
    val friends:SnapshotStateList<VelmeTor> = mutableStateListOf()

    /** The last load failed; the next successful load clears it. */
    var isError by mutableStateOf(false)

    /** There is no position to look around; the panel asks for the location instead. */
    var isNeedLocation by mutableStateOf(false)
}
