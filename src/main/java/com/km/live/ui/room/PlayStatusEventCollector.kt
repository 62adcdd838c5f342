/*
 * Collects config snapshots and, for this room only, passes code 6006009 as true and 6006008 as
 * false to updatePlayStatus; other codes are ignored.
 */
package com.km.live.ui.room

import config2.ConfigSnapshot
import kotlinx.coroutines.flow.FlowCollector

private class PlayStatusEventCollector(
    private val host: LiveHostFragment
) : FlowCollector<ConfigSnapshot> {
    override suspend fun emit(value: ConfigSnapshot) {
        if (value.roomId == host.getLiveViewModelOf().roomId()) {
            when (value.code) {
                6006008, 6006009 -> host.updatePlayStatus(value.code == 6006009)
            }
        }
    }
}
