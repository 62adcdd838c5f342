package app.moment.ui

import app.flow.g_2

/**
 * Only a true value collapses the panel; false leaves it unchanged.
 */
internal class ExpandedCollector(private val panelState: PanelState) : g_2<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            panelState.expanded = false
        }
    }
}
