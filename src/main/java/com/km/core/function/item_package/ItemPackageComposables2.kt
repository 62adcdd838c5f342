package com.km.core.function.item_package

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.core.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.lorsatra.ScrollableTabState
import lorsatra.TabRowInfo

object ItemPackageComposables2 {

    suspend fun pageSyncEffect(
        state: ItemPackageState,
        scope: CoroutineScope,
        tabRowInfo: TabRowInfo,
        tabState: ScrollableTabState,
        pagerState: PagerState
    ) {
        // Unlike the other effects this keeps the first value, so the pager and tabs move to the
        // starting page at once. distinctUntilChanged stops repeated writes of the same index from
        // restarting the animations.
        snapshotFlow { state.pageIndex }
            .distinctUntilChanged()
            .collect(IndexedItemCollector(scope, tabRowInfo, tabState, pagerState))
    }

    suspend fun pageIndexEffect(selectedPage: MutableIntState, state: ItemPackageState) {
        // Skip the initial value; only later changes are written back.
        snapshotFlow { selectedPage.intValue }
            .drop(1)
            .collect { state.pageIndex = it }
    }

    suspend fun tabIndexEffect(selectedTab: MutableIntState, state: ItemPackageState) {
        // Skip the initial value; only later changes are written back.
        snapshotFlow { selectedTab.intValue }
            .drop(1)
            .collect { state.tabIndex = it }
    }

    suspend fun pageScrollEffect(
        state: ItemPackageState,
        scope: CoroutineScope,
        pagerState: PagerState,
        tabState: ScrollableTabState
    ) {
        // The first tabIndex is dropped so opening the screen does not animate. Each later change
        // scrolls pager and tab row together.
        snapshotFlow { state.tabIndex }
            .drop(1)
            .collect { index ->
                scope.launch { pagerState.animateScrollToPage(index) }
                scope.launch { tabState.animateScrollToTab(index) }
            }
    }

    @Composable
    fun drawTabs(
        items: List<ItemPackageType>,
        tabState: ScrollableTabState,
        state: ItemPackageState,
        tabRowInfo: TabRowInfo
    ) {
        items.forEachIndexed { index, type ->
            val selected: Boolean = tabState.selectedTabIndex == index
            val interactionSource = remember { MutableInteractionSource() }
            val onClick: () -> Unit = remember(state, index) {
                {
                    // tabRowInfo is updated before pageIndex changes, since that write drives
                    // pageSyncEffect into scrolling.
                    tabRowInfo.update()
                    state.pageIndex = index
                }
            }
            // clickable and the background come before padding, so both the touch area and the
            // 24dp pill cover the 11dp side padding.
            val tabModifier: Modifier = Modifier.height(24.dp)
                .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                .then(selectedModifier(selected))
                .padding(horizontal = 11.dp)
            Box(modifier = tabModifier, contentAlignment = Alignment.Center) {
                val textRes: Int = when (type) {
                    ItemPackageType.PENDANT -> R.string.pendant
                    ItemPackageType.IM_BUBBLE -> R.string.im_bubble
                    // The room scene labels bubbles differently from the other scene.
                    ItemPackageType.ROOM_BUBBLE -> when (state.scene) {
                        is ItemPackageScene.Room -> R.string.room_bubble
                        is ItemPackageScene.General -> R.string.bubble
                    }
                    ItemPackageType.CAR -> R.string.car
                    ItemPackageType.USER_PAGE_PENDANT -> R.string.item_user_page_pendant
                    ItemPackageType.USER_PAGE_BACKGROUND -> R.string.item_user_page_background
                    ItemPackageType.USER_CARD_PENDANT -> R.string.item_user_card_pendant
                    ItemPackageType.USER_CARD_BACKGROUND -> R.string.item_user_card_background
                    ItemPackageType.FANTASTIC_NICK -> R.string.fantastic_nick
                    ItemPackageType.ROOM_LIST_DECORATION -> R.string.room_list_decoration
                    ItemPackageType.ROOM_PENDANT -> R.string.room_pendant
                    else -> error("\u65e0\u6b64\u7c7b\u578b")
                }
                Text(
                    text = stringResource(textRes),
                    style = if (selected) selectedTabTextStyle else unselectedTabTextStyle
                )
            }
        }
    }

    private fun selectedModifier(selected: Boolean): Modifier {
        return if (selected) {
            // RoundedCornerShape(50) is 50 percent, so a 24dp-high tab gets 12dp corner radii and
            // fully round ends.
            Modifier.background(
                color = Color.Black.copy(alpha = 0.1F),
                shape = RoundedCornerShape(50)
            )
        } else {
            Modifier
        }
    }

    @Composable
    fun PagerScope.drawPagerPage(
        page: Int,
        state: ItemPackageState,
        items: List<ItemPackageType>,
        onItemClick: ((ItemPackageType, ItemPackageItem) -> Unit)?
    ) {
        // page must index items. getValue throws if stateMap has no entry for that type, and the
        // cast throws if the entry is not a DataClassStateUi.
        val bean = state.stateMap.getValue(items[page]) as DataClassStateUi
        val onSelect: (ItemPackageItem) -> Unit = remember(bean) {
            { bean.selectedId = it.id }
        }
        // With a null onItemClick, item clicks do nothing.
        val onClick: (ItemPackageItem) -> Unit = remember(onItemClick, items, page) {
            { onItemClick?.invoke(items[page], it) }
        }
        ItemPackagePage(
            Modifier.padding(top = 12.dp),
            bean,
            state.scene,
            onSelect,
            onClick
        )
    }

    private class IndexedItemCollector(
        private val scope: CoroutineScope,
        private val tabRowInfo: TabRowInfo,
        private val tabState: ScrollableTabState,
        private val pagerState: PagerState,
    ) :
        FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // A negative index means no page, so it is ignored: tabRowInfo is not updated and
            // nothing scrolls.
            if (value >= 0) {
                tabRowInfo.update()
                // Each animation runs in its own coroutine, so pager and tab row move at the same
                // time and emit returns without waiting for either.
                scope.launch { pagerState.animateScrollToPage(value) }
                scope.launch { tabState.animateScrollToTab(value) }
            }
        }
    }
}
