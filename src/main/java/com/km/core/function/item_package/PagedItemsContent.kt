/*
 * Slices the item list into one pager page of up to six entries and counts the unfilled slots on
 * that page. renderPage holds the start index, the slice and the empty count as remembered derived
 * states. It then passes them to BoxConstraintsContent inside a BoxWithConstraints.
 */
package com.km.core.function.item_package

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import kotlin.math.min

/**
 * Renders one page (up to 6 items) of the item-package pager.
 */
internal class PagedItemsContent(
    private val items: List<ItemPackageComposables.ItemPackageSingleBean>,
    private val onSelect: (ItemPackageComposables.ItemPackageSingleBean) -> Unit,
    private val onAction: (ItemPackageComposables.ItemPackageSingleBean) -> Unit
) {
    // ── Invoke
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int
    ) {
        renderPage(
            scope = scope,
            page = page
        )
    }

    // ── Render
    @Composable
    private fun renderPage(
        scope: PagerScope,
        page: Int
    ) {
        // Pages hold six items each, so page 2 starts at index 12; this state is remembered per
        // page.
        val startIndex by remember(page) { derivedStateOf { page * 6 } }
        val currentPageList by remember(items) {
            derivedStateOf {
                // subList needs startIndex no greater than items.size, or it throws; for example,
                // 14 items on page 2 give subList(12, 14), which is two items, and toList copies
                // the slice out of the view.
                items.subList(startIndex, min(startIndex + 6, items.size)).toList()
            }
        }
        // Free slots left on this page
        val emptyCount by remember(items) {
            // Continuing the example, two items leave 6 - 2 = 4 empty slots; a full page leaves 0.
            derivedStateOf { 6 - currentPageList.size }
        }

        BoxWithConstraints {
            // The BoxConstraintsContent instance is invoked with the BoxWithConstraintsScope, so
            // it can size its content from the measured constraints.
            BoxConstraintsContent(
                currentPageList = currentPageList,
                onSelect = onSelect,
                onAction = onAction,
                emptyCount = emptyCount
            )(this)
        }
    }
}
