/*
 * Feeds pager page changes, converted to booleans, into BooleanCollector for the post list view
 * model.
 */
package com.quavovo.solrivo.function.user_page

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import app.post.PostListViewModel

internal class PageIndexCollector(
    private val pagerState: PagerState,
    private val viewModel: PostListViewModel
) {

    suspend fun collect() {
        val pageFlow = pageFlow()
        pageFlow
            .collect(BooleanCollector(viewModel))
    }

    /**
     * drop(1) skips the first boolean emitted, and distinctUntilChanged then lets through only
     * changes from the previous boolean.
     */
    private fun pageFlow() = BooleanFlowBridge(snapshotFlow { firstVisibleIndex(pagerState) }).drop(1).distinctUntilChanged()

    private fun firstVisibleIndex(state: PagerState): Int {
        return state.currentPage
    }

}
