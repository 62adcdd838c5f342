package com.km.core.function.relationship.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Calls [onBottomReach] when the item at [index] is the last one of the list.
 */
class BottomReachEffect(
    private val index: Int,
    private val onBottomReach: () -> Unit,
    private val lazyListSize: State<Int>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (index == this@BottomReachEffect.lazyListSize.value - 1) {
            this.onBottomReach()
        }
    }
}
