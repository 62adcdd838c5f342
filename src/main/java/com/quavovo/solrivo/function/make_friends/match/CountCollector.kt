/*
 * Turns each emitted int into a pager jump by launching CountUpdateLambda in the given scope.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal fun CountCollector(
    coroutineScope: CoroutineScope,
    pagerState: PagerState
) = object : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onPageSizeChanged(value)
    }

    private fun onPageSizeChanged(newSize: Int) {
        // Launching lets emit return at once instead of waiting for the scroll to finish.
        coroutineScope.launch {
            CountUpdateLambda(pagerState, newSize)
        }
    }
}
