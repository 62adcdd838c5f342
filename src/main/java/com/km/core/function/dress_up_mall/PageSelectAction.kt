/*
 * A click handler that, when invoked, stores its fixed index into the shared selection state.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.runtime.MutableIntState

/**
 * 选中指定索引的项
 */
class PageSelectAction(
    private val index: Int,
    private val selectIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        selectIndex.intValue = index
    }
}
