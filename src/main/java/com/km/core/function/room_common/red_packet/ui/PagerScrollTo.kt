/*
 * Suspends while passing the page index to the tab state's animated scroll.
 */
package com.km.core.function.room_common.red_packet.ui

import app.lorsatra.ScrollableTabState

/**
 * 分页滚动到指定页
 */
suspend fun pagerScrollTo(
    tabState: ScrollableTabState,
    index: Int
) {
    tabState.animateScrollToPage(index)
}
