package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

private class TextCollector(
    private val host: LiveHostFragment
) : FlowCollector<String> {
    /**
     * Each emitted string replaces the info view text.
     */
    override suspend fun emit(value: String) = host.binding.contentLayout.infoView.updateText(value)
}
