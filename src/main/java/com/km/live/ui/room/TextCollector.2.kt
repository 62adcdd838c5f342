package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

class TextCollector(private val fragment: LiveHostFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        showText(value)
    }

    private suspend fun showText(text: String) {
        // The next text is not delivered until this call returns.
        fragment.robRedPacketFor(text)
    }
}
