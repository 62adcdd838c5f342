/*
 * Keeps a panel's UI values in Compose snapshot state, so composables that read isExpanded,
 * counter or query recompose when those values change.
 */
package app.moment.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.comment.ui.CommentListState

/**
 * 状态管理类
 * 管理展开状态、列表状态、数据和计数器
 */
class PanelState {
    // 列表状态
    val pager = CommentListState()

    // 数据列表
    val query = mutableStateListOf<String>()

    // 展开状态
    private val expandedState: MutableState<Boolean> = mutableStateOf(false)

    // 计数器
    private val counterState: MutableIntState = mutableIntStateOf(0)

    /**
     * Delegates to expandedState so reads during composition are tracked; it starts false.
     */
    var isExpanded: Boolean
        get() = expandedState.value
        set(value) {
            expandedState.value = value
        }

    /**
     * Delegates to an int-specialised state that starts at 0 and has no bounds.
     */
    var counter: Int
        get() = counterState.intValue
        set(value) {
            counterState.intValue = value
        }
}
