/*
 * Holds at most one BarrageUiState in each of three slots, top, middle and bottom. Each slot is
 * kept in its own Compose MutableState, so a composable that reads a slot recomposes when that
 * slot is set.
 */
package barrage.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class BarrageStateHolder {
    /**
     * A null value means the slot is empty.
     */
    private val topStateHolder: MutableState<BarrageUiState?> = mutableStateOf(null)
    private val middleStateHolder: MutableState<BarrageUiState?> = mutableStateOf(null)
    private val bottomStateHolder: MutableState<BarrageUiState?> = mutableStateOf(null)

    var topState: BarrageUiState?
        get() = topStateHolder.value
        set(value) {
            topStateHolder.value = value
        }

    var middleState: BarrageUiState?
        get() = middleStateHolder.value
        set(value) {
            middleStateHolder.value = value
        }

    var bottomState: BarrageUiState?
        get() = bottomStateHolder.value
        set(value) {
            bottomStateHolder.value = value
        }
}
