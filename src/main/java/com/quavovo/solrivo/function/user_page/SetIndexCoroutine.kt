/*
 * Holds one tab index and scrolls the tab state to it when execute runs.
 */
package com.quavovo.solrivo.function.user_page

import app.lorsatra.ScrollableTabState

internal class SetIndexCoroutine(
    private val tabState: ScrollableTabState,
    private val index: Int
) {

    suspend fun execute() {
        tabState.scrollToTab(index)
    }

}
