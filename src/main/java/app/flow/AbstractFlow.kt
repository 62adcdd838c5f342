/*
 * Base flow that wraps each collector in a SafeCollector bound to the current coroutine context,
 * then delegates to collectSafely.
 */
package app.flow

import app.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

internal abstract class AbstractFlow<T> : Flow<T> {
    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            // Sits in finally, so the release runs even when collectSafely throws.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Collects into [collector], which is already wrapped in a [SafeCollector].
     */
    abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
