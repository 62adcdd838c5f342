package com.km.core.function.vip

import kotlinx.coroutines.flow.FlowCollector
import app.ui.stub.EmptyCallback

/**
 * 包装 [downstream] 的过滤收集器，只转发 [EmptyCallback] 类型事件。
 *
 * 与 [MappedFlow] 配合使用，实现事件过滤。
 *
 * @property downstream 下游收集者（由 [MappedFlow] 传入的 collector）
 */
class FilteringCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        this.forward(value)
    }

    /**
     * 过滤事件：仅转发 [EmptyCallback] 类型，忽略其他事件。
     */
    suspend fun forward(it: Any?) {
        // Values that are not EmptyCallback are dropped, so downstream only ever receives
        // EmptyCallback instances.
        if (it is EmptyCallback) {
            downstream.emit(it)
        }
    }
}
