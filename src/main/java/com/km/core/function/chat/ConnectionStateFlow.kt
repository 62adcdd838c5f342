/*
 * Wraps a source flow of connection states so that any collector receives only CONNECTED values,
 * by putting ConnectedStateFilter between the source and that collector.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import voice.channel.ConnectionState

internal class ConnectionStateFlow(
    private val source: Flow<ConnectionState>
) : Flow<ConnectionState> {
    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        source.collect(ConnectedStateFilter(collector))
    }
}
