/*
 * Flow whose collect returns Nothing, so collecting it never completes normally.
 */
package app.flow

interface SuspendFlow<out T> : Flow<T> {
    override suspend fun collect(flowCollector: FlowCollector<@UnsafeVariance T>): Nothing
}
