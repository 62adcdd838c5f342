/*
 * Collapses the panel by setting isExpanded to false on each true emission; false emissions change
 * nothing.
 */
package app.moment.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ExpandedCollector(private val panelState: PanelState) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            panelState.isExpanded = false
        }
    }
}
