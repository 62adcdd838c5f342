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
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.image2.ImageLoader
import app.util.DisplayUtils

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

object DressUpMall {

    // Constraint set modifiers
    object TopStartConstraints : Function1<ConstrainScope, Unit> {
        override fun invoke(scope: ConstrainScope) {
            scope.start.linkTo(scope.parent.start, 8.dp)
            scope.bottom.linkTo(scope.parent.bottom, 8.dp)
        }
    }

    object ZeroMarginConstraints : Function1<ConstrainScope, Unit> {
        override fun invoke(scope: ConstrainScope) {
            scope.run {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
        }
    }

    class TitleBelowConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
        override fun invoke(scope: ConstrainScope) {
            scope.run {
                start.linkTo(anchor.end, 4.dp)
                top.linkTo(anchor.top)
            }
        }
    }

    class RowItemConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
        override fun invoke(scope: ConstrainScope) {
            scope.run {
                // Top and bottom are both linked to the parent, so the item is centred vertically.
                end.linkTo(parent.end, 24.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(anchor.end, 40.dp)
            }
        }
    }

    class TitleEndConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
        override fun invoke(scope: ConstrainScope) {
            scope.run {
                // Linked to the anchor's start, not its end, so this overlaps the anchor and sits
                // 18dp in from its left edge.
                start.linkTo(anchor = anchor.start, margin = 18.dp)
                top.linkTo(anchor = parent.top, margin = 22.dp)
                bottom.linkTo(anchor = parent.bottom, margin = 22.dp)
                // The height spans from 22dp below the parent top to 22dp above its bottom, so it
                // is the parent height minus 44dp.
                height = Dimension.fillToConstraints
            }
        }
    }

    // View factories
    object ImageViewFactory : Function1<Context, ImageView> {
        override fun invoke(context: Context): ImageView {
            val iv = ImageView(context)
            // Width follows the image, and the height is fixed at 23dp, converted to pixels
            // because LayoutParams take pixels.
            iv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dpToPx(23f)
            )
            return iv
        }
    }

    // Action listeners
    class ImageLoadBinder(private val item: DressUpUiState) : Function1<ImageView, Unit> {
        override fun invoke(iv: ImageView) {
            ImageLoader.getInstance().display(iv, item.info.imageUrl, getImageOptions())
        }
    }

    class ItemClickAction(
        private val callback: Function1<DressUpItem, Unit>?,
        private val item: DressUpItem
    ) : Function0<Unit> {
        override fun invoke() {
            // A null callback makes the click do nothing.
            callback?.invoke(item)
        }
    }

    class ItemSelectAction(
        private val callback: Function1<DressUpItem, Unit>?,
        private val item: DressUpItem
    ) : Function0<Unit> {
        override fun invoke() {
            callback?.invoke(item)
        }
    }

    // Consumes the horizontal scroll left over by the row so it does not reach the parent
    class FixedOffsetProvider : NestedScrollConnection {
        /**
         * Returning all of available.x claims the leftover horizontal scroll, while y = 0 leaves
         * any leftover vertical scroll for the parent.
         */
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
            available.copy(x = available.x, y = 0f)
    }

    // Fades out the row's edges while it can still scroll in that direction
    class EdgeFadeDrawer(private val listState: LazyListState) : Function1<ContentDrawScope, Unit> {
        override fun invoke(scope: ContentDrawScope) {
            scope.run {
                // Content must be drawn first, because DstIn keeps it only where the later
                // gradients are opaque.
                drawContent()
                if (listState.canScrollBackward) {
                    // Hides the first 10dp fully and reaches full opacity at 40dp. Past 40dp the
                    // black end is held, so the rest of the row stays visible.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(Color.Transparent, Color.Black),
                            10.dp.toPx(),
                            40.dp.toPx()
                        ),
                        blendMode = BlendMode.DstIn
                    )
                }
                if (listState.canScrollForward) {
                    // Mirrors the left fade. On a 360dp wide row, content is hidden from 350dp and
                    // fully shown from 320dp inward.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(Color.Transparent, Color.Black),
                            size.width - 10.dp.toPx(),
                            size.width - 40.dp.toPx()
                        ),
                        blendMode = BlendMode.DstIn
                    )
                }
            }
        }
    }

    // Lazy list helper lambdas
    object NullKeyLambda : Function1<Any?, Nothing?> {
        /**
         * Used as the content type, so every row item gets the same type, null.
         */
        override fun invoke(p: Any?): Nothing? = null
    }

    class ItemSizeLambda(
        private val span: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>,
        private val items: List<*>
    ) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
        /**
         * The index comes from the grid and must be within items; the span is chosen from the item
         * at that index.
         */
        override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
    }

    class ItemLookupLambda(private val transform: Function1<Any?, Any?>, private val items: List<*>) :
        Function1<Int, Any?> {
        override fun invoke(index: Int): Any? = transform(items[index])
    }

    class LazyItemLookupLambda(private val transform: Function1<Any?, Any?>, private val items: List<*>) :
        Function1<Int, Any?> {
        override fun invoke(index: Int): Any? = transform(items[index])
    }

    class SuitDecorRowContent(
        private val suit: DressUpSuitUiState,
        private val itemWidth: Dp
    ) : Function1<LazyListScope, Unit> {
        override fun invoke(scope: LazyListScope) {
            val list = suit.decorList
            val content = LazyRowItemContent(list, itemWidth)
            // With a null key, items are keyed by position.
            scope.items(list.size, null, LazyItemLookupLambda(NullKeyLambda, list)) { index ->
                content.renderLazyRowItem(index)
            }
        }
    }

    class LazyRowItemContent(
        private val items: List<DressUpSuitItemUiState>,
        private val width: Dp
    ) {
        @OptIn(ExperimentalGlideComposeApi::class)
        @Composable
        fun renderLazyRowItem(index: Int) {
            // The index must be below items.size, which holds when the count passed to items is
            // the same list's size.
            val item = items[index]
            // The clip bounds the 1.2x scaled image below, so its overflow past the box edges is
            // cut off.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(width, 118.dp)
                    .background(Color.White.copy(alpha = 0.06f))
            ) {
                GlideImage(
                    model = item.img,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .scale(1.2f)
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    contentScale = ContentScale.Crop,
                    transition = CrossFade
                )
                Text(
                    text = item.name,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 12.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                )
            }
        }
    }

    // ============================================================================
    // 🧩 Main Composable Content
    // ============================================================================

    @Composable
    fun renderGridItem(
        item: DressUpItem,
        onClick: Function1<DressUpItem, Unit>?,
        onSelect: Function1<DressUpItem, Unit>
    ) {
        // Only these two types render anything. Any other DressUpItem shows nothing.
        when (item) {
            is DressUpUiState -> renderDressUpItem(
                Modifier.clickable(interactionSource = null, indication = null, onClick = ItemClickAction(onClick, item)),
                item,
                onSelect
            )
            is DressUpSuitUiState -> renderSuitItem(
                Modifier.clickable(interactionSource = null, indication = null, onClick = ItemSelectAction(onClick, item)),
                item,
                onSelect
            )
        }
    }
}
