/*
 * Effect body that starts a separate coroutine in the stored scope to animate the pager to the
 * state's selected index, returning without waiting.
 */
package com.km.core.function.vip

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollLaunchAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val state: VipCenterScreen.State,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        scope.launch(block = ScrollToCurrentPageAction(pagerState, state))
    }
}
