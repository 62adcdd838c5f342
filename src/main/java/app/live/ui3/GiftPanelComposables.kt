/*
 * Provides two reusable lazy-list footer lambdas that delegate to ListFooters: one shows loading
 * progress, the other marks the list's end.
 */
package app.live.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.ListFooters

object GiftPanelComposables {

    val giftPanelLoadingFooter: (@Composable LazyItemScope.() -> Unit) =
        @Composable { ListFooters.LoadingIndicator() }

    val giftPanelEndOfListFooter: (@Composable LazyItemScope.() -> Unit) =
        @Composable { ListFooters.EndOfListFooter() }
}
