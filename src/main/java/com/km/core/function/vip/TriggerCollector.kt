/*
 * Calls trigger once per emitted value. Because emit casts each value to EmptyCallback, the
 * upstream must pass only that type, as FilteringCollector does.
 */
package com.km.core.function.vip

import kotlinx.coroutines.flow.FlowCollector
import app.ui.stub.EmptyCallback

/**
 * 触发事件收集器。
 *
 * 每收到一个 [EmptyCallback] 事件就调用一次 [trigger]。
 *
 * @property trigger 收到事件时调用的回调
 */
internal class TriggerCollector(private val trigger: () -> Unit) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        this.handle(value as EmptyCallback)
    }

    suspend fun handle(it: EmptyCallback) {
        trigger.invoke()
    }
}
