/*
 * Holds Compose snapshot state, two observable lists of RoomTaskApi.TaskNetItem and an enabled
 * flag that starts true, so composables reading them recompose when they change.
 */
package app.zalvavo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.live.mic.RoomTaskApi

class SharingState {
    val primaryEvents = mutableStateListOf<RoomTaskApi.TaskNetItem>()
    val secondaryEvents = mutableStateListOf<RoomTaskApi.TaskNetItem>()
    var enabled by mutableStateOf(true)
}
