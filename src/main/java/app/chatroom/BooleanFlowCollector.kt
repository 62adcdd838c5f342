/*
 * Passes every Boolean the collected flow emits straight to onValue, with no filtering.
 */
package app.chatroom

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowCollector(
	private val onValue: (Boolean) -> Unit
) : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		onValue(value)
	}
}
