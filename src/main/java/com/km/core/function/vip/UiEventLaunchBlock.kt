package com.km.core.function.vip

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.ui.BannerRepository

/**
 * 事件监听协程块。
 *
 * 收集 [BannerRepository.purchaseEvents]，交给 [UiEventCollector] 处理。
 *
 * @property context 弹窗创建所需的 Android [Context]
 * @property onClick 传给弹窗的回调
 * @property viewModel [VipViewModel] 引用
 */
internal class UiEventLaunchBlock(private val context: Context, private val onClick: () -> Unit, private val viewModel: VipViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends while collecting the purchase events, and one UiEventCollector handles every value of
        // this launch.
        BannerRepository.purchaseEvents().collect(UiEventCollector(context, onClick, viewModel))
    }
}
