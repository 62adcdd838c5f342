/*
 * Applies each Boolean from the red-packet flow to composeRedPacket's isVisible. True shows the
 * view, and false sets it GONE, so it takes no layout space.
 */
package com.km.live.ui.room

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class RedPacketVisibilityCollector(private val fragment: LiveHostFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setRedPacketVisible(value)
    }

    private suspend fun setRedPacketVisible(visible: Boolean) {
        fragment.getBinding().layoutCompose.composeRedPacket.isVisible = visible
    }
}
