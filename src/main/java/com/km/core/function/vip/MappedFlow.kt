package com.km.core.function.vip

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 过滤流包装器，只保留 [app.ui.stub.EmptyCallback] 事件。
 *
 * 收集时委托给 [source]，并用 [FilteringCollector] 包装下游收集者。
 *
 * @property source 上游事件流
 */
class MappedFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collection wraps its own downstream collector, so no filter state is shared between
        // collections.
        source.collect(FilteringCollector(collector))
    }
}
