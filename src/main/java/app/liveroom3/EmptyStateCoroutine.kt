/*
 * Runs as an effect's coroutine body and calls the refresh callback only when the channel state
 * reports it is not already loading.
 */
package app.liveroom3

import kotlinx.coroutines.CoroutineScope
import recommend.LiveViewModel.ChannelState

internal class EmptyStateCoroutine(private val viewModel: ChannelState, private val onRefresh: () -> Unit) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
   if (!viewModel.isLoading)
    onRefresh.invoke()
  }
}
