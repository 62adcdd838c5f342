/*
 * Builds a grid item one dp tall whose only job is to launch EmptyStateCoroutine while the item is
 * composed.
 */
package app.liveroom3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import recommend.LiveViewModel.ChannelState

/**
 * The coroutine checks the loading flag before calling onRefresh, so a refresh that is already in
 * progress is not started a second time.
 */
internal fun EmptyStateSection(viewModel: ChannelState, onRefresh: () -> Unit): @Composable LazyGridItemScope.() -> Unit = {
  Box(
   modifier = Modifier.height(1.dp),
   contentAlignment = Alignment.TopStart,
   propagateMinConstraints = false
  ) {
   // Re-runs whenever the item count or the loading flag changes while this item is shown
   LaunchedEffect(viewModel.items.size, viewModel.isLoading, EmptyStateCoroutine(viewModel, onRefresh))
  }
}
