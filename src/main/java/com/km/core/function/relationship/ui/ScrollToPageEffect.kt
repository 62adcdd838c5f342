/*
 * Animates the pager to the given page and suspends until the scroll animation finishes.
 */
package com.km.core.function.relationship.ui

import androidx.compose.foundation.pager.PagerState

/**
 * 滚动到指定页面
 */
internal suspend fun ScrollToPageEffect(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
