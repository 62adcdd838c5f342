package barrage.state

import a2.i3_2
import a2.s1_2

/**
 * Holds one optional barrage state for each of three lanes: top, middle and bottom. Each lane
 * starts as null.
 */
class BarrageStateHolder {
    private val topStateHolder: s1_2<BarrageUiState?> = i3_2.k(null)
    private val middleStateHolder: s1_2<BarrageUiState?> = i3_2.k(null)
    private val bottomStateHolder: s1_2<BarrageUiState?> = i3_2.k(null)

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
