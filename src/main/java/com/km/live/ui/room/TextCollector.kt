/*
 * Two string collectors for the host: InfoTextCollector writes each value into the info view,
 * while TextCollector hands each value to robRedPacketFor.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector

private class InfoTextCollector(
    private val host: LiveHostFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) = host.binding.contentLayout.infoView.updateText(value)
}

class TextCollector(private val fragment: LiveHostFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        showText(value)
    }

    private suspend fun showText(text: String) {
        fragment.robRedPacketFor(text)
    }
}
