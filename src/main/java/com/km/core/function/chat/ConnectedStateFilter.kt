/*
 * Wraps a downstream collector and passes on only CONNECTED states; every other connection state
 * is dropped without being emitted.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.FlowCollector
import voice.channel.ConnectionState

internal class ConnectedStateFilter(
    private val collector: FlowCollector<ConnectionState>
) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        if (value == ConnectionState.CONNECTED) collector.emit(value)
    }
}
