/*
 * Shows the activity's my-location marker when the flow emits true and hides it when the flow
 * emits false.
 */
package com.km.core.function.map.makefriend

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanCollector(private val activity: MapMakeFriendActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateEnabled(value)
    }

    private suspend fun updateEnabled(enabled: Boolean) {
        activity.myLocationMarker.isVisible = enabled
    }
}
