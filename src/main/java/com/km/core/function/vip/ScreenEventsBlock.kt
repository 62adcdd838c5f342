package com.km.core.function.vip

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 事件监听启动器。
 *
 * 在传入的协程作用域中启动两个独立任务：
 * 1. [UiEventLaunchBlock]：处理 UI 事件
 * 2. [CollectTriggerBlock]：监听 EmptyCallback 事件
 *
 * @property context 弹窗创建所需的 Android [Context]
 * @property onClick 回调
 * @property viewModel [VipViewModel] 引用
 */
internal class ScreenEventsBlock(private val context: Context, private val onClick: () -> Unit, private val viewModel: VipViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // There are two separate launches on scope, so collecting uiEvents does not hold up
        // collecting vm.events, and the other way round.
        scope.launch(block = UiEventLaunchBlock(context, onClick, viewModel))
        scope.launch(block = CollectTriggerBlock(viewModel, onClick))
    }
}
