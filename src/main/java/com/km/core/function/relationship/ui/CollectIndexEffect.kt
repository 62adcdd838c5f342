/*
 * Follows a page index held in Compose state and hands each distinct value to IndexCollector,
 * which scrolls the tab row and reports the page.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState

/**
 * 收集索引
 */
internal suspend fun CollectIndexEffect(
    pageIndex: MutableIntState,
    scrollState: ScrollableTabState,
    onPageChanged: (Int) -> Unit
) {
    // snapshotFlow emits the current index as soon as collection starts, so the tab row is also
    // scrolled on first run.
    val flow = snapshotFlow { readPageIndex(pageIndex) }
    flow.collect(IndexCollector(scrollState, onPageChanged, pageIndex))
}

/**
 * 读取页面索引
 */
private fun readPageIndex(pageIndex: MutableIntState): Int = pageIndex.intValue
