/*
 * Suspends while a Compose pager animates to the given page, so it must be called from a
 * coroutine.
 */
package com.km.core.function.room_common.red_packet.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

/**
 * 列表滚动到指定页
 */
@OptIn(ExperimentalFoundationApi::class)
suspend fun listScrollTo(
    pagerState: PagerState,
    index: Int
) {
    pagerState.animateScrollToPage(index)
}
