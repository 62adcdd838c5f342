/*
 * Hosts the dress-up mall screen: the activity draws the Compose UI from the view model's tab,
 * friend-search and friend-list state, and turns each UI callback into a view-model call or a
 * navigation step. The balance is refreshed whenever the activity resumes. Recharge clicks emit a
 * wallet redirect event and log a click event, and the back action depends on the source recorded
 * in the view model.
 */
package com.km.core.function.dress_up_mall

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.km.core.function.item_package.BackpackAnalytics
import com.km.core.function.item_package.ItemPackageComposables2
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.UriDispatcher
import app.report.ReminderType
import app.report.SensorsTracker
import kotlinx.coroutines.launch
import app.navigation.openC2Chat
import app.navigation.openItemPackage
import app.ui.WalletRedirectBus

@AndroidEntryPoint
class DressUpMallActivity : Hilt_DressUpMallActivity() {

    private val viewModel by viewModels<DressUpViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // onResume runs after onCreate, including on first start, so this observer fetches the
        // balance on every return to the foreground, not just once.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                viewModel.refreshBalance()
            }
        })
        setContent {
            // Exposes the current tab index through selectIndexLocal so composables below can read
            // it without it being passed down as a parameter.
            CompositionLocalProvider(selectIndexLocal provides viewModel.dressUpTabState.tabIndex) {
                with(viewModel) {
                    DressUpMall.renderScreen(
                        dressUpTabState = dressUpTabState,
                        searchFriendState = searchFriendState,
                        myFriendState = myFriendState,
                        onClose = ::finish,
                        selectIndex = { selectTab(it) },
                        onClickRecharge = { startCharge() },
                        onSearchFriend = { reloadFriends(it) },
                        onRefreshFriend = { onState -> refreshFriends(onState) },
                        onLoadMoreFriend = { onState -> loadMoreFriends(onState) },
                        onUseItem = { itemId,
                                      target, ->
                            purchaseItem(
                                itemId,
                                target,
                            )
                        },
                        onClickUrl = { openUrl(it) },
                        onBack = { handleBackClick() },
                        onResult = { handleResult(it) },
                    )
                }
            }
        }
    }

    private fun startCharge() {
        // emit is launched in lifecycleScope, so it is cancelled if the activity is destroyed, and
        // the tracking call below does not wait for it.
        lifecycleScope.launch {
            WalletRedirectBus.emit(
                WalletRedirectBus.WalletRedirectEvent(0, false, ReminderType.DRESS_UP_MALL.code)
            )
        }
        SensorsTracker.trackEventPairs(
            "click_charge",
            "chargeSourceId" to ReminderType.DRESS_UP_MALL.code
        )
    }

    private fun openUrl(item: DressUpMallContract.DressUpItem) {
        UriDispatcher.route(item.url)
    }

    private fun handleBackClick() {
        // Opened from ROOM, back only closes the screen; opened from OTHER, it records a backpack
        // entry and opens the user's own item package instead.
        when (viewModel.fromSource) {
            DressUpViewModel.SourceType.ROOM -> finish()
            DressUpViewModel.SourceType.OTHER -> {
                BackpackAnalytics.reportEnterBackpack(
                    BackpackAnalytics.BackpackEntrySource.PURCHASE_SUCCESS_CLICK
                )
                openItemPackage(mode = ItemPackageComposables2.ItemPackageMode.Mine())
            }
        }
    }

    /**
     * The result value is used as a user id for openC2Chat.
     */
    private fun handleResult(uid: Int) = openC2Chat(uid)
}
