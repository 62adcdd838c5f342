package live.seat

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 直播间麦位的显示状态。
 *
 * 除 [position] 外，字段均为 Compose 可观察状态，可在 Composable 函数中直接读取。
 */
class SeatState(val position: Int) {

    /** 麦位上的用户状态，null 表示空位 */
    var seat by mutableStateOf<MicSeatState?>(null)

    /** 是否静音 */
    var muted by mutableStateOf(false)

    /**
     * 麦位是否处于激活状态。
     */
    var active by mutableStateOf(true)

    /**
     * 麦位是否可见。
     */
    var visible by mutableStateOf(true)

    /**
     * 是否可以说话。
     *
     * 需同时满足 [active] 为 true 且 [visible] 为 true。
     */
    val canSpeak: Boolean by derivedStateOf {
        // derivedStateOf reruns only when active or visible changes, and readers recompose only
        // when the result flips. Going from both false to only active true leaves it false, so
        // nothing recomposes.
        active && visible
    }

    /**
     * 昵称，初始为空字符串。
     */
    var nickname by mutableStateOf("")

    /**
     * 是否正在说话。
     */
    var speaking by mutableStateOf(false)
}
