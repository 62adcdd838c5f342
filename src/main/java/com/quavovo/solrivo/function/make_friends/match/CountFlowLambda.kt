/*
 * Watches an int state and scrolls the pager to its value, including the value present when
 * collection starts.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal suspend fun CountFlowLambda(
    pageSize: MutableIntState,
    coroutineScope: CoroutineScope,
    pagerState: PagerState
) {
    // collect suspends until the calling coroutine is cancelled.
    snapshotFlow(SizeSupplier(pageSize)).collect(CountCollector(coroutineScope, pagerState))
}
