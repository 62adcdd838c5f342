package com.km.core.function.dress_up_mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.function.dress_up_mall.DressUpMall.DressUpItem
import com.km.core.function.dress_up_mall.DressUpMall.DressUpTab
import com.km.core.function.dress_up_mall.DressUpMall.DressUpTabState
import app.model.ConfirmDialog
import theme.AppTheme
import lifecycle2.LocalTopBarContentColor

/**
 * Stateless holder for the mall screen: all state lives in DressUpTabState or in remembered values
 * created during composition, and every user action is forwarded through the constructor
 * callbacks.
 */
internal class DressUpMallContent(
    private val state: DressUpTabState,
    private val onRetry: (() -> Unit)?,
    private val friendState: LoadState,
    private val searchFriendState: LoadState,
    private val onGiveAwayConfirm: (Int?, DressUpGiveAwayTarget) -> Unit,
    private val onTabTap: (TabType) -> Unit,
    private val onTabScroll: (TabType) -> Unit,
    private val onTabAction: (TabType) -> Unit,
    private val onBuy: (() -> Unit)?,
    private val onItemClick: ((DressUpItem) -> Unit)?,
    private val onTabLoaded: (DressUpTab) -> Unit,
    private val onCoinsClick: () -> Unit,
    private val onCountChange: ((Int) -> Unit)?
) {
    @Composable
    operator fun invoke(loadingContainer: LoadingStateScope) {
        renderContent(loadingContainer)
    }

    @Composable
    fun renderContent(loadingContainer: LoadingStateScope) {
        val state: DressUpTabState = this.state
        val modifier = Modifier.fillMaxSize()
        Column(modifier = modifier) {
            CompositionLocalProvider(LocalTopBarContentColor provides Color.White) {
                TopBar(onBackAction = onCoinsClick)
            }
            // A non-null pendingId opens a confirm dialog. Confirming passes the value to
            // onCountChange, and both cancel and dismiss clear it, so the dialog closes on any of
            // the three.
            val numberOfCoins = state.pendingId
            if (numberOfCoins != null) {
                ConfirmDialog.show(
                    onDismiss = { clearDialog(state) },
                    title = {},
                    content = {},
                    footer = {},
                    onCancel = { hideLoadingIfPending(state) },
                    onConfirm = { confirmCount(onCountChange, numberOfCoins, state) }
                )
            }
            // Confirming clears the loading flag before running onRetry, so a retry that sets
            // loading again reopens this dialog instead of being overwritten.
            if (state.loading) {
                ConfirmDialog.show(
                    onDismiss = { hideLoading(state) },
                    title = {},
                    content = {},
                    footer = {},
                    onCancel = { hideLoadingOnRetry(state) },
                    onConfirm = { hideLoadingAndRun(state, onRetry) }
                )
            }
            // These survive recomposition but not leaving composition. A non-null itemChecked
            // feeds the item dialog and a non-null giveAwayTarget feeds the give-away dialog.
            val itemChecked: MutableState<DressUpItem?> = remember { mutableStateOf(null) }
            val giveAwayTarget: MutableState<DressUpGiveAwayTarget?> = remember { mutableStateOf(null) }
            GiveAwayDialog(
                friendState = friendState,
                searchFriendState = searchFriendState,
                target = readGiveAwayTarget(giveAwayTarget),
                onDismiss = { dismissGiveAway(friendState, searchFriendState, giveAwayTarget) },
                onConfirm = { user ->
                    confirmGiveAway(friendState, searchFriendState, giveAwayTarget, onGiveAwayConfirm, user)
                },
                onTabTap = onTabTap,
                onTabScroll = onTabScroll,
                onTabAction = onTabAction
            )
            // onBuyForSelf sends a null uid to onGiveAwayConfirm. onGiveAway clears the checked
            // item before setting the target, handing off from the item dialog to the give-away
            // dialog.
            DressUpItemDialog(
                item = readCheckedItem(itemChecked),
                onDismiss = { clearItemChecked(itemChecked) },
                onBuy = onBuy,
                onBuyForSelf = { target -> onGiveAwayFriendPicked(onGiveAwayConfirm, itemChecked, target) },
                onGiveAway = { target -> pickGiveAwayTarget(itemChecked, giveAwayTarget, target) },
                onItemClick = { item -> onDressUpItemClicked(onItemClick, itemChecked, item) }
            )
            val curTab = state.currentTab
            if (curTab != null) {
                DressUpMall.renderTabBar(curTab, onTabLoaded)
            }

            // weight with fill = false lets the tab area take at most the space left over, so the
            // bottom row keeps its 64dp.
            Box(modifier = Modifier.fillMaxSize().weight(1f, false)) {
                if (curTab != null) {
                    DressUpMall.renderTab(
                        modifier = Modifier.fillMaxSize(),
                        tab = curTab,
                        onBuy = onBuy,
                        onItemClick = { clickedItem -> checkDressUpItem(itemChecked, clickedItem) }
                    )
                }
            }

            // Coin balance, buy entry and the "I want" button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(64.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.rainbow_coin),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = LocalCoinCount.current.toString(),
                    style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(R.drawable.mall_icon_prepa_def),
                    contentDescription = null,
                    modifier = Modifier
                        .height(20.dp)
                        .clickable(interactionSource = null, indication = null) { invokeIfNotNull(onBuy) }
                )
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f, false))
                val loadedTab = state.loadedTab
                if (loadedTab != null) {
                    // The button appears only when the loaded tab has a subtitle. Tapping it
                    // checks nothing if no item id matches that subtitle.
                    if (loadedTab.subtitle != null) {
                        Box(
                            modifier = Modifier
                                .height(42.dp)
                                .background(AppTheme.colors.primary, RoundedCornerShape(50))
                                .clickable(interactionSource = null, indication = null) {
                                    // Checks an item from loadedTab, which can differ from the
                                    // currentTab shown above.
                                    selectCurrentItem(loadedTab, itemChecked)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.i_want),
                                modifier = Modifier.padding(horizontal = 32.dp),
                                style = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun readCheckedItem(itemChecked: MutableState<DressUpItem?>): DressUpItem? {
        return itemChecked.value
    }

    private fun readGiveAwayTarget(giveAwayTarget: MutableState<DressUpGiveAwayTarget?>): DressUpGiveAwayTarget? {
        return giveAwayTarget.value
    }

    private fun writeCheckedItem(itemChecked: MutableState<DressUpItem?>, dressUp: DressUpItem?) {
        itemChecked.value = dressUp
    }

    private fun hideLoading(state: DressUpTabState) {
        state.loading = false
    }

    /**
     * Same effect as hideLoading: cancel only closes the dialog and never retries.
     */
    private fun hideLoadingOnRetry(state: DressUpTabState) {
        state.loading = false
    }

    private fun hideLoadingAndRun(state: DressUpTabState, onRetryCommand: (() -> Unit)?) {
        hideLoading(state)
        onRetryCommand?.invoke()
    }

    // Checks the item of the tab whose id matches the tab's subtitle, if there is one
    private fun selectCurrentItem(tab: DressUpTab, itemChecked: MutableState<DressUpItem?>) {
        val dressUpItem = tab.items.firstOrNull { it.id == tab.subtitle } ?: return
        writeCheckedItem(itemChecked = itemChecked, dressUpItem)
    }

    private fun invokeIfNotNull(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    private fun checkDressUpItem(itemChecked: MutableState<DressUpItem?>, dressUp: DressUpItem) {
        writeCheckedItem(itemChecked, dressUp)
    }

    /**
     * Clears the checked item before forwarding the click, so the item dialog closes even when
     * onCommand is null.
     */
    private fun onDressUpItemClicked(onCommand: ((DressUpItem) -> Unit)?, itemChecked: MutableState<DressUpItem?>, dressUp: DressUpItem) {
        writeCheckedItem(itemChecked, null)
        onCommand?.invoke(dressUp)
    }

    private fun pickGiveAwayTarget(itemChecked: MutableState<DressUpItem?>, giveAwayTarget: MutableState<DressUpGiveAwayTarget?>, target: DressUpGiveAwayTarget) {
        writeCheckedItem(itemChecked, null)
        setGiveAwayTarget(giveAwayTarget, target)
    }

    private fun setGiveAwayTarget(giveAwayTarget: MutableState<DressUpGiveAwayTarget?>, value: DressUpGiveAwayTarget?) {
        giveAwayTarget.value = value
    }

    private fun clearDialog(state: DressUpTabState) {
        state.pendingId = null
    }

    private fun onGiveAwayFriendPicked(onConfirmCommand: (
        Int?,
        DressUpGiveAwayTarget
    ) -> Unit, itemChecked: MutableState<DressUpItem?>, target: DressUpGiveAwayTarget) {
        // A null uid marks the purchase as for the current user rather than for a friend.
        onConfirmCommand(null, target)
        writeCheckedItem(itemChecked, null)
    }

    /**
     * Clears only pendingId. The loading flag is left unchanged.
     */
    private fun hideLoadingIfPending(state: DressUpTabState) {
        clearPendingDialog(state)
    }

    private fun clearPendingDialog(state: DressUpTabState) {
        state.pendingId = null
    }

    /**
     * The pending dialog is cleared even when onCountChange is null.
     */
    private fun confirmCount(onCountChange: ((Int) -> Unit)?, count: Int, state: DressUpTabState) {
        onCountChange?.invoke(count)
        clearPendingDialog(state)
    }

    private fun confirmGiveAway(
        friendState: LoadState,
        searchFriendState: LoadState,
        giveAwayTarget: MutableState<DressUpGiveAwayTarget?>,
        onConfirmCommand: (Int?, DressUpGiveAwayTarget) -> Unit,
        user: SearchFriendUser
    ) {
        // If the target was already cleared, nothing is confirmed, but the dialog state is still
        // reset.
        val target = readGiveAwayTarget(giveAwayTarget)
        if (target != null) {
            onConfirmCommand(user.uid, target)
        }
        dismissGiveAway(friendState, searchFriendState, giveAwayTarget)
    }

    private fun dismissGiveAway(
        friendState: LoadState,
        searchFriendState: LoadState,
        giveAwayTarget: MutableState<DressUpGiveAwayTarget?>
    ) {
        // Both friend lists are reset so the next give-away starts from a fresh load. Clearing the
        // target afterwards closes the dialog.
        friendState.reset()
        searchFriendState.reset()
        setGiveAwayTarget(giveAwayTarget, null)
    }

    private fun clearItemChecked(itemChecked: MutableState<DressUpItem?>) {
        writeCheckedItem(itemChecked, null)
    }
}
