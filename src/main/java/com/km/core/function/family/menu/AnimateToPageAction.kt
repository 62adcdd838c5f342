/*
 * Suspends while the pager animates its scroll to the page index fixed at construction.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.pager.PagerState

class AnimateToPageAction(
    private val pagerState: PagerState,
    private val index: Int,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(index)
    }
}
