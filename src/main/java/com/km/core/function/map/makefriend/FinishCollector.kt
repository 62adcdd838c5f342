/*
 * Finishes the activity whenever an EmptyCallback event arrives; the event's content is ignored,
 * so every emission, even a repeated one, calls finish again.
 */
package com.km.core.function.map.makefriend

import kotlinx.coroutines.flow.FlowCollector
import app.ui.stub.EmptyCallback

internal class FinishCollector(private val activity: MapMakeFriendActivity) :
    FlowCollector<EmptyCallback> {
    override suspend fun emit(value: EmptyCallback) {
        activity.onFinishEvent(value)
    }

    private suspend fun MapMakeFriendActivity.onFinishEvent(event: Any) {
        this.finish()
    }
}
