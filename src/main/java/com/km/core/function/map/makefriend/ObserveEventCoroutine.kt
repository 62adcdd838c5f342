/*
 * Finishes the activity on every EmptyCallback value the UI state flow emits.
 */
package com.km.core.function.map.makefriend

internal suspend fun MapMakeFriendActivity.observeEvent() {
    FilteredEventFlow(viewModel.uiStateFlow).collect(FinishCollector(this))
}
