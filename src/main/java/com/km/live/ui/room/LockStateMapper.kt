/*
 * Maps each upstream room info to its locked flag and forwards it.
 */
package com.km.live.ui.room

import com.km.live.model.LiveRoomInfo
import kotlinx.coroutines.flow.FlowCollector

class LockStateMapper<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(
        value: T
    ) {

        // A null room info maps to false, so the icon stays hidden.
        val info =
            value as LiveRoomInfo?

        val locked =
            info?.locked ?: false

        collector.emit(locked)
    }
}
