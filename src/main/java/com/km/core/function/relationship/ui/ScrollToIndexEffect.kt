package com.km.core.function.relationship.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Animates the pager to page index, suspending until the animation finishes.
 */
suspend fun ScrollToIndexEffect(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
