/*
 * Animates a PagerState to the given page; run suspends until that animation finishes or is
 * cancelled.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.pager.PagerState

/** 执行分页滚动。 */
internal class PagerScrollSuspend(
    val pagerState: PagerState,
    val page: Int,
) {
    suspend fun run() {
        pagerState.animateScrollToPage(page)
    }
}
