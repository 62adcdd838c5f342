package com.km.core.function.relationship

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

private class CollectPageIndexCoroutine(
    private val pagerState: MutableIntState,
    private val state: FriendValueView.FriendValueState,
) {
    /**
     * Never returns on its own, because collecting the snapshot flow suspends until the calling
     * coroutine is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The first value is skipped; only later changes reach the state
        snapshotFlow { pagerState.intValue }.drop(1).collect(PageIndexCollector(state))
    }
}
