/*
 * Animates the pager to the page at the state's selected index, suspending until the scroll
 * animation ends or is cancelled.
 */
package com.km.core.function.vip

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToCurrentPageAction(
    private val pagerState: PagerState,
    private val state: VipCenterScreen.State,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        pagerState.animateScrollToPage(state.selectedIndex)
    }
}
