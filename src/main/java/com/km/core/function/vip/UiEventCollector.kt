package com.km.core.function.vip

import android.content.Context
import app.ui.ErrorInfo
import app.ui.PurchaseError
import app.ui.PurchaseSuccess
import app.ui.ResourceFlag
import app.ui.ResourceMarker
import kotlinx.coroutines.flow.FlowCollector

/**
 * UI 事件收集器。
 *
 * 按事件类型分发：
 * - [ErrorInfo] → [VipCenterScreen.showConnectErrorDialog]
 * - [PurchaseError] → [VipCenterScreen.showErrorDialog]
 * - [ResourceFlag] → 写入 [VipViewModel.bannerState]
 * - [PurchaseSuccess] → [VipViewModel.loadUserInfo]
 * 其他事件抛出 [NoWhenBranchMatchedException]。
 *
 * @property context 弹窗创建所需的 Android [Context]
 * @property onClick 传给弹窗的回调
 * @property viewModel [VipViewModel] 引用
 */
internal class UiEventCollector(
    private val context: Context,
    private val onClick: () -> Unit,
    private val viewModel: VipViewModel
) : FlowCollector<ResourceMarker> {
    override suspend fun emit(value: ResourceMarker) {
        handleEvent(value)
    }

    /**
     * 根据事件类型分发到对应的处理函数。
     */
    private suspend fun handleEvent(event: ResourceMarker) {
        // ErrorInfo and PurchaseError both open a dialog with the same onClick, passing their
        // message and code.
        if (event is ErrorInfo) {
            VipCenterScreen.showConnectErrorDialog(
                context, onClick, event.message, event.code
            )
        } else if (event is PurchaseError) {
            VipCenterScreen.showErrorDialog(
                context, onClick, event.msg, event.code
            )
        } else if (event is ResourceFlag) {
            // The flag is written into bannerState.
            viewModel.bannerState.isDescVisible = event.enabled
        } else if (event == PurchaseSuccess) {
            // User info is reloaded after a successful purchase.
            viewModel.loadUserInfo()
        } else {
            // Any other ResourceMarker throws from emit, which ends the collection of purchase events in
            // UiEventLaunchBlock.
            throw NoWhenBranchMatchedException()
        }
    }
}
