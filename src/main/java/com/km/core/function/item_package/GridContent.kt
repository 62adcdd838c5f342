/*
 * Lays out item-package beans in a vertically scrolling grid of three fixed columns, with a row
 * height derived from the available width. invoke passes the BoxWithConstraintsScope to
 * renderWithConstraints, which computes the cell height and builds the LazyVerticalGrid. Inside
 * the grid's content block, buildGrid registers one cell per item. Each cell sends taps to the
 * optional onSelect and hands onAction to the item composable.
 */
package com.km.core.function.item_package

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shows all items in a 3-column LazyVerticalGrid.
 */
internal class GridContent(
    private val items: List<ItemPackageComposables.ItemPackageSingleBean>,
    private val onSelect: ((ItemPackageComposables.ItemPackageSingleBean) -> Unit)?,
    private val onAction: (ItemPackageComposables.ItemPackageSingleBean) -> Unit
) {
    // ── Invoke
    @Composable
    operator fun invoke(
        scope: BoxWithConstraintsScope
    ) {
        renderWithConstraints(
            scope = scope
        )
    }

    // ── Render
    @Composable
    private fun renderWithConstraints(
        scope: BoxWithConstraintsScope
    ) {
        // remember is keyed on the width, so the height is only recomputed when maxWidth changes;
        // e.g. 360.dp gives (360 - 40) / 3 + 80 ≈ 186.67.dp.
        val constraints: Dp = scope.maxWidth
        // Cell height: a third of the width less 40.dp, plus 80.dp
        val cellHeight: Dp = remember(constraints) {
            (constraints - 20.dp - 20.dp) / 3 + 80.dp
        }

        // Cell widths come from the three fixed columns, while every row gets the same explicit
        // height; the 90.dp bottom padding leaves scroll room below the last row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            contentPadding = PaddingValues(
                start = 12.dp,
                end = 12.dp,
                bottom = 90.dp
            )
        ) {
            buildGrid(
                items = items,
                cellHeight = cellHeight,
                onSelect = onSelect,
                onAction = onAction,
                scope = this
            )
        }
    }

    /**
     * Not composable: it only registers item content on the LazyGridScope, so it must run inside
     * the LazyVerticalGrid content block.
     */
    private fun buildGrid(
        items: List<ItemPackageComposables.ItemPackageSingleBean>,
        cellHeight: Dp,
        onSelect: ((ItemPackageComposables.ItemPackageSingleBean) -> Unit)?,
        onAction: (ItemPackageComposables.ItemPackageSingleBean) -> Unit,
        scope: LazyGridScope
    ) {
        // Cells are added in list order with no key, and an empty list yields an empty grid; the
        // clickable has no indication, so taps show no ripple, and a null onSelect makes the tap
        // do nothing.
        scope.items(items) { item ->
            ItemPackageComposables.ItemPackageItem(
                Modifier
                    .fillMaxWidth()
                    .height(cellHeight)
                    .clickable(
                        interactionSource = null,
                        indication = null
                    ) { onSelect?.invoke(item) },
                item,
                onAction
            )
        }
    }
}
