/*
 * Shows a Compose-based VIP purchase dialog. A buy click starts a purchase through
 * BannerRepository, passing the view model's vipSource. The result is not returned to the click
 * handler; it comes back later as purchase events, which are collected only while the fragment is
 * resumed. A success reloads user info, and an error opens a dialog that closes this one. The
 * renewal and full-price-list actions dismiss the dialog first and then navigate, passing on the
 * two arguments set by newInstance. BannerRepository is reset when the fragment is destroyed.
 */
package com.km.core.function.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.ActivityTracker
import app.config.GlobalConfig
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.navigation.navTo
import app.navigation.openWebPageWithDefaults
import app.ui.BannerRepository
import app.ui.ErrorInfo
import app.ui.PurchaseError
import app.ui.PurchaseSuccess
import app.ui.ResourceFlag
import app.ui.setTransparentBackground
import app.ui.setupDialogWindow
import app.ui.stub.EmptyCallback
import app.media.ui.setDisposeOnDetach

/***
 * vip 中心通用对话框
 */
class VipCenterDialogFragment : DialogFragment() {

    /**
     * 以当前 Fragment 为 owner 获取 ViewModel 实例。
     */
    private val viewModel: VipViewModel by viewModels()

    companion object {

        /**
         * 创建一个 VipCenterDialogFragment 实例。
         * @param vipFrom VIP 来源
         * @param defaultBannerIndex 默认选中的 banner 索引
         * @return VipCenterDialogFragment with preset parameters
         */
        fun newInstance(vipFrom: Int, defaultBannerIndex: Int) = VipCenterDialogFragment().apply {
            // These two keys must match the ones read back in onShowAllPriceList. Because getInt
            // returns 0 for a missing key, the ?: 0 there only matters when arguments itself is
            // null.
            arguments = Bundle().apply {
                putInt("VIP_FROM_KEY", vipFrom)
                putInt("DefaultBannerIndexKey", defaultBannerIndex)
            }
        }
    }

    /**
     * 展示 VIP 会员中心
     */
    fun showVipCenter() {
        // The dialog is shown only when the top activity is a FragmentActivity. In any other case
        // the call does nothing and gives no error.
        val activity = ActivityTracker.instance.getTopActivity()
        if (activity is FragmentActivity) {
            this.show(activity.supportFragmentManager, "VipCenterDialogFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                // bannerState is read during composition, and the ResourceFlag handler in
                // onViewCreated changes its isDescVisible field directly.
                val itemBean = viewModel.bannerState

                // onBuyClick only starts the purchase. Success or failure is handled by the
                // purchaseEvents collector in onViewCreated, not here.
                VipCenterScreen.renderPurchaseCard(
                    bannerState = itemBean,
                    onBuyClick = { item ->
                        BannerRepository.purchase(
                            requireActivity(),
                            item.productId,
                            viewModel.vipSource
                        )
                    },
                    onRenewal = {
                        dismissAllowingStateLoss()
                        requireContext().openWebPageWithDefaults(
                            GlobalConfig.vipRenewalUrl
                        )
                    },
                    onShowAllPriceList = {
                        dismissAllowingStateLoss()
                        requireContext().navTo("/vip/center") {
                            // 来源页面的类型
                            withInt(
                                "VIP_FROM_KEY",
                                arguments?.getInt("VIP_FROM_KEY") ?: 0
                            )

                            //打开会员中心时，默认指向第几张图
                            withInt(
                                "DefaultBannerIndexKey",
                                arguments?.getInt("DefaultBannerIndexKey") ?: 0
                            )
                        }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The window is configured in onStart, by which point the DialogFragment has created its
        // dialog and window.
        this.setupDialogWindow()
        this.setTransparentBackground()
    }

    /**
     * The observer is added in the constructor, so it is active for the whole lifecycle. It fires
     * once, when this instance is destroyed, and clears the state held by BannerRepository.
     */
    init {
        // 对话框销毁时重置 BannerRepository 的状态
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                BannerRepository.reset()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 监听 VIP 状态变更事件：购买成功、失败
        lifecycleScope.launch {
            // Both child collectors start each time the fragment reaches RESUMED and are cancelled
            // when it drops below that state. An event emitted while the fragment is paused is
            // handled only if purchaseEvents keeps it until collection resumes.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    BannerRepository.purchaseEvents().collect { event ->
                        when (event) {
                            is PurchaseError ->
                                VipCenterScreen.showErrorDialog(
                                    requireContext(),
                                    callback = {
                                        dismissAllowingStateLoss()
                                    },
                                    event.msg,
                                    event.code
                                )

                            is ErrorInfo ->
                                VipCenterScreen.showConnectErrorDialog(
                                    requireContext(),
                                    callback = {
                                        dismissAllowingStateLoss()
                                    },
                                    event.message,
                                    event.code
                                )

                            is ResourceFlag -> viewModel.bannerState.isDescVisible = event.enabled

                            // PurchaseSuccess is matched as a single value, not a type. On success
                            // the dialog stays open and only the user info is reloaded.
                            PurchaseSuccess -> viewModel.loadUserInfo()
                        }
                    }
                }

                // VipViewModel 发出 EmptyCallback 事件时关闭对话框
                launch {
                    // The two collectors run side by side. An EmptyCallback from the view model
                    // closes the dialog whatever purchase state it is in.
                    viewModel.events.filterIsInstance<EmptyCallback>().collect {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
