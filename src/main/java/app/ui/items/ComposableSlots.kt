/*
 * Shared lazy-list item slots: emptyContent draws an end-of-list footer and placeholderContent
 * draws a loading indicator.
 */
package app.ui.items

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

object ComposableSlots {
    val emptyContent: @Composable LazyItemScope.() -> Unit = { EndOfListFooter() }
    val placeholderContent: @Composable LazyItemScope.() -> Unit = { LoadingIndicator() }
}
