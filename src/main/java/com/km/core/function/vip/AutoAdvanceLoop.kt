/*
 * An endless loop that waits five seconds, then launches a page advance as its own coroutine in
 * the stored scope, so the timing never waits for the animation.
 */
package com.km.core.function.vip

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AutoAdvanceLoop(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        val interval = 5000L
        while (true) {
            delay(interval)
            scope.launch(block = AdvanceToNextPageAction(pagerState))
        }
    }
}
