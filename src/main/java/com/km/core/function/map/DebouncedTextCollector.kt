/*
 * Suspending block that watches state.query through snapshotFlow and passes it to onQueryChanged
 * once 500 ms pass with no new value. It suspends until its coroutine is cancelled.
 */
package com.km.core.function.map

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

@OptIn(FlowPreview::class)
internal class DebouncedTextCollector(
    private val state: LocationSearchState,
    private val onQueryChanged: (String) -> Unit
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reports the query once typing has paused
        snapshotFlow { state.query }
            .debounce(500) // 500 ms
            .distinctUntilChanged()
            .collectLatest { query ->
                onQueryChanged(query)
            }
    }
}
