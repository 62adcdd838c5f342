package com.km.core.function.vip

import app.flow.f_2
import app.flow.g_2

/**
 * 过滤流包装器，只保留 [app.ui.stub.EmptyCallback] 事件。
 *
 * 收集时委托给 [source]，并用 [FilteringCollector] 包装下游收集者。
 *
 * @property source 上游事件流
 */
class MappedFlow(private val source: f_2<Any?>) : f_2<Any?> {
    override suspend fun a(collector: g_2<Any?>) {
        // Each collection wraps its own downstream collector, so no filter state is shared between
        // collections.
        source.a(FilteringCollector(collector))
    }
}
