/*
 * Builds the gift panel as one Compose column: a blank tap area that closes the panel, an optional
 * title image, an optional banner, an optional caller slot, then a surface holding a tab row, a
 * recharge row and a horizontal pager of gift pages. The tab row and the pager are kept in step
 * through state.count, which two snapshot-flow effects sync in both directions. The pager's page
 * count is read from state.items through a lambda, so the number of pages follows the list. The
 * constructor callbacks are only invoked from click handlers and pages. Content must be called
 * from a composition.
 */
package com.km.core.composewidget.gift_panel

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import com.km.core.composewidget.gift_panel.GiftPanel.GiftPanelState
import com.km.core.model.GiftTitleAndLevelBean
import app.navigation.openWebPageWithDefaults
import app.gift.model2.GiftBanner
import app.gift.model2.GiftItemBean
import app.gift.model2.RedPacketGiftItem
import app.media.ui.dinFontFamily
import app.media.ui.throttledClickable
import app.design.Theme
import app.lorsatra.ScrollableTabState
import app.lorsatra.ScrollableTabRow
import app.lorsatra.TabPosition
import app.lorsatra.rememberScrollableTabState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 礼物面板的主要内容组件类
 */
internal class GiftPanelContent(
    private val modifier: Modifier,
    private val onClose: () -> Unit,
    private val state: GiftPanelState,
    private val slot: (@Composable () -> Unit)?,
    private val onInputChanged: (String) -> Unit,
    private val onRechargeClick: () -> Unit,
    private val onGiftClick: (GiftItemBean) -> Unit,
    private val onItemClick: (RedPacketGiftItem) -> Unit,
    private val onExpand: () -> Unit,
    private val canSend: (Boolean, Boolean) -> Boolean
) {

    /**
     * Number of pager pages, one per item. The pager calls it through the pageCount lambda, so a
     * change in state.items changes the page count without a new pager state.
     */
    private fun bannerCount(state: GiftPanelState): Int {
        return state.items.size
    }

    // Fades out the right edge of the tab row.
    private fun ContentDrawScope.drawFadeGradient() {
        // The content is drawn first so the gradient below can mask it. With DstIn the content
        // keeps only as much alpha as the brush has: white keeps it, transparent removes it. This
        // only fades the tab row and not what lies behind it because the caller draws it into an
        // offscreen layer.
        drawContent()
        val width = this@drawFadeGradient.size.width
        val fadeWidth = 15.dp.toPx()
        // Example: a 300 px wide row at density 2 gives fadeWidth 30 px and startX 270, so the
        // fade runs from x = 270 to the right edge. Everything left of 270 takes the first colour,
        // white, and stays fully visible.
        val startX = width - fadeWidth
        val gradient = Brush.horizontalGradient(
            listOf(Color.White, Color.Transparent),
            startX = startX
        )
        drawRect(brush = gradient, blendMode = BlendMode.DstIn)
    }

    /**
     * Calls the block at once on the calling thread, with nothing added before or after it.
     */
    private fun runAction(block: () -> Unit) {
        block()
    }

    /**
     * Calls the recharge callback directly. It is wrapped the same way as runAction.
     */
    private fun invokeRecharge(block: () -> Unit) {
        block()
    }

    /**
     * Does nothing when the title has no target URL or the URL is empty, and the panel then stays
     * open. Otherwise it opens the page, with the panel option on only if the URL contains
     * "embed=1", and then closes the panel.
     */
    private fun openTitleUrl(titleAndLevel: GiftTitleAndLevelBean, context: Context, onClose: () -> Unit) {
        val targetUrl = titleAndLevel.titleInfo?.targetUrl
        if (!targetUrl.isNullOrEmpty()) {
            openWebPageWithDefaults(context, targetUrl, enablePanel = targetUrl.contains("embed=1"))
            onClose()
        }
    }

    /**
     * Unlike openTitleUrl, this opens no page itself. It closes the panel first and then passes
     * the banner URL to onInputChanged. A null or empty URL leaves the panel open and calls
     * neither callback.
     */
    private fun openBanner(firstBanner: GiftBanner, onClose: () -> Unit, onInputChanged: (String) -> Unit) {
        val targetUrl = firstBanner.targetUrl
        if (!targetUrl.isNullOrEmpty()) {
            onClose()
            onInputChanged(targetUrl)
        }
    }

    // A short bar at the bottom centre of the tab the row has selected.
    @Composable
    private fun TabIndicator(tabState: ScrollableTabState, tabPositions: List<TabPosition>) {
        // Draws nothing when the selected index has no tab position, for example while the list of
        // positions is still empty or the index is out of range.
        val position = tabPositions.getOrNull(tabState.selectedTabIndex) ?: return
        Box(
            modifier = with(ScrollableTabRow) { Modifier.tabIndicatorOffset(position) }.fillMaxHeight(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // A 12 by 3 dp bar. RoundedCornerShape(50) is a percentage, so both ends are fully
            // round.
            Box(
                modifier = Modifier
                    .size(width = 12.dp, height = 3.dp)
                    .background(Theme.colors.primary, RoundedCornerShape(50))
            )
        }
    }

    // One tab per item, titled with its text. A tap scrolls the pager to that item's page; the
    // page it settles on then becomes state.count (see Content).
    @Composable
    private fun TypeTabRow(state: GiftPanelState, coroutineScope: CoroutineScope, pagerState: PagerState) {
        // A tab counts as selected when its index equals state.count, not the tab row's own index.
        // Selected tabs are white and bold, the others grey.
        state.items.forEachIndexed { index, item ->
            val selected = state.count == index
            // Each tab remembers its own interaction source, keyed by its position in the loop,
            // and shows no ripple. A tap only starts an animated scroll in the passed scope. The
            // tab's highlight changes once the pager settles and the second effect in Content
            // writes the page to state.count.
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .padding(horizontal = 8.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = item.text,
                    style = TextStyle(
                        color = if (selected) Color.White else Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                    ),
                    maxLines = 1
                )
            }
        }
    }

    /**
     * GlideImage is an experimental Glide Compose API and needs this opt-in.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun Content() {
        val context = LocalContext.current
        // animateContentSize animates the panel's height when parts appear or vanish, such as the
        // title image, the banner or the slot.
        val panelModifier = modifier
            .animateContentSize()
            .fillMaxWidth()

        Column(
            modifier = panelModifier,
            verticalArrangement = Arrangement.Center
        ) {
            // Remembered so the same source survives recompositions of the tap area.
            val interactionSource = remember { MutableInteractionSource() }
            // Weight 1 gives this spacer all the column height the panel itself does not use. A
            // tap there closes the panel, with no ripple.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { runAction(onClose) }
                    )
            )

            val titleAndLevel = state.titleAndLevel
            // The title image is shown only when titleInfo has a non-null img. Loading and failure
            // both show the banner placeholder, and the real image fades in.
            if (titleAndLevel != null && (titleAndLevel.titleInfo?.img != null)) {
                val titleInteraction = remember { MutableInteractionSource() }
                GlideImage(
                    model = titleAndLevel.titleInfo?.img,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(start = 5.dp, end = 5.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .clickable(
                            interactionSource = titleInteraction,
                            indication = null,
                            onClick = { openTitleUrl(titleAndLevel, context, onClose) }
                        ),
                    contentScale = ContentScale.FillBounds,
                    loading = placeholder(R.drawable.bg_banner_loading),
                    failure = placeholder(R.drawable.bg_banner_loading),
                    transition = CrossFade
                )
                Spacer(modifier = Modifier.height(2.dp))
            }

            // The banner always comes from the first item's selection, whichever tab is selected.
            // No banner is drawn when the list is empty or that selection is null.
            val firstBanner = state.items.firstOrNull()?.selection
            if (firstBanner != null) {
                val bannerInteraction = remember { MutableInteractionSource() }
                GlideImage(
                    model = firstBanner.img,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(start = 5.dp, end = 5.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .clickable(
                            interactionSource = bannerInteraction,
                            indication = null,
                            onClick = { openBanner(firstBanner, onClose, onInputChanged) }
                        ),
                    contentScale = ContentScale.FillBounds,
                    loading = placeholder(R.drawable.bg_banner_loading),
                    failure = placeholder(R.drawable.bg_banner_loading)
                )
                Spacer(modifier = Modifier.height(2.dp))
            }

            // The slot is drawn between the banners and the surface, and it decides the surface's
            // top corners below.
            val slotContent = this@GiftPanelContent.slot
            if (slotContent != null) {
                slotContent()
            }

            // The top corners are rounded 8 dp only when there is no slot, so that a slot above
            // meets the surface with square corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = if (slotContent == null) 8.dp else 0.dp,
                            topEnd = (if (slotContent == null) 8 else 0).dp
                        )
                    )
                    .background(Theme.colors.surface)
            ) {
                // With no items, a 248 dp placeholder replaces the tabs and the pager. No
                // coroutine scope, pager state or sync effects are created in that case.
                if (state.items.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .height(248.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        GiftPanel.drawEmptyBackpack()
                    }
                } else {
                    val coroutineScope = rememberCoroutineScope()
                    // Both the tab row and the pager start at state.count, so the first frame
                    // already shows the stored selection.
                    val scrollableTabState = rememberScrollableTabState(state.count)
                    val pagerState = rememberPagerState(
                        initialPage = state.count,
                        pageCount = { bannerCount(state) }
                    )

                    // Keyed on Unit, so it starts once when the pager branch enters composition
                    // and is not restarted by later state changes. It pushes outside changes of
                    // state.count into the pager and the tab row.
                    LaunchedEffect(Unit) {
                        snapshotFlow { state.count }.collect { selectedIndex ->
                            if (pagerState.currentPage != pagerState.settledPage && pagerState.isScrollInProgress) {
                                return@collect
                            }
                            // Example: count changes to 2 while the pager rests on page 0. The
                            // pager jumps to page 2 without animation and the tab row scrolls to
                            // tab 2. The settled page then becomes 2 and is written back as 2, and
                            // snapshotFlow emits only changed values, so the loop stops there.
                            if (pagerState.currentPage != selectedIndex) {
                                // The page is only jumped when no scroll is running. The tab row
                                // is still updated, so it follows the new index even if the pager
                                // does not move.
                                if (!pagerState.isScrollInProgress) {
                                    pagerState.scrollToPage(selectedIndex)
                                }
                                scrollableTabState.scrollToTab(selectedIndex)
                            }
                        }
                    }
                    // The other way: a page the pager settles on (a swipe, or a tapped tab) becomes
                    // state.count, and the tab row scrolls to it.
                    LaunchedEffect(Unit) {
                        // Whenever the pager settles on a page, after a swipe or a tapped tab,
                        // that page becomes state.count. The first effect then finds currentPage
                        // already equal to the index and does nothing.
                        snapshotFlow { pagerState.settledPage }.collect { page ->
                            state.count = page
                            scrollableTabState.scrollToTab(page)
                        }
                    }

                    // The level block takes its data from the title bean. A stiff spring animates
                    // the box's size when the block appears or disappears.
                    val levelInfo = titleAndLevel?.levelInfo
                    Box(
                        modifier = Modifier.animateContentSize(
                            animationSpec = spring(
                                stiffness = 1500f,
                                visibilityThreshold = IntSize.VisibilityThreshold
                            )
                        )
                    ) {
                        // Drawn only when the level value is present. The current
                        // state.selectedIndex is passed along with it.
                        if (levelInfo?.lv != null) {
                            GiftPanel.drawLevelInfo(
                                Modifier.padding(top = 15.dp),
                                state.selectedIndex,
                                levelInfo
                            )
                        }
                    }

                    Row(
                        modifier = Modifier
                            .height(50.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1 gives the tab row all the width the recharge row leaves. The
                        // offscreen layer is what lets drawFadeGradient's DstIn fade only the tab
                        // row.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                                .drawWithContent { drawFadeGradient() },
                            contentAlignment = Alignment.CenterStart
                        ) {
                            ScrollableTabRow.ScrollableTabRow(
                                state = scrollableTabState,
                                indicator = { tabPositions ->
                                    TabIndicator(scrollableTabState, tabPositions)
                                },
                                tabs = {
                                    TypeTabRow(state, coroutineScope, pagerState)
                                }
                            )
                        }

                        // Tapping anywhere in this row calls onRechargeClick through
                        // throttledClickable. The row shows state.level between a gold icon and a
                        // white arrow.
                        Row(
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .fillMaxHeight()
                                .throttledClickable { invokeRecharge(onRechargeClick) },
                            verticalAlignment = Alignment.Top
                        ) {
                            Spacer(modifier = Modifier.width(6.dp))
                            Image(
                                painter = painterResource(R.drawable.icon_gold_def),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp)
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(
                                text = state.level.toString(),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = dinFontFamily
                                )
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            Image(
                                painter = painterResource(R.drawable.comm_icon_arrow_white),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }

                    // The pager is at least 205 dp tall. With a positional threshold of 0.2, a
                    // slow release after dragging more than a fifth of a page settles on the
                    // neighbouring page. Each page is drawn by a new GiftPanelPageContent built
                    // with the panel's callbacks and given the pager scope and page index.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .heightIn(min = 205.dp)
                            .fillMaxWidth(),
                        flingBehavior = PagerDefaults.flingBehavior(
                            state = pagerState,
                            snapPositionalThreshold = 0.2f
                        )
                    ) { page ->
                        GiftPanelPageContent(state, onGiftClick, onItemClick, onExpand, canSend)(this, page)
                    }
                }
                // Bottom padding of the surface, added under both the empty placeholder and the
                // pager.
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
