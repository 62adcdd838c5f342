// Stand-in for me.onebone:toolbar-compose (collapsing toolbar for Compose), which is not served here.
// Only what the app calls, written from its callers.
package me.onebone.toolbar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/** How the body's scrolling moves the toolbar. */
enum class ScrollStrategy {
    /**
     * Scrolling the body up first collapses the toolbar to its smallest height; scrolling down
     * expands it again only after the body has reached its top.
     */
    ExitUntilCollapsed {
        override fun create(toolbarState: CollapsingToolbarState): NestedScrollConnection =
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    if (available.y >= 0f) return Offset.Zero
                    return Offset(0f, toolbarState.feedScroll(available.y))
                }

                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                    if (available.y <= 0f) return Offset.Zero
                    return Offset(0f, toolbarState.feedScroll(available.y))
                }
            }
    };

    internal abstract fun create(toolbarState: CollapsingToolbarState): NestedScrollConnection
}
