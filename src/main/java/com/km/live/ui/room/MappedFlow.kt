/*
 * Adapts the nullable PK anchor flow into a flow of the anchor's uid; a null anchor is emitted as
 * null, so no emission is dropped.
 */
package com.km.live.ui.room

import com.km.core.room.model.RoomPkGameAnchor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val source: Flow<RoomPkGameAnchor?>,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect { value: RoomPkGameAnchor? ->
            collector.emit(value?.uid)
        }
    }
}
