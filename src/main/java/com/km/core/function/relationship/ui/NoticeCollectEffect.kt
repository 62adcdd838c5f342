/*
 * Copies the pager's current page into indexState only while flagState is false, so pages reached
 * while the flag is set leave the index alone.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.pager.PagerState

suspend fun NoticeCollectEffect(
    pagerState: PagerState,
    flagState: MutableState<Boolean>,
    indexState: MutableIntState
) {
    // The pair makes a change to either the flag or the page emit; for example, clearing the flag
    // on page 2 emits (false, 2) and writes 2.
    snapshotFlow { pairState(pagerState, flagState) }.collect {
        if (!it.first) {
            indexState.intValue = it.second
        }
    }
}

private fun pairState(
    pagerState: PagerState,
    flagState: MutableState<Boolean>
): Pair<Boolean, Int> {
    return flagState.value to pagerState.currentPage
}
