/*
 * Animates the pager to the given page; run suspends until the scroll animation ends.
 */
package com.km.core.function.item_package

import androidx.compose.foundation.pager.PagerState

internal class ScrollToItemCoroutine(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend fun run() {
        pagerState.animateScrollToPage(page)
    }
}
