package com.km.core.function.vip

import kotlinx.coroutines.CoroutineScope

/**
 * 触发收集协程块。
 *
 * 订阅 vm 的事件流，通过 [MappedFlow] 过滤出
 * [app.ui.stub.EmptyCallback] 事件，每个事件调用一次 [invoke] 回调。
 *
 * @property vm [VipViewModel] 引用
 * @property invoke 触发回调，由外部注入
 */
internal class CollectTriggerBlock(private val vm: VipViewModel, private val invoke: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The trigger is the onClick from ScreenEventsBlock, so each EmptyCallback runs the same
        // callback the dialogs receive.
        MappedFlow(vm.events).collect(TriggerCollector(invoke))
    }
}
