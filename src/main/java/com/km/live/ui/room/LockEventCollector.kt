/*
 * Posts the same EventBus message for every lock value received, null included, without reading
 * the value.
 */
package com.km.live.ui.room

import kotlinx.coroutines.flow.FlowCollector
import lifecycle2.EventBus

object LockEventCollector: FlowCollector<Boolean?> {
    override suspend fun emit(lock: Boolean?) {
        EventBus.getInstance().post(EventBus.EventMessage(421001))
    }
}
