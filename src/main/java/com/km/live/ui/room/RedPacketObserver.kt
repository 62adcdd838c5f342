/*
 * Collects the red-packet visibility flow, so each value shows or hides the red-packet compose
 * view.
 */
package com.km.live.ui.room

class RedPacketObserver(private val fragment: LiveHostFragment) {

    suspend operator fun invoke() {
        fragment.getLiveViewModel().getRedPacketVisibleFlow().collect(RedPacketVisibilityCollector(fragment))
    }
}
