/*
 * Watches the pager's current page together with a tab flag as one pair, and PairCollector copies
 * the page into tabIndex only while the flag is false.
 */
package com.km.core.function.relationship.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

/**
 * 收集 pair 状态
 */
internal suspend fun CollectPairEffect(
    pagerState: PagerState,
    tabState: MutableState<Boolean>,
    tabIndex: MutableIntState
) {
    // Both states are read in one block, so a change to either re-emits; e.g. flag false on page 2
    // emits (false, 2).
    val flow = snapshotFlow { combineTabState(pagerState, tabState) }
    flow.collect(PairCollector(tabIndex))
}

/**
 * 组合 Pair 状态
 */
private fun combineTabState(
    pagerState: PagerState,
    tabState: MutableState<Boolean>
): Pair<Boolean, Int> = Pair(tabState.value, pagerState.currentPage)
