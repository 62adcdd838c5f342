/*
 * Keeps the VIP center screen's state in one VipCenterState, which init, loadBanners and
 * loadUserInfo change and the UI reads. Construction reads the default selection and the source
 * from SavedStateHandle, records an enter_vip event, fills in the current user and starts loading
 * price items. Each load clears its loading flags in invokeOnCompletion, which runs on success,
 * failure or cancellation. One-time signals go to the UI through events.
 */
package com.km.core.function.vip

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.km.core.model.UserInfo
import datastore.userDrivenFlow
import app.report.SensorsTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.chat.nick.toNickState
import app.ui.stub.EmptyCallback
import app.ui.BannerRepository
import app.ui.WalletEvent
import app.userhead.toHeadState
import app.util.UserInfoFetcher
import app.util.UserManager

class VipViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object

    /**
     * 默认选中的 Banner 索引。
     */
    private val defaultBannerIndex: Int = savedStateHandle["DefaultBannerIndexKey"] ?: 0

    /**
     * 进入 VIP 中心的来源标识。
     */
    val vipSource: Int = savedStateHandle["VIP_FROM_KEY"] ?: 0

    val bannerState = VipCenterState()

    /**
     * 向界面发送的一次性事件。
     */
    private val _events = MutableSharedFlow<WalletEvent>()
    /**
     * MutableSharedFlow() has no replay and no buffer. If no collector is active, an emitted event
     * is dropped; otherwise emit suspends until every collector receives it.
     */
    val events: SharedFlow<WalletEvent> = _events.asSharedFlow()

    init {
        bannerState.selectedIndex = defaultBannerIndex
        SensorsTracker.trackEvent("enter_vip", mapOf("vipSource" to vipSource))

        val user = UserManager.instance.currentUser
        // A user must already be logged in here; if currentUser is null, the !! throws and the
        // view model is never created.
        bannerState.selectedUser = buildBannerState(user!!)

        loadBanners()
    }

    private fun onBannerLoadDone(t: Throwable?) {
        bannerState.isDescVisible = false
    }

    private fun onUserInfoDone(t: Throwable?) {
        // loadBanners shares isDescVisible, so whichever load finishes first hides it even if the
        // other load is still running.
        bannerState.isDescVisible = false
        bannerState.avatarLoading = false
    }

    /**
     * Builds the VIP center user UI state from a [UserInfo] model.
     */
    private fun buildBannerState(user: UserInfo): VipCenterUser =
        VipCenterUser(
            userHeadState = user.toHeadState(),
            userNickState = user.toNickState(),
            vipSec = user.vipSec,
            vipLevel = user.vipLevel
        )

    private fun loadBanners() {
        viewModelScope.launch {
            bannerState.isDescVisible = true
            val raw = BannerRepository.fetchBanners()
            // The list is cleared before the null check, so a failed fetch leaves it empty.
            bannerState.priceItems.clear()
            if (raw != null) {
                // 首项视为默认选中
                bannerState.priceItems.addAll(
                    raw.mapIndexed { idx, purchase ->
                        PriceItemBean(
                            productId = purchase.productId,
                            price = purchase.money,
                            checked = idx == 0,
                            orderId = purchase.orderId,
                            sortOrder = purchase.sortOrder
                        )
                    }
                )
                // The posted block rebuilds the list from cachedBanners(), again with only index 0
                // checked, and replaces the items added just above.
                BannerRepository.postToMain {
                    bannerState.priceItems.clear()
                    bannerState.priceItems.addAll(
                        BannerRepository.cachedBanners().mapIndexed { idx, purchase ->
                            PriceItemBean(
                                productId = purchase.productId,
                                price = purchase.money,
                                checked = idx == 0,
                                orderId = purchase.orderId,
                                sortOrder = purchase.sortOrder
                            )
                        }
                    )
                }
            } else {
                // A null fetch result reaches the UI as EmptyCallback rather than as state.
                _events.emit(EmptyCallback())
            }
        }.invokeOnCompletion { t -> onBannerLoadDone(t) }
    }

    fun loadUserInfo() {
        // These flags are raised before launch, so the UI shows loading at once; loadBanners
        // raises its flag only inside its coroutine.
        bannerState.isDescVisible = true
        bannerState.avatarLoading = true
        viewModelScope.launch {
            val uid = userDrivenFlow.value ?: 0
            // A null result ends the coroutine and leaves the saved and shown user unchanged, but
            // the completion handler still clears both flags.
            val otherUser: UserInfo =
                UserInfoFetcher.fetchUserInfo(uid, includePkStatus = false, provisionalToken = false) ?: return@launch
            UserManager.instance.saveUser(otherUser)
            bannerState.selectedUser = buildBannerState(otherUser)
        }.invokeOnCompletion { t -> onUserInfoDone(t) }
    }
}
