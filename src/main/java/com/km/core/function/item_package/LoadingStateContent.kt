/*
 * Exposes the tab's title through a composition local, then renders the tab's items in the layout
 * chosen by the mode. LoadingStateContent binds ItemPackageState.Companion.loadingState to
 * state.title for its subtree. Inside that subtree it builds a PackageStateContent with the same
 * mode, state and callbacks. PackageStateContent renders state.items as a list in user mode or as
 * a row in room mode.
 */
package com.km.core.function.item_package

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.foundation.layout.BoxScope

internal class LoadingStateContent(
    private val state: ItemPackageComposables.ItemTabState,
    private val mode: ItemPackageComposables.ItemPackageMode,
    private val onSelect: ((ItemPackageComposables.ItemPackageSingleBean) -> Unit)?,
    private val onAction: (ItemPackageComposables.ItemPackageSingleBean) -> Unit
) {
    // ── Invoke
    @Composable
    operator fun invoke(
        scope: BoxScope
    ) {
        renderLoading(
            scope = scope
        )
    }

    // ── Render
    @Composable
    private fun renderLoading(
        scope: BoxScope
    ) {
        // Pairs the loadingState local with the title; composables below the provider that read
        // loadingState receive this title.
        val provided = ItemPackageComposables.ItemPackageState.Companion.loadingState provides
            this@LoadingStateContent.state.title
        CompositionLocalProvider(provided) {
            // A new PackageStateContent is built on each recomposition of this block, and the
            // trailing () invokes it.
            PackageStateContent(mode, this@LoadingStateContent.state, onSelect, onAction)()
        }
    }
}

internal class PackageStateContent(
    private val mode: ItemPackageComposables.ItemPackageMode,
    private val state: ItemPackageComposables.ItemTabState,
    private val onSelect: ((ItemPackageComposables.ItemPackageSingleBean) -> Unit)?,
    private val onAction: (ItemPackageComposables.ItemPackageSingleBean) -> Unit
) {
    // ── Invoke
    @Composable
    operator fun invoke() {
        renderState()
    }

    // ── Render
    @Composable
    private fun renderState() {
        // The two branches differ only in the composable used, ItemPackageList for UserMode and
        // ItemPackageRow for RoomMode; both receive state.items.
        when (mode) {
            is ItemPackageComposables.ItemPackageMode.UserMode -> {
                // Wrapping onSelect in a lambda turns the nullable callback into a non-null one
                // that does nothing when onSelect is null.
                ItemPackageComposables.ItemPackageList(
                    items = state.items,
                    onSelect = { onSelect?.invoke(it) },
                    onAction = onAction
                )
            }

            is ItemPackageComposables.ItemPackageMode.RoomMode -> {
                ItemPackageComposables.ItemPackageRow(
                    items = state.items,
                    onSelect = { onSelect?.invoke(it) },
                    onAction = onAction
                )
            }
        }
    }
}
