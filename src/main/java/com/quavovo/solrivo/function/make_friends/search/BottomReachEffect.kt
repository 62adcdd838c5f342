/*
 * Suspend effect body that calls onBottomReach when the given row index is the last one, reading
 * the current list size only when it runs.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class BottomReachEffect(
    private val index: Int,
    private val onBottomReach: () -> Unit,
    private val listSize: State<Int>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (index == listSize.value - 1) {
            onBottomReach.invoke()
        }
    }
}
