/*
 * Mirrors a load state's loading-more flag into a Compose MutableState. observe turns the flag
 * into a snapshot flow and writes each emitted value into flagState through FlagCollector.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisitStateObserver(
	private val visitState: VisitViewModel.VisitLoadState,
	private val flagState: MutableState<Boolean>
) {
	private fun isLoading(state: VisitViewModel.VisitLoadState): Boolean =
		state.isLoadingMore()

	suspend fun observe() {
		// snapshotFlow emits only when the result differs from the previous one. It sees changes
		// only if isLoadingMore reads snapshot state.
		val flow: Flow<Boolean> = snapshotFlow { isLoading(visitState) }
		// collect never returns on its own, because a snapshot flow does not complete. observe
		// therefore suspends until its coroutine is cancelled.
		flow.collect(FlagCollector(flagState))
	}

	/**
	 * A separate collector class that assigns every value it receives to flagState, replacing the
	 * previous value.
	 */
	class FlagCollector(
		private val flagState: MutableState<Boolean>
	) : FlowCollector<Boolean> {
		override suspend fun emit(value: Boolean) = updateFlag(value)

		private fun updateFlag(value: Boolean) {
			flagState.value = value
		}
	}
}
