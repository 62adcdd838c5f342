/*
 * Maps each upstream value to its room bulletin and forwards it downstream, one emission per
 * input.
 */
package com.km.live.ui.room

import com.km.live.model.LiveJoinRoomResult
import kotlinx.coroutines.flow.FlowCollector

class BulletinMapper<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<T> {

    override suspend fun emit(
        value: T
    ) {

        // A non-null value of another type throws ClassCastException here; a null result, or a
        // null rinfo, forwards null.
        val info =
            value as LiveJoinRoomResult?

        val bulletin =
            info?.rinfo?.bulletin

        collector.emit(bulletin)
    }
}
