/*
 * Suspend wrapper that animates the pager to the page fixed at construction and returns once that
 * scroll animation ends.
 */
package com.km.core.function.relationship

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class AnimateToPageCoroutine(private val pagerState: PagerState, private val page: Int) {
    suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page = page)
    }
}
