package app.moment.ui

import a2.MutableIntState
import a2.MutableState
import a2.mutableIntStateOf
import a2.mutableStateListOf
import a2.mutableStateOf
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
     * Reads and writes go straight to expandedState.
     */
    var isExpanded: Boolean
        get() = expandedState.value
        set(value) {
            expandedState.value = value
        }

    /**
     * Not range-checked: any Int, including negatives, is stored as given.
     */
    var counter: Int
        get() = counterState.intValue
        set(value) {
            counterState.intValue = value
        }
}
