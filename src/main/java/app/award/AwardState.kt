/*
 * Holds the award item and its count in Compose snapshot state, so composables that read info or
 * count recompose after setInfo or setCount.
 */
package app.award

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.live.mic.RoomTaskApi.AwardDataNetItem

class AwardState {
    /**
     * Only the setters write these values, and readers go through the public getters.
     */
    private var infoState by mutableStateOf<AwardDataNetItem?>(null)
    val info: AwardDataNetItem? get() = infoState
    private var countState by mutableIntStateOf(0)
    val count: Int get() = countState

    fun setInfo(info: AwardDataNetItem?) {
        infoState = info
    }

    fun setCount(count: Int) {
        countState = count
    }
}
