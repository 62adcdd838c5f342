/*
 * Builds the Compose screen for an item package. An outer tab row and pager switch between a
 * dress-up page and, in Mine mode, a gift page. Inside the dress-up page, a second tab row and
 * pager run over the item types allowed for the mode. ItemPackageState is shared by all of these
 * composables: it holds the outer tab index, the type index, the current type, a loading flag and
 * one ItemPackageListState per type. LaunchedEffect and snapshotFlow collectors pass index changes
 * between that state, the pagers and the tab rows in both directions, and snapshotFlow skips equal
 * values, which stops the loop. Clicking an item opens a bottom preview whose confirm callback
 * hands the item to onUse. A selected item also shows a use bar that calls onUse.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.function.chat_bubble_page.ChatBubbleScreen
import com.km.core.function.room_common.RoomTypeEnum
import dialog.Dialog as BottomDialog
import app.dialog3.LoadingDialog
import app.media.ui.FullscreenNormalPreviewBean
import preview.FullscreenPreviewDialog
import app.media.ui.AssetType
import preview.UserPagePreviewBean
import preview.UserPagePreviewDialog
import preview.UsingItemBar
import app.ui.state.ScreenState
import screen.StateScreen
import app.loadstate.LoadStateHolder
import app.lorsatra.PagerTabSource
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberCurrentTab
import app.lorsatra.rememberScrollableTabState
import theme.AppTheme
import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Holds the composables, the effect helpers, the shared text styles, the per-mode type lists and
 * the state classes. ItemPackageState.typeList reads the private type lists from this object when
 * a state is built.
 */
object ItemPackageComposables2 {

    /**
     * Suspends until cancelled, so it is meant to run inside an effect coroutine. Each distinct
     * selectedTypeIndex goes to IndexedItemCollector, which starts the pager and tab-row scrolls
     * in scope rather than in this coroutine, so collection never waits on an animation.
     */
    suspend fun pageSyncEffect(
        state: ItemPackageState,
        scope: CoroutineScope,
        tabRowInfo: PagerTabSource,
        tabState: ScrollableTabState,
        pagerState: PagerState
    ) {
        // Unlike the effects that drop their first value, this one also handles the initial index,
        // so the pager and tab row are scrolled to the starting type as soon as collection begins.
        snapshotFlow { state.selectedTypeIndex }
            .distinctUntilChanged()
            .collect(IndexedItemCollector(scope, tabRowInfo, tabState, pagerState))
    }

    /**
     * Copies later values of selectedPage into selectedTypeIndex. When pageSyncEffect is
     * collecting the same state, that write then scrolls the tab row to match the page.
     */
    suspend fun pageIndexEffect(selectedPage: MutableIntState, state: ItemPackageState) {
        // Skip the initial value; only later changes are written back.
        snapshotFlow { selectedPage.intValue }
            .drop(1)
            .collect { state.selectedTypeIndex = it }
    }

    /**
     * Copies later values of selectedTab into selectedTabIndex, which is the value
     * pageScrollEffect watches.
     */
    suspend fun tabIndexEffect(selectedTab: MutableIntState, state: ItemPackageState) {
        // Skip the initial value; only later changes are written back.
        snapshotFlow { selectedTab.intValue }
            .drop(1)
            .collect { state.selectedTabIndex = it }
    }

    /**
     * Suspends until cancelled. Each scroll is launched as its own coroutine in scope, so the tab
     * row does not wait for the pager animation to finish, and neither scroll blocks the next
     * emission.
     */
    suspend fun pageScrollEffect(
        state: ItemPackageState,
        scope: CoroutineScope,
        pagerState: PagerState,
        tabState: ScrollableTabState
    ) {
        // The first selectedTabIndex is dropped so opening the screen does not animate. Each later
        // change scrolls pager and tab row together.
        snapshotFlow { state.selectedTabIndex }
            .drop(1)
            .collect { index ->
                scope.launch { pagerState.animateScrollToPage(index) }
                scope.launch { tabState.scrollToTab(index) }
            }
    }

    /**
     * Emits one tab per entry of items. The highlight is taken from tabState.selectedTabIndex, so
     * it follows the tab row's own selection. A click writes state.selectedTypeIndex and leaves
     * the scrolling to the collectors of that value.
     */
    @Composable
    fun drawTabs(
        items: List<ItemPackageType>,
        tabState: ScrollableTabState,
        state: ItemPackageState,
        tabRowInfo: PagerTabSource
    ) {
        items.forEachIndexed { index, type ->
            val selected: Boolean = tabState.selectedTabIndex == index
            // Remembered by call position inside the loop, so each tab keeps its own source as
            // long as items keeps its order and size.
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on state and index, so each tab's click lambda is rebuilt only when one of
            // those changes.
            val onClick: () -> Unit = remember(state, index) {
                {
                    // tabRowInfo is updated before selectedTypeIndex changes, since that write
                    // drives pageSyncEffect into scrolling.
                    tabRowInfo.onSelected()
                    state.selectedTypeIndex = index
                }
            }
            // indication = null removes the ripple, so selection shows only through the
            // background. The background comes before the horizontal padding, so the pill covers
            // the padded area and the label sits 11dp in from each end.
            val tabModifier: Modifier = Modifier.height(24.dp)
                .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                .then(selectedModifier(selected))
                .padding(horizontal = 11.dp)
            Box(modifier = tabModifier, contentAlignment = Alignment.Center) {
                // Maps each type to its label. GIFT has no branch and falls into the else branch,
                // which throws, so items must never contain GIFT. Every type in the four type
                // lists has a branch.
                val textRes: Int = when (type) {
                    ItemPackageType.PENDANT -> R.string.pendant
                    ItemPackageType.IM_BUBBLE -> R.string.im_bubble
                    // The room scene labels bubbles differently from the other scene.
                    ItemPackageType.ROOM_BUBBLE -> when (state.mode) {
                        is ItemPackageMode.Room -> R.string.room_bubble
                        is ItemPackageMode.Mine -> R.string.bubble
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
                    style = if (selected) subTextStyle else subShadowStyle
                )
            }
        }
    }

    /**
     * RoundedCornerShape(50) is a percentage of the shorter side. On the 24dp-high tab that gives
     * 12dp corners, so the selected tab is drawn as a pill.
     */
    private fun selectedModifier(selected: Boolean): Modifier {
        return if (selected) {
            Modifier.background(
                color = Color.Black.copy(alpha = 0.1F),
                shape = RoundedCornerShape(50)
            )
        } else {
            Modifier
        }
    }

    /**
     * Renders one dress-up page: selecting an item writes that type's selectedId, and a click is
     * reported to onItemClick together with the page's type.
     */
    @Composable
    fun PagerScope.drawPagerPage(
        page: Int,
        state: ItemPackageState,
        items: List<ItemPackageType>,
        onItemClick: ((ItemPackageType, ItemPackageSingleBean) -> Unit)?
    ) {
        // page must index items. getValue throws if pageStates has no entry for that type.
        val bean = state.pageStates.getValue(items[page])
        // Keyed on bean, so the lambda always writes to the list state of the page being shown.
        // That selectedId is what the use bar in ItemPackageContent reads through
        // currentPageState.
        val onSelect: (ItemPackageSingleBean) -> Unit = remember(bean) {
            { bean.selectedId = it.id }
        }
        // Reads items[page] when the click happens, not when the lambda is built, and the remember
        // keys rebuild it whenever the callback, the list or the page changes.
        val onClick: (ItemPackageSingleBean) -> Unit = remember(onItemClick, items, page) {
            { onItemClick?.invoke(items[page], it) }
        }
        ItemPackageListPage(
            Modifier.padding(top = 12.dp),
            bean,
            state.mode,
            onSelect,
            onClick
        )
    }

    /**
     * Collector used by pageSyncEffect. Each accepted index marks the tab source as selected, then
     * scrolls the pager and the tab row to that index at the same time.
     */
    private class IndexedItemCollector(
        private val scope: CoroutineScope,
        private val tabRowInfo: PagerTabSource,
        private val tabState: ScrollableTabState,
        private val pagerState: PagerState,
    ) :
        FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Negative indexes are ignored, so nothing is scrolled and onSelected is not called
            // for them.
            if (value >= 0) {
                tabRowInfo.onSelected()
                scope.launch { pagerState.animateScrollToPage(value) }
                scope.launch { tabState.scrollToTab(value) }
            }
        }
    }


    // 主标题选中样式
    private val titleTextStyle = TextStyle(
    Color.White,
    14.sp,
    FontWeight.SemiBold
    )

    // 主标题未选中样式
    private val titleShadowStyle = titleTextStyle.copy(
        color = Color.White.copy(alpha = 0.5f),
        fontWeight = FontWeight.Medium
    )

    // 副标题选中样式
    private val subTextStyle = TextStyle(Color.White, 13.sp)

    // 副标题未选中样式
    private val subShadowStyle = subTextStyle.copy(color = Color.White.copy(alpha = 0.5f))

    // 直播间（房主）可用的装扮类型列表
    private val userCardTypes = listOf(
        ItemPackageType.USER_CARD_PENDANT,
        ItemPackageType.USER_CARD_BACKGROUND,
        ItemPackageType.FANTASTIC_NICK,
        ItemPackageType.ROOM_LIST_DECORATION,
        ItemPackageType.ROOM_PENDANT,
    )

    // 聊天室（房主）可用的装扮类型列表
    private val userPageTypes = listOf(
        ItemPackageType.CAR,
        ItemPackageType.ROOM_BUBBLE,
        ItemPackageType.PENDANT,
        ItemPackageType.USER_PAGE_PENDANT,
        ItemPackageType.USER_PAGE_BACKGROUND,
        ItemPackageType.USER_CARD_PENDANT,
        ItemPackageType.USER_CARD_BACKGROUND,
        ItemPackageType.FANTASTIC_NICK,
        ItemPackageType.ROOM_LIST_DECORATION,
        ItemPackageType.ROOM_PENDANT,
    )

    // 房间模式下的默认装扮类型列表
    private val chatRoomTypes = listOf(
        ItemPackageType.CAR,
        ItemPackageType.ROOM_BUBBLE,
        ItemPackageType.PENDANT,
        ItemPackageType.USER_CARD_PENDANT,
        ItemPackageType.USER_CARD_BACKGROUND,
        ItemPackageType.FANTASTIC_NICK
    )

    // 个人背包中的装扮类型列表（不含礼物）
    private val allItemTypes = listOf(
        ItemPackageType.CAR,
        ItemPackageType.IM_BUBBLE,
        ItemPackageType.ROOM_BUBBLE,
        ItemPackageType.PENDANT,
        ItemPackageType.USER_PAGE_PENDANT,
        ItemPackageType.USER_PAGE_BACKGROUND,
        ItemPackageType.USER_CARD_PENDANT,
        ItemPackageType.USER_CARD_BACKGROUND,
        ItemPackageType.FANTASTIC_NICK,
        ItemPackageType.ROOM_LIST_DECORATION,
        ItemPackageType.ROOM_PENDANT,
    )

    // 底部弹出的装扮预览
    @Composable
    private fun BottomShowUpPreviewDialog(
        item: ItemPackageSingleBean?,
        modifier: Modifier = Modifier,
        onDismissRequest: () -> Unit,
        onClickConfirm: (ItemPackageSingleBean) -> Unit
    ) {
        // 弹窗关闭时仍保留最后一次的内容
        val lastItemState = remember { mutableStateOf(item) }
        // Writes remembered state during composition: every recomposition with a non-null item
        // replaces the stored item. A null item leaves the previous one in place while the dialog
        // closes.
        if (item != null) {
            lastItemState.value = item
        }
        // The dialog is shown while item is non-null. Clicking the previewed tile passes the
        // stored item to onClickConfirm.
        BottomDialog(item != null, 0.6f, onDismissRequest, content = {
            lastItemState.value?.let { previewItem ->
                ItemPackageItem(
                    modifier = modifier.clickable { onClickConfirm(previewItem) },
                    state = previewItem
                )
            }
        })
    }

    // 背包主页面：装扮 / 礼物
    @Composable
    fun ItemPackageContent(
        modifier: Modifier = Modifier,
        state: ItemPackageState,
        onLoad: ((ItemPackageType) -> Unit)? = null,
        onUse: ((ItemPackageSingleBean) -> Unit)? = null
    ) {
        // The dismiss callback does nothing, so the loading dialog stays on screen until isLoading
        // turns false.
        if (state.isLoading) {
            LoadingDialog(onDismissRequest = {})
        }
        // Mine gets two titles (dress, gift) and therefore two pages. Room gets one. The list is
        // remembered without keys, so the mode is read only on the first composition.
        val mainTitleList = remember {
            when (state.mode) {
                is ItemPackageMode.Mine -> listOf(R.string.dress, R.string.gift)
                is ItemPackageMode.Room -> listOf(R.string.dress)
            }
        }
        // The outer pager and the tab row both start at the state's tab index, for example 1 when
        // a Mine state was created with GIFT.
        val pagerState = rememberPagerState(initialPage = state.selectedTabIndex) { mainTitleList.size }
        val tabState = rememberScrollableTabState(state.selectedTabIndex)
        val connection = remember { PagerTabSource(pagerState) }
        val scope = rememberCoroutineScope()
        val currentIndex by rememberCurrentTab(connection)
        // A page change reported through rememberCurrentTab is written to selectedTabIndex. The
        // effect below turns it into a scroll to the same page, and because snapshotFlow skips
        // equal values, this round trip does not repeat.
        LaunchedEffect(Unit) {
            snapshotFlow { currentIndex }.collect { state.selectedTabIndex = it }
        }
        // Also runs for the initial value. The pager already starts on that page, so the first
        // scroll lands where it is.
        LaunchedEffect(Unit) {
            snapshotFlow { state.selectedTabIndex }.collect { index ->
                scope.launch { pagerState.animateScrollToPage(index) }
                scope.launch { tabState.scrollToTab(index) }
            }
        }
        // The gift list is requested whenever tabState.selectedTabIndex becomes 1, including its
        // first value. snapshotFlow skips equal consecutive values, so staying on the gift tab
        // does not reload.
        LaunchedEffect(Unit) {
            snapshotFlow { tabState.selectedTabIndex }.collect { index ->
                if (index == 1) {
                    onLoad?.invoke(ItemPackageType.GIFT)
                }
            }
        }

        // The two preview dialogs below are shown while their bean is non-null, and each dismiss
        // callback clears its bean.
        var userPagePreviewItem by remember { mutableStateOf<UserPagePreviewBean?>(null) }
        userPagePreviewItem?.let {
            UserPagePreviewDialog(it, { userPagePreviewItem = null })
        }

        var fullscreenPreviewItem by remember { mutableStateOf<FullscreenNormalPreviewBean?>(null) }
        fullscreenPreviewItem?.let {
            FullscreenPreviewDialog(it, { fullscreenPreviewItem = null })
        }

        // Filled by item clicks on either page. Confirming passes the item to onUse and then
        // clears it, which closes the bottom dialog.
        var bottomShowUpPreviewItem by remember { mutableStateOf<ItemPackageSingleBean?>(null) }
        BottomShowUpPreviewDialog(
            item = bottomShowUpPreviewItem,
            modifier = Modifier.fillMaxWidth(),
            onDismissRequest = { bottomShowUpPreviewItem = null },
            onClickConfirm = {
                bottomShowUpPreviewItem?.let { item -> onUse?.invoke(item) }
                bottomShowUpPreviewItem = null
            }
        )

        Column(modifier = modifier.fillMaxSize().padding(top = 8.dp)) {
            // indicator is empty, so the text style alone marks the selected title. A title click
            // writes selectedTabIndex, and the collector above turns that into the scroll.
            ScrollableTabRow.ScrollableTabRow(
                modifier = Modifier.padding(bottom = 12.dp),
                state = tabState,
                indicator = {},
                edgePadding = 22.dp,
                padding = PaddingValues(horizontal = 16.dp),
                tabs = {
                    mainTitleList.forEachIndexed { index, titleRes ->
                        Text(
                            text = stringResource(titleRes),
                            modifier = Modifier.clickable { state.selectedTabIndex = index },
                            style = if (state.selectedTabIndex == index) titleTextStyle else titleShadowStyle
                        )
                    }
                }
            )
            // Outer page 0 is always the dress-up pager. Any other page is the gift list, and
            // swiping is only enabled when there is more than one page.
            Spacer(Modifier.height(3.dp))
            Box {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    pageSpacing = 14.dp,
                    userScrollEnabled = mainTitleList.size > 1
                ) { page ->
                    if (page == 0) {
                        // The item type is dropped here, and only the item goes to the bottom
                        // preview.
                        DressUpPage(
                            state = state,
                            onLoad = { onLoad?.invoke(it) },
                            onItemClick = { _, item -> bottomShowUpPreviewItem = item }
                        )
                    } else {
                        // The gift list is looked up under GIFT, which always has an entry because
                        // pageStates covers every enum value.
                        ItemPackageListPage(
                            bean = state.pageStates.getValue(ItemPackageType.GIFT),
                            mode = state.mode,
                            onClick = { bottomShowUpPreviewItem = it }
                        )
                    }
                }
                // 礼物页（第 2 页）不显示使用栏
                val showUseBar by remember { derivedStateOf { pagerState.currentPage != 1 } }
                // Finds the item whose id matches selectedId in the current type's list. It yields
                // null when nothing is selected or the id is missing from the list, and then the
                // use bar is hidden.
                val selectedItemState = remember {
                    derivedStateOf {
                        state.currentPageState.list.firstOrNull { it.id == state.currentPageState.selectedId }
                    }
                }
                val selectedItem = selectedItemState.value
                // The bar needs both a selected dress-up item and an outer page other than the
                // gift page.
                if (selectedItem != null && showUseBar) {
                    UsingItemBar(
                        modifier = Modifier
                            .padding(start = 45.dp, top = 10.dp, end = 45.dp, bottom = 30.dp)
                            .align(Alignment.BottomCenter),
                        content = { Text(text = selectedItem.title, style = subTextStyle) },
                        trailingContent = {},
                        onCheckedChange = { _ -> onUse?.invoke(selectedItem) }
                    )
                }
            }
        }
    }

    // 装扮页：按装扮类型分页
    @Composable
    fun DressUpPage(
        modifier: Modifier = Modifier,
        state: ItemPackageState,
        onLoad: (ItemPackageType) -> Unit,
        onItemClick: ((ItemPackageType, ItemPackageSingleBean) -> Unit)? = null
    ) {
        // Inner dress-up pager, driven by state.selectedTypeIndex over state.typeList. The tab
        // row, the pager and the state are kept in step by the three effects below.
        Column(modifier = modifier.fillMaxSize()) {
            val scope = rememberCoroutineScope()
            val dressUpTypeList = state.typeList
            // Both the tab row and the pager start at the state's type index. For example, a Mine
            // state created with FANTASTIC_NICK starts at 8.
            val tabState = rememberScrollableTabState(state.selectedTypeIndex)
            val pagerState = rememberPagerState(initialPage = state.selectedTypeIndex) { dressUpTypeList.size }
            // Requests a load for every tab index the tab row reports, including the first one.
            // The index is used directly on dressUpTypeList, so it must stay within that list.
            LaunchedEffect(Unit) {
                snapshotFlow { tabState.selectedTabIndex }.collect { index ->
                    onLoad(dressUpTypeList[index])
                }
            }
            val connection = remember { PagerTabSource(pagerState) }
            val currentIndex by rememberCurrentTab(connection)
            // currentType is set before scrolling so that currentPageState, and with it the use
            // bar, follows the new type straight away.
            LaunchedEffect(Unit) {
                snapshotFlow { state.selectedTypeIndex }.collect { index ->
                    state.currentType = state.typeList[index]
                    scope.launch { pagerState.animateScrollToPage(index) }
                    scope.launch { tabState.scrollToTab(index) }
                }
            }
            // When the pager changes page, the new index is written back to selectedTypeIndex, and
            // the effect above then aligns the tab row.
            LaunchedEffect(Unit) {
                snapshotFlow { currentIndex }.collect { state.selectedTypeIndex = it }
            }
            // Passes connection to drawTabs, so a tab click calls onSelected on the same source
            // the pager reports through.
            ScrollableTabRow.ScrollableTabRow(
                state = tabState,
                indicator = {},
                edgePadding = 22.dp,
                padding = PaddingValues(horizontal = 16.dp),
                tabs = { drawTabs(dressUpTypeList, tabState, state, connection) }
            )
            // weight(1f, false) lets the pager take at most the height left below the tab row
            // without being forced to fill it.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize().weight(1f, false)
            ) { page ->
                val type = dressUpTypeList[page]
                // Each page looks up the list state of its own type, and a click reports that type
                // together with the item.
                ItemPackageListPage(
                    bean = state.pageStates.getValue(type),
                    mode = state.mode,
                    onClick = { item -> onItemClick?.invoke(type, item) }
                )
            }
        }
    }

    // 单个装扮/礼物条目
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun ItemPackageItem(
        modifier: Modifier = Modifier,
        state: ItemPackageSingleBean,
        onPreview: ((ItemPackageSingleBean) -> Unit)? = null
    ) {
        // Draws one tile: a square image box with the selection border, a check mark when the item
        // is in use, a preview icon and a tag badge, followed by the title with its count and the
        // optional subtitle.
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // aspectRatio(1f) after fillMaxWidth makes the box as tall as it is wide.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(8.dp))
                    .then(
                        if (ItemPackageState.LocalSelectedItemId.current == state.id) {
                            // The red border appears only when the provided selected id equals
                            // this item's id. With the default null this never matches, because id
                            // is a non-null String.
                            Modifier.border(1.dp, Color(0xFFF02436), RoundedCornerShape(8.dp))
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The image is scaled by LocalItemScale, which defaults to 1.0. The scale changes
                // only how the image is drawn, not the space the box gives it.
                GlideImage(
                    model = state.url,
                    contentDescription = null,
                    modifier = Modifier.scale(ItemPackageState.LocalItemScale.current).fillMaxSize(),
                    contentScale = ContentScale.Fit,
                    transition = CrossFade
                )
                // Items in use get a 20dp check mark in the bottom-end corner.
                if (state.isUsing) {
                    Image(
                        painter = painterResource(R.drawable.ic_checked_red),
                        contentDescription = null,
                        modifier = Modifier.padding(4.dp).size(20.dp).align(Alignment.BottomEnd)
                    )
                }
                // The preview icon appears only when resourcePath is non-null and non-empty.
                // Tapping it passes the item to onPreview, and nothing happens when onPreview is
                // null.
                if (!state.resourcePath.isNullOrEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.video_zb_icon_svga),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(5.dp)
                            .size(18.dp)
                            .clickable(interactionSource = null, indication = ripple(bounded = false)) {
                                onPreview?.invoke(state)
                            }
                    )
                }
                // The tag badge always sits in the top-end corner.
                ChatBubbleScreen.drawTagBadge(Modifier.align(Alignment.TopEnd).padding(6.dp), state.itemTag)
            }
            Spacer(Modifier.height(10.5.dp))
            // A count is appended with no space: a title of "Car" with num 3 reads "Carx3". A null
            // num shows the title alone.
            val numText = if (state.num != null) "x" + state.num else ""
            Text(
                text = state.title + numText,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(color = Color.White, fontSize = 13.sp)
            )
            Spacer(Modifier.height(2.5.dp))
            // The secondary line is left out entirely when subTitle is null.
            if (state.subTitle != null) {
                Text(
                    text = state.subTitle,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(color = AppTheme.colors.secondaryText, fontSize = 10.sp)
                )
            }
        }
    }

    // 分页展示的条目列表，底部带页码指示点
    @Composable
    fun ItemPackagePager(
        modifier: Modifier = Modifier,
        list: List<ItemPackageSingleBean>,
        onClick: (ItemPackageSingleBean) -> Unit,
        onPreview: ((ItemPackageSingleBean) -> Unit)? = null
    ) {
        // Splits the list into pages of six tiles each, shown in a pager with a row of page dots
        // underneath.
        Column(modifier = modifier) {
            // 每页 6 个条目
            val totalPage by remember(list.size) {
                // Rounds up to whole pages: 7 items give 7 / 6 = 1.17, which rounds up to 2 pages,
                // and 0 items give 0 pages. The value is recalculated only when list.size changes.
                derivedStateOf { ceil(list.size / 6f).roundToInt() }
            }
            // The pager reads totalPage through its page-count lambda, so the page count follows
            // the list size.
            val pagerState = rememberPagerState { totalPage }
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Page p shows items p*6 to p*6+5. For 7 items, page 1 gets only the seventh item.
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    pageSpacing = 10.dp
                ) { page ->
                    ItemPackageGrid(
                        list = list.drop(page * 6).take(6),
                        onClick = onClick,
                        onPreview = onPreview
                    )
                }
                // With one page or fewer, the dots are made fully transparent instead of being
                // removed, so the pager's height below stays the same.
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 10.dp)
                        .alpha(if (totalPage > 1) 1f else 0f),
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // One 5dp dot per page. The dot at pagerState.currentPage takes the theme's
                    // primary color.
                    for (index in 0 until totalPage) {
                        val dotColor = if (index == pagerState.currentPage) {
                            AppTheme.colors.primary
                        } else {
                            Color.White.copy(alpha = 0.3f)
                        }
                        Box(Modifier.size(5.dp).background(dotColor, CircleShape))
                    }
                }
            }
        }
    }

    // 网格展示的条目列表
    @Composable
    fun ItemPackageGrid(
        modifier: Modifier = Modifier,
        list: List<ItemPackageSingleBean>,
        onClick: ((ItemPackageSingleBean) -> Unit)? = null,
        onPreview: ((ItemPackageSingleBean) -> Unit)? = null
    ) {
        // Lays items out in three fixed columns, so six items fill two rows. Clicking a tile calls
        // onClick, if one is given, with that item.
        BoxWithConstraints(modifier = modifier) {
            LazyVerticalGrid(columns = GridCells.Fixed(3)) {
                items(list) { item ->
                    ItemPackageItem(
                        modifier = Modifier.clickable { onClick?.invoke(item) },
                        state = item,
                        onPreview = onPreview
                    )
                }
            }
        }
    }

    // 某一类型的列表页，按加载状态显示空页/错误页/内容
    @Composable
    private fun ItemPackageListPage(
        modifier: Modifier = Modifier,
        bean: ItemPackageListState,
        mode: ItemPackageMode,
        onClick: ((ItemPackageSingleBean) -> Unit)? = null,
        onPreview: ((ItemPackageSingleBean) -> Unit)? = null
    ) {
        // Picks empty, error or content from the list state. The empty check comes first, so a
        // list that has loaded with no items shows the empty state even when isError is set. A
        // list that has not loaded yet and has no error shows content, which is an empty grid
        // until items arrive.
        val screenState = remember(bean) {
            derivedStateOf<ScreenState> {
                if (bean.isLoaded && bean.list.isEmpty()) {
                    ScreenState.EmptyState
                } else if (bean.isError) {
                    ScreenState.ErrorState
                } else {
                    ScreenState.ContentState
                }
            }
        }
        // Both emptyContent and onRetry are no-ops. Mine shows a scrolling three-column grid, and
        // Room shows the six-per-page pager.
        StateScreen(
            modifier = modifier,
            state = screenState.value,
            emptyContent = {},
            onRetry = {},
            content = {
                when (mode) {
                    is ItemPackageMode.Mine -> ItemPackageGrid(
                        list = bean.list,
                        onClick = onClick,
                        onPreview = onPreview
                    )
                    is ItemPackageMode.Room -> ItemPackagePager(
                        list = bean.list,
                        onClick = { onClick?.invoke(it) },
                        onPreview = onPreview
                    )
                }
            }
        )
    }

    /**
     * ItemPackageState.pageStates holds one list state for every entry here. GIFT is shown only on
     * the outer gift page and has no dress-up tab label.
     */
    enum class ItemPackageType {
        GIFT,
        PENDANT,
        IM_BUBBLE,
        ROOM_BUBBLE,
        CAR,
        USER_PAGE_PENDANT,
        USER_PAGE_BACKGROUND,
        USER_CARD_PENDANT,
        USER_CARD_BACKGROUND,
        FANTASTIC_NICK,
        ROOM_LIST_DECORATION,
        ROOM_PENDANT
    }

    /**
     * Extends java.io.Serializable so a mode can be stored wherever a Serializable value is
     * required. The when expressions over Mine and Room have no else branch, so adding a subtype
     * means updating each of them.
     */
    sealed interface ItemPackageMode : Serializable {
        // 个人背包：装扮 + 礼物
        class Mine : ItemPackageMode

        // 房间内背包：仅装扮
        class Room(val isHost: Boolean, val roomTypeEnum: RoomTypeEnum) : ItemPackageMode
    }

    /**
     * Data class, so equality compares every field. id is what is matched against selectedId and
     * LocalSelectedItemId. A null num hides the count suffix, and an empty resourcePath hides the
     * preview icon.
     */
    data class ItemPackageSingleBean(
        val id: String,
        val type: ItemPackageType,
        val url: String,
        val color: String? = null,
        val resourcePath: String? = null,
        val resourceType: AssetType = AssetType.SVGA_URL,
        val itemTag: ChatBubbleScreen.BubbleTag = ChatBubbleScreen.BubbleTag.EMPTY,
        val title: String,
        val subTitle: String? = null,
        val tag: Any? = null,
        val isUsing: Boolean = false,
        val num: Int? = null
    )

    /**
     * Shared by the outer and inner pagers. Its index properties are snapshot state, so writes
     * from the UI or from outside reach every collector.
     */
    class ItemPackageState(val mode: ItemPackageMode, initType: ItemPackageType) {

        /**
         * Mine mode opens on the gift page (index 1) only when initType is GIFT. Room always uses
         * 0, since it has a single page.
         */
        var selectedTabIndex by mutableIntStateOf(
            when (mode) {
                is ItemPackageMode.Mine -> when (initType) {
                    ItemPackageType.GIFT -> 1
                    else -> 0
                }
                is ItemPackageMode.Room -> 0
            }
        )

        // 与 allItemTypes 的顺序对应
        var selectedTypeIndex by mutableIntStateOf(
            when (mode) {
                is ItemPackageMode.Mine -> when (initType) {
                    // Maps initType to its position in allItemTypes: USER_CARD_PENDANT gives 6,
                    // and allItemTypes[6] is USER_CARD_PENDANT. CAR and GIFT both fall through to
                    // 0. In Room mode the index is always 0, whatever initType is.
                    ItemPackageType.IM_BUBBLE -> 1
                    ItemPackageType.ROOM_BUBBLE -> 2
                    ItemPackageType.PENDANT -> 3
                    ItemPackageType.USER_PAGE_PENDANT -> 4
                    ItemPackageType.USER_PAGE_BACKGROUND -> 5
                    ItemPackageType.USER_CARD_PENDANT -> 6
                    ItemPackageType.USER_CARD_BACKGROUND -> 7
                    ItemPackageType.FANTASTIC_NICK -> 8
                    ItemPackageType.ROOM_LIST_DECORATION -> 9
                    ItemPackageType.ROOM_PENDANT -> 10
                    else -> 0
                }
                is ItemPackageMode.Room -> 0
            }
        )

        /**
         * While true, ItemPackageContent shows the loading dialog, which the user cannot dismiss.
         */
        var isLoading by mutableStateOf(false)

        /**
         * Starts as initType. DressUpPage's effect replaces it with typeList[selectedTypeIndex]
         * whenever that index is collected.
         */
        var currentType by mutableStateOf(initType)

        /**
         * Built once with a fresh list state for every enum value, so getValue on this map cannot
         * fail for any ItemPackageType. The map itself never changes; only the states inside it
         * do.
         */
        val pageStates: Map<ItemPackageType, ItemPackageListState> =
            ItemPackageType.entries.associateWith { ItemPackageListState() }

        /**
         * Recomputed whenever currentType changes, which keeps the use bar on the list of the type
         * currently shown.
         */
        val currentPageState by derivedStateOf { pageStates.getValue(currentType) }

        /**
         * Mine shows all 11 types. A Room host gets userCardTypes (5) in Live rooms or
         * userPageTypes (10) in Chat rooms, and other Room users get chatRoomTypes (6).
         */
        val typeList: List<ItemPackageType> = when (mode) {
            is ItemPackageMode.Mine -> ItemPackageComposables2.allItemTypes
            is ItemPackageMode.Room -> if (mode.isHost) {
                when (mode.roomTypeEnum) {
                    RoomTypeEnum.Live -> ItemPackageComposables2.userCardTypes
                    RoomTypeEnum.Chat -> ItemPackageComposables2.userPageTypes
                }
            } else {
                ItemPackageComposables2.chatRoomTypes
            }
        }

        /**
         * Without a CompositionLocalProvider above the tiles, no border is drawn and images keep a
         * scale of 1.
         */
        companion object {
            // 当前选中装扮的 id，用于绘制高亮边框
            val LocalSelectedItemId = compositionLocalOf<String?> { null }

            // 条目图片的缩放比例
            val LocalItemScale = compositionLocalOf { 1.0f }
        }
    }

    /**
     * Per-type list state. Loading progress comes from LoadStateHolder, and selection, items and
     * the error flag are snapshot state, so the UI recomposes when they are written.
     */
    class ItemPackageListState : LoadStateHolder() {
        /**
         * Set when an item on this type's page is selected, and matched against item ids to find
         * the item for the use bar.
         */
        var selectedId by mutableStateOf<String?>(null)

        /**
         * Observed by assignment only: changes become visible by assigning a new list, which fits
         * the read-only List type.
         */
        var list by mutableStateOf<List<ItemPackageSingleBean>>(emptyList())

        /** The last load failed; cleared by the next successful one. */
        var isError by mutableStateOf(false)

        /** At least one load has succeeded. */
        val isLoaded: Boolean
            get() = isLoadedOnce()
    }
}
