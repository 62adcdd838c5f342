/*
 * Animates a pager to a fixed page, and execute suspends until the animation ends.
 */
package com.quavovo.solrivo.function.user_page

import androidx.compose.foundation.pager.PagerState

internal class ScrollToIndexCoroutine(
    private val pagerState: PagerState,
    private val page: Int
) {

    suspend fun execute() {
        pagerState.animateScrollToPage(page)
    }

}
