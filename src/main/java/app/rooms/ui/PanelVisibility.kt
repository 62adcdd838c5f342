/*
 * Keeps Compose-observable show/hide flags for the MsgList and ToolPanel room panels, both
 * starting hidden.
 */
package app.rooms.ui

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import room.panel.RoomPanel

class PanelVisibility {
    val visibility: SnapshotStateMap<RoomPanel, Boolean> = mutableStateMapOf(
        RoomPanel.MsgList to false,
        RoomPanel.ToolPanel to false
    )
}
