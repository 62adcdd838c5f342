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
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpItem
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTab
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpTabState
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpSuitItemUiState
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpSuitUiState
import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpUiState
import app.model.ConfirmDialog
import theme.AppTheme
import app.media.ui.LocalColorHolder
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
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import app.image2.ImageRequest
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberScrollableTabState
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import java.util.Calendar
import java.util.Date

/**
 * Holds the screen state and every callback so renderContent can wire them into the dialogs and
 * tabs. It keeps no Compose state in its fields, since the checked item and the give-away target
 * are remembered inside renderContent, so renderScreen can build a fresh instance on each
 * composition without losing them.
 */
internal class DressUpMallContent(
    private val state: DressUpTabState,
    private val onRetry: (() -> Unit)?,
    private val friendState: FriendSearchViewModel,
    private val searchFriendState: FriendSearchViewModel,
    private val onGiveAwayConfirm: (Int?, DressUpGiveAwayTarget) -> Unit,
    private val onTabTap: (FriendSearchMode) -> Unit,
    private val onTabScroll: (FriendSearchMode) -> Unit,
    private val onTabAction: (FriendSearchMode) -> Unit,
    private val onBuy: (() -> Unit)?,
    private val onItemClick: ((DressUpItem) -> Unit)?,
    private val onTabLoaded: (DressUpTab) -> Unit,
    private val onCoinsClick: () -> Unit,
    private val onCountChange: ((Int) -> Unit)?
) {
    /**
     * Makes an instance callable as content(), which is how renderScreen places it inside
     * LoadingStateContainer.
     */
    @Composable
    operator fun invoke() {
        renderContent()
    }

    @Composable
    fun renderContent() {
        val state: DressUpTabState = this.state
        val modifier = Modifier.fillMaxSize()
        Column(modifier = modifier) {
            // Only the action bar sees White as LocalColorHolder; the dialogs, tabs and bottom row
            // read whatever value a provider further up supplies.
            CompositionLocalProvider(LocalColorHolder provides Color.White) {
                ActionBarContent(onCoinsClick).renderContent()
            }
            // Copying pendingId into a local lets it smart-cast to non-null, and the confirm
            // lambda captures this value rather than reading the field again.
            val numberOfCoins = state.pendingId
            if (numberOfCoins != null) {
                // While pendingId is set, this dialog is shown on every composition. All of its
                // exits clear pendingId, and only confirming first passes the id to onCountChange.
                // Its title and button texts come from DressUpMallComposables.
                ConfirmDialog.show(
                    onDismissRequest = { clearDialog(state) },
                    title = DressUpMallComposables.giveSuccessLambda,
                    dismissText = DressUpMallComposables.stayLambda,
                    confirmText = DressUpMallComposables.goCheckLambda,
                    dismissAction = { hideLoadingIfPending(state) },
                    confirmAction = { confirmCount(onCountChange, numberOfCoins, state) }
                )
            }
            // Shown while state.loading is true. Dismissing it in either way only clears the flag;
            // confirming clears the flag and then runs onRetry, which renderScreen wires to
            // onBack.
            if (state.loading) {
                ConfirmDialog.show(
                    onDismissRequest = { hideLoading(state) },
                    title = DressUpMallComposables.buySuccessLambda,
                    dismissText = DressUpMallComposables.stayDialogLambda,
                    confirmText = DressUpMallComposables.goCheckDialogLambda,
                    dismissAction = { hideLoadingOnRetry(state) },
                    confirmAction = { hideLoadingAndRun(state, onRetry) }
                )
            }
            // The item handed to the exchange dialog, or null when there is none. Because it is
            // remembered here, it survives recomposition but not leaving the composition.
            val itemChecked: MutableState<DressUpItem?> = remember { mutableStateOf(null) }
            // The item chosen to give to a friend, read by the gift dialog. It is cleared together
            // with the reset of both friend search view models.
            val giveAwayTarget: MutableState<DressUpGiveAwayTarget?> = remember { mutableStateOf(null) }
            // Both giving and cancelling end in dismissGiveAway, so the view models and the target
            // are reset either way. Tab changes, refreshes and paging go straight to the callbacks
            // together with their FriendSearchMode.
            FriendGiftDialog(
                friendState = friendState,
                searchFriendState = searchFriendState,
                dressUp = readGiveAwayTarget(giveAwayTarget),
                onDismissRequest = { dismissGiveAway(friendState, searchFriendState, giveAwayTarget) },
                onClickGive = { user ->
                    confirmGiveAway(friendState, searchFriendState, giveAwayTarget, onGiveAwayConfirm, user)
                },
                onTabChanged = onTabTap,
                onRefresh = onTabScroll,
                onLoadMore = onTabAction
            )
            // Receives the checked item, and every exit except onFinish clears it. onSubmit hands
            // over to the gift dialog by setting giveAwayTarget. onSelect calls onGiveAwayConfirm
            // with a null uid. onDetail forwards the item to onItemClick.
            ExchangeDialog(
                state = readCheckedItem(itemChecked),
                onDismissRequest = { clearItemChecked(itemChecked) },
                onFinish = onBuy,
                onSelect = { target -> onGiveAwayFriendPicked(onGiveAwayConfirm, itemChecked, target) },
                onSubmit = { target -> pickGiveAwayTarget(itemChecked, giveAwayTarget, target) },
                onDetail = { item -> onDressUpItemClicked(onItemClick, itemChecked, item) }
            )
            // While currentTab is null, neither the tab bar nor the pager is drawn, and the Box
            // below stays empty.
            val curTab = state.currentTab
            if (curTab != null) {
                // renderTabBar emits no UI and only starts effects for non-leaf categories, so
                // placing it above the Box adds no height.
                DressUpMall.renderTabBar(curTab, onTabLoaded)
            }

            // A Column measures weighted children after the others, so this Box gets the height
            // left over by the action bar and the 64dp bottom row. fill = false allows it to be
            // shorter than that share.
            Box(modifier = Modifier.fillMaxSize().weight(1f, false)) {
                if (curTab != null) {
                    // A tap on a product card only checks the item, which passes it to
                    // ExchangeDialog on the next composition.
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
                // Reading selectIndexLocal.current here recomposes this text whenever a provider
                // above changes the value.
                Text(
                    text = selectIndexLocal.current.toString(),
                    style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.width(6.dp))
                // interactionSource and indication are null, so the tap shows no ripple. onBuy is
                // optional, and with null the tap does nothing.
                Image(
                    painter = painterResource(R.drawable.mall_icon_prepa_def),
                    contentDescription = null,
                    modifier = Modifier
                        .height(20.dp)
                        .clickable(interactionSource = null, indication = null) { invokeIfNotNull(onBuy) }
                )
                // Takes the free width between the coin entry and the button, which pushes the
                // button to the end of the row.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f, false))
                val loadedTab = state.loadedTab
                if (loadedTab != null) {
                    // The button appears only for a loaded tab that has a subtitle. Tapping it
                    // when the subtitle matches none of the tab's items changes nothing.
                    if (loadedTab.subtitle != null) {
                        Box(
                            modifier = Modifier
                                .height(42.dp)
                                .background(AppTheme.colors.primary, RoundedCornerShape(50))
                                .clickable(interactionSource = null, indication = null) {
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

    /**
     * Called during composition, so the read subscribes renderContent to itemChecked, and any new
     * value recomposes the dialogs.
     */
    private fun readCheckedItem(itemChecked: MutableState<DressUpItem?>): DressUpItem? {
        return itemChecked.value
    }

    private fun readGiveAwayTarget(giveAwayTarget: MutableState<DressUpGiveAwayTarget?>): DressUpGiveAwayTarget? {
        return giveAwayTarget.value
    }

    /**
     * The only writer of the checked item; writing null is how every path closes the exchange
     * dialog's state.
     */
    private fun writeCheckedItem(itemChecked: MutableState<DressUpItem?>, dressUp: DressUpItem?) {
        itemChecked.value = dressUp
    }

    /**
     * Clears state.loading, which is the only condition for showing the loading-flag dialog.
     */
    private fun hideLoading(state: DressUpTabState) {
        state.loading = false
    }

    /**
     * Has the same effect as hideLoading; it serves the dismiss button of the loading-flag dialog.
     */
    private fun hideLoadingOnRetry(state: DressUpTabState) {
        state.loading = false
    }

    /**
     * The flag is cleared before the callback runs, so even if onRetry leaves the screen, the
     * dialog state is already closed.
     */
    private fun hideLoadingAndRun(state: DressUpTabState, onRetryCommand: (() -> Unit)?) {
        hideLoading(state)
        onRetryCommand?.invoke()
    }

    // Checks the item of the tab whose id matches the tab's subtitle, if there is one
    private fun selectCurrentItem(tab: DressUpTab, itemChecked: MutableState<DressUpItem?>) {
        // Example: with items whose ids are x and y and a subtitle equal to y, y is checked. A
        // null subtitle or no match returns without touching itemChecked.
        val dressUpItem = tab.items.firstOrNull { it.id == tab.subtitle } ?: return
        writeCheckedItem(itemChecked = itemChecked, dressUpItem)
    }

    private fun invokeIfNotNull(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    /**
     * Runs on a card tap and replaces any item that is already checked.
     */
    private fun checkDressUpItem(itemChecked: MutableState<DressUpItem?>, dressUp: DressUpItem) {
        writeCheckedItem(itemChecked, dressUp)
    }

    private fun onDressUpItemClicked(onCommand: ((DressUpItem) -> Unit)?, itemChecked: MutableState<DressUpItem?>, dressUp: DressUpItem) {
        // The sheet is cleared first, then onItemClick receives the item. With a null callback,
        // the tap only clears the sheet.
        writeCheckedItem(itemChecked, null)
        onCommand?.invoke(dressUp)
    }

    /**
     * Clearing the item and setting the target in the same event switches from the exchange dialog
     * to the gift dialog, so the two never hold an item at the same time.
     */
    private fun pickGiveAwayTarget(itemChecked: MutableState<DressUpItem?>, giveAwayTarget: MutableState<DressUpGiveAwayTarget?>, target: DressUpGiveAwayTarget) {
        writeCheckedItem(itemChecked, null)
        setGiveAwayTarget(giveAwayTarget, target)
    }

    /**
     * Writing null here is what dismissGiveAway uses to end a gift.
     */
    private fun setGiveAwayTarget(giveAwayTarget: MutableState<DressUpGiveAwayTarget?>, value: DressUpGiveAwayTarget?) {
        giveAwayTarget.value = value
    }

    /**
     * The pending-id dialog's dismiss request clears pendingId, just as its dismiss button does.
     */
    private fun clearDialog(state: DressUpTabState) {
        state.pendingId = null
    }

    private fun onGiveAwayFriendPicked(onConfirmCommand: (
        Int?,
        DressUpGiveAwayTarget
    ) -> Unit, itemChecked: MutableState<DressUpItem?>, target: DressUpGiveAwayTarget) {
        // Unlike the friend path, the uid passed here is null. The callback runs before the sheet
        // is cleared.
        onConfirmCommand(null, target)
        writeCheckedItem(itemChecked, null)
    }

    /**
     * Dismiss button of the pending-id dialog: it only clears pendingId and never calls
     * onCountChange.
     */
    private fun hideLoadingIfPending(state: DressUpTabState) {
        clearPendingDialog(state)
    }

    private fun clearPendingDialog(state: DressUpTabState) {
        state.pendingId = null
    }

    /**
     * onCountChange receives the pending id before it is cleared, so the callback sees the value
     * the dialog was shown for.
     */
    private fun confirmCount(onCountChange: ((Int) -> Unit)?, count: Int, state: DressUpTabState) {
        onCountChange?.invoke(count)
        clearPendingDialog(state)
    }

    private fun confirmGiveAway(
        friendState: FriendSearchViewModel,
        searchFriendState: FriendSearchViewModel,
        giveAwayTarget: MutableState<DressUpGiveAwayTarget?>,
        onConfirmCommand: (Int?, DressUpGiveAwayTarget) -> Unit,
        user: SearchFriendUser
    ) {
        // The target is read at the moment of the tap. If it is already null, nothing is sent, but
        // the dialog is still dismissed.
        val target = readGiveAwayTarget(giveAwayTarget)
        if (target != null) {
            onConfirmCommand(user.uid, target)
        }
        dismissGiveAway(friendState, searchFriendState, giveAwayTarget)
    }

    private fun dismissGiveAway(
        friendState: FriendSearchViewModel,
        searchFriendState: FriendSearchViewModel,
        giveAwayTarget: MutableState<DressUpGiveAwayTarget?>
    ) {
        // reset is called on both view models at every close, whether or not a gift was sent.
        friendState.reset()
        searchFriendState.reset()
        setGiveAwayTarget(giveAwayTarget, null)
    }

    /**
     * The exchange dialog's dismiss request leaves no item checked.
     */
    private fun clearItemChecked(itemChecked: MutableState<DressUpItem?>) {
        writeCheckedItem(itemChecked, null)
    }
}

/**
 * Groups the stateless composables and helper classes of the mall. The helpers are public nested
 * types, written as Function classes so they can be passed wherever a lambda is expected.
 */
object DressUpMall {

    // Constraint set modifiers
    object TopStartConstraints : Function1<ConstrainScope, Unit> {
        /**
         * Serves as the constrainAs block of the sell-date tag. Linking start and bottom with 8dp
         * margins puts the tag in the card's bottom-start corner.
         */
        override fun invoke(scope: ConstrainScope) {
            scope.start.linkTo(scope.parent.start, 8.dp)
            scope.bottom.linkTo(scope.parent.bottom, 8.dp)
        }
    }

    object ZeroMarginConstraints : Function1<ConstrainScope, Unit> {
        /**
         * Uses no margins, so the view sits flush in the parent's top-start corner; the item
         * card's label image uses it.
         */
        override fun invoke(scope: ConstrainScope) {
            scope.run {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
        }
    }

    class TitleBelowConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
        /**
         * Places the view 4dp after the anchor's end, with their tops aligned.
         */
        override fun invoke(scope: ConstrainScope) {
            scope.run {
                start.linkTo(anchor.end, 4.dp)
                top.linkTo(anchor.top)
            }
        }
    }

    class RowItemConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
        /**
         * Spans from 40dp after the anchor to 24dp before the parent's end. Linking both top and
         * bottom to the parent centres the view vertically.
         */
        override fun invoke(scope: ConstrainScope) {
            scope.run {
                end.linkTo(parent.end, 24.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(anchor.end, 40.dp)
            }
        }
    }

    class TitleEndConstraints(private val anchor: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
        /**
         * With fillToConstraints, the height is whatever lies between the two 22dp margins; in a
         * 150dp parent that is 106dp.
         */
        override fun invoke(scope: ConstrainScope) {
            scope.run {
                start.linkTo(anchor = anchor.start, margin = 18.dp)
                top.linkTo(anchor = parent.top, margin = 22.dp)
                bottom.linkTo(anchor = parent.bottom, margin = 22.dp)
                height = Dimension.fillToConstraints
            }
        }
    }

    // View factories
    object ImageViewFactory : Function1<Context, ImageView> {
        /**
         * Each label image gets a new ImageView with content width and a fixed height of 23dp,
         * converted to pixels by DisplayUtils.dpToPx. The picture itself is set later by the
         * update block.
         */
        override fun invoke(context: Context): ImageView {
            val iv = ImageView(context)
            iv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dpToPx(23f)
            )
            return iv
        }
    }

    // Action listeners
    class ImageLoadBinder(private val item: DressUpUiState) : Function1<ImageView, Unit> {
        /**
         * Runs as the AndroidView update block and loads the URL in item.extraInfo.label into the
         * view with the shared FIT_CENTER options.
         */
        override fun invoke(iv: ImageView) {
            ImageLoader.getInstance().displayUrl(iv, item.extraInfo.label, imageOptions)
        }
    }

    class ItemClickAction(
        private val callback: Function1<DressUpItem, Unit>?,
        private val item: DressUpItem
    ) : Function0<Unit> {
        /**
         * Handles the card's own tap. The callback is optional, and with null the card does
         * nothing when tapped.
         */
        override fun invoke() {
            callback?.invoke(item)
        }
    }

    class ItemSelectAction(
        private val callback: Function1<DressUpItem, Unit>?,
        private val item: DressUpItem
    ) : Function0<Unit> {
        /**
         * Does the same as ItemClickAction; renderGridItem uses this class for suit cards.
         */
        override fun invoke() {
            callback?.invoke(item)
        }
    }

    // Consumes the horizontal scroll left over by the row so it does not reach the parent
    class FixedOffsetProvider : NestedScrollConnection {
        /**
         * Reports the whole horizontal delta the LazyRow leaves over as consumed, so an outer
         * horizontal scroller such as a pager does not move when the row reaches an end. y is
         * returned as 0, which leaves vertical scroll to the grid.
         */
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
            available.copy(x = available.x, y = 0f)
    }

    // Fades out the row's edges while it can still scroll in that direction
    class EdgeFadeDrawer(private val listState: LazyListState) : Function1<ContentDrawScope, Unit> {
        /**
         * Draws the row first and then masks it with DstIn, where only the gradient's alpha
         * matters: transparent parts erase the row and black parts keep it. This relies on the
         * offscreen layer set in renderSuitItem.
         */
        override fun invoke(scope: ContentDrawScope) {
            scope.run {
                drawContent()
                // Left edge: the gradient clamps to transparent before 10dp, so the first 10dp are
                // hidden, the span from 10dp to 40dp fades in, and the rest is kept. It is drawn
                // only while there is content to scroll back to.
                if (listState.canScrollBackward) {
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(Color.Transparent, Color.Black),
                            10.dp.toPx(),
                            40.dp.toPx()
                        ),
                        blendMode = BlendMode.DstIn
                    )
                }
                // Mirror of the left edge, running from width − 10dp back to width − 40dp, so the
                // last 10dp are hidden. When both edges are active, the two masks multiply.
                if (listState.canScrollForward) {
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
         * Returns null for any element. Used as the content-type transform of suit rows, so all
         * their items share one content type.
         */
        override fun invoke(p: Any?): Nothing? = null
    }

    class ItemSizeLambda(
        private val span: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>,
        private val items: List<*>
    ) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
        /**
         * Looks up the element at index and asks span how many grid cells it covers.
         */
        override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
    }

    class ItemLookupLambda(private val transform: Function1<Any?, Any?>, private val items: List<*>) :
        Function1<Int, Any?> {
        /**
         * Maps an index to transform(items[index]); the index must lie within the list.
         */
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
        /**
         * Called as the LazyRow content block. It builds one LazyRowItemContent per call and
         * shares it across every index.
         */
        override fun invoke(scope: LazyListScope) {
            val list = suit.items
            val content = LazyRowItemContent(list, itemWidth)
            // The second argument is a null key, so items are identified by position; the third
            // argument is the content-type lookup.
            scope.items(list.size, null, LazyItemLookupLambda(NullKeyLambda, list)) { index ->
                content.renderLazyRowItem(index)
            }
        }
    }

    /**
     * Draws one part of a suit at the fixed width that renderSuitItem computes so that three parts
     * fit across the row.
     */
    class LazyRowItemContent(
        private val items: List<DressUpSuitItemUiState>,
        private val width: Dp
    ) {
        @OptIn(ExperimentalGlideComposeApi::class)
        @Composable
        fun renderLazyRowItem(index: Int) {
            // index comes from LazyRow and stays below items.size, because the row was built with
            // that count.
            val item = items[index]
            // The clip comes first, so the scaled image below is cut to the rounded, 118dp-high
            // card.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(width, 118.dp)
                    .background(Color.White.copy(alpha = 0.06f))
            ) {
                // A square image scaled by 1.2 around its centre; the extra 20% spills past the
                // card and is clipped away.
                GlideImage(
                    model = item.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .scale(1.2f)
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    contentScale = ContentScale.Crop,
                    transition = CrossFade
                )
                // The name lies over the lower part of the image on one line, ending in an
                // ellipsis when it is wider than the card.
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
        // Subtypes other than these two render nothing. A tap on the card goes to onClick, while
        // onSelect is passed down to the detail button.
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

    /** Shared by the product label images: scaled to fit the 23dp high view. */
    val imageOptions: ImageRequest = ImageRequest.Builder()
        .setScaleType(ImageView.ScaleType.FIT_CENTER)
        .build()

    /** Id of the product chosen on the category page being shown (DressUpTab.subtitle). */
    private val selectedIdLocal: ProvidableCompositionLocal<String?> = compositionLocalOf { null }

    /**
     * Each card reads this through .current, and a card whose id equals the provided value gets
     * the primary-colour border.
     */
    fun getSelectedIdLocal(): ProvidableCompositionLocal<String?> = selectedIdLocal

    /**
     * Returns the current value; read during composition, it subscribes the caller to changes.
     */
    fun getIntState(state: State<Int>): Int = state.value

    // Tab text styles by tab row depth: large for the top row, medium for the second, pills below
    fun getLargeTextStyle(): TextStyle = TextStyle(color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)

    /**
     * Each Emphasis style is the 50% alpha counterpart of the style next to it.
     */
    fun getLargeTextEmphasisStyle(): TextStyle = TextStyle(color = Color.White.copy(alpha = 0.5f), fontSize = 15.sp, fontWeight = FontWeight.Medium)

    fun getMediumTextStyle(): TextStyle = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)

    fun getMediumTextEmphasisStyle(): TextStyle = TextStyle(color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp)

    /**
     * The pill styles keep 12sp in both forms; only weight and alpha differ.
     */
    fun getPillTextStyle(): TextStyle = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)

    fun getPillTextEmphasisStyle(): TextStyle = TextStyle(color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp)

    /**
     * The whole mall: a loading placeholder while the category tree loads, then the content. The
     * callbacks are the view model's and the activity's actions.
     */
    @Composable
    fun renderScreen(
        modifier: Modifier = Modifier,
        dressUpTabState: DressUpTabState,
        myFriendState: FriendSearchViewModel,
        searchFriendState: FriendSearchViewModel,
        onClose: () -> Unit,
        selectIndex: (DressUpTab) -> Unit,
        onClickRecharge: () -> Unit,
        onSearchFriend: (FriendSearchMode) -> Unit,
        onRefreshFriend: (FriendSearchMode) -> Unit,
        onLoadMoreFriend: (FriendSearchMode) -> Unit,
        onUseItem: (Int?, DressUpGiveAwayTarget) -> Unit,
        onClickUrl: (DressUpItem) -> Unit,
        onBack: () -> Unit,
        onResult: (Int) -> Unit,
    ) {
        // Maps the screen's callbacks to roles in the content. onBack runs after confirming the
        // loading-flag dialog, onClose goes to the action bar, and onClickRecharge to the coin
        // entry. onClickUrl serves the detail action, selectIndex the tab bar, and onResult
        // receives the id confirmed in the pending-id dialog.
        val content = DressUpMallContent(
            state = dressUpTabState,
            onRetry = onBack,
            friendState = myFriendState,
            searchFriendState = searchFriendState,
            onGiveAwayConfirm = onUseItem,
            onTabTap = onSearchFriend,
            onTabScroll = onRefreshFriend,
            onTabAction = onLoadMoreFriend,
            onBuy = onClickRecharge,
            onItemClick = onClickUrl,
            onTabLoaded = selectIndex,
            onCoinsClick = onClose,
            onCountChange = onResult
        )
        // The background fills the whole screen beneath both the placeholder and the content.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color(0xFF16151D))
        ) {
            // expanded set to true shows the loading state; false shows the content.
            LoadingStateContainer(
                modifier = Modifier.fillMaxSize(),
                state = if (dressUpTabState.expanded) ScreenState.LoadingState else ScreenState.ContentState
            ) {
                content()
            }
        }
    }

    /**
     * Follows the selected child of [tab] and of every category below it: each change of a
     * tabIndex reports the newly selected child to [onTab], which loads it (or the leaf under it).
     */
    @Composable
    fun renderTabBar(tab: DressUpTab, onTab: (DressUpTab) -> Unit) {
        // Keyed on tab, so a different tab cancels the running collection and starts a new one.
        // The coroutine also ends when this node leaves the composition.
        LaunchedEffect(tab) {
            CollectIndexSuspend(tab, onTab).collect()
        }
        // Leaves get no effect of their own; only categories with children are walked.
        tab.childrenList.forEach { child ->
            if (!child.isLeaf) {
                // Keying by id ties each subtree's effect to its child, so reordering or inserting
                // children does not restart the effects of the others.
                key(child.id) {
                    renderTabBar(child, onTab)
                }
            }
        }
    }

    /**
     * The tab row of [tab]'s children over a pager with one page per child: a leaf's products, or
     * the next level of tabs. Swiping or tapping a tab stores the page in tab.tabIndex.
     */
    @Composable
    fun renderTab(
        modifier: Modifier = Modifier,
        tab: DressUpTab,
        onBuy: (() -> Unit)?,
        onItemClick: (DressUpItem) -> Unit,
    ) {
        val tabs = tab.childrenList
        val scope = rememberCoroutineScope()
        // initialPage is read only on the first composition. The page-count lambda reads tabs.size
        // again, so a changed list changes the count.
        val pagerState = rememberPagerState(initialPage = tab.tabIndex) { tabs.size }
        val tabState = rememberScrollableTabState(tab.tabIndex)
        // derivedStateOf yields state that changes only when the page number changes and not on
        // every scroll frame, so readers do not recompose during a swipe.
        val currentPage = remember(pagerState) { derivedStateOf { pagerState.currentPage } }
        // Restarts for a new tab or pager state. PageIndexCollectJob receives the current page
        // state, the tab, the coroutine scope and the tab row state.
        LaunchedEffect(tab, pagerState) {
            PageIndexCollectJob(currentPage, tab, scope, tabState).run()
        }
        Column(modifier = modifier) {
            // Rows at depth above 2 are shorter (40dp instead of 44dp) and use 8dp edge padding
            // instead of 20dp.
            ScrollableTabRow.ScrollableTabRow(
                modifier = Modifier.fillMaxWidth().height(if (tab.depth > 2) 40.dp else 44.dp),
                state = tabState,
                indicator = { positions -> TabIndicatorDrawer(tab, tabState).drawIndicator(positions) },
                edgePadding = if (tab.depth > 2) 8.dp else 20.dp,
                padding = PaddingValues(horizontal = 16.dp)
            ) {
                TabItemsContent(tabs, scope, pagerState, currentPage, tab).renderTabs()
            }
            // weight(1f) gives the pager all the height under the tab row. Keying pages by child
            // id keeps each page's state with its category when pages shift.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().weight(1f),
                key = { page -> tabs[page].id }
            ) { page ->
                PagerItemContent(tabs, onBuy, onItemClick).renderPage(page)
            }
        }
    }

    /** The products of one category, suits across the whole row and single items three a row. */
    @Composable
    fun renderItemList(
        items: List<DressUpItem>,
        modifier: Modifier = Modifier,
        onTimerClick: (DressUpItem) -> Unit,
        onItemClick: (DressUpItem) -> Unit,
    ) {
        // Three equal columns with 8dp gaps. A suit spans maxLineSpan, which is 3 here, so it
        // always takes a row of its own.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Example: items [single, single, suit, single] give two singles with the third cell
            // empty, because the suit needs all three cells and wraps; then the suit; then one
            // single on a new line.
            items(
                count = items.size,
                span = { index -> if (items[index] is DressUpSuitUiState) GridItemSpan(maxLineSpan) else GridItemSpan(1) }
            ) { index ->
                renderGridItem(items[index], onTimerClick, onItemClick)
            }
        }
    }

    /**
     * The card of a single item: its image and name above a bar with the price (or, while it is
     * not on sale, its description) and the button that opens the product sheet; the start-of-sale
     * date and the store's label image on top.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun renderDressUpItem(modifier: Modifier, item: DressUpUiState, onAction: ((DressUpUiState) -> Unit)?) {
        // The provided selected id is compared on each composition, and a match draws the 1dp
        // border inside the clip.
        val selected = getSelectedIdLocal().current == item.id
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .then(if (selected) Modifier.border(1.dp, AppTheme.colors.primary, RoundedCornerShape(8.dp)) else Modifier)
                .then(modifier)
        ) {
            // bar, image, name and tag are references for constrainAs. IconConstraint and
            // LabelConstraint place the image and the name relative to bar.
            val (bar, image, name, tag) = createRefs()
            Box(
                modifier = Modifier
                    .constrainAs(bar, TopLinkConstraint)
                    .background(Color.White.copy(alpha = 0.06f))
                    .fillMaxWidth()
                    .height(36.dp)
                    .padding(start = 10.dp, end = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                // The bar has three layouts, checked in order: a price when sellCoin is set; a
                // lone centred button when there is no price and no description; otherwise the
                // description beside the button. Example: sellCoin 30 shows the coin and "30";
                // sellCoin null with a null description shows only the button.
                val sellCoin = item.extraInfo.sellCoin
                val description = item.extraInfo.description
                if (sellCoin != null) {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Image(painterResource(R.drawable.rainbow_coin), null, Modifier.size(14.dp))
                        Spacer(Modifier.width(5.dp))
                        Text(
                            text = sellCoin.toString(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(color = Color.White, fontSize = 12.sp)
                        )
                        // Pushes the button to the end of the bar.
                        Spacer(Modifier.fillMaxWidth().weight(1f, false))
                        renderActionButton(
                            Modifier.clickable(interactionSource = null, indication = null, onClick = RewardClickHandler(onAction, item))
                        )
                    }
                } else if (description.isNullOrEmpty()) {
                    renderActionButton(
                        Modifier.clickable(interactionSource = null, indication = null, onClick = EmptyClickHandler(onAction, item))
                    )
                } else {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // The weight is applied after the button is measured, so the description
                        // gets only the width left beside the button and ends in an ellipsis
                        // within it.
                        Text(
                            text = description,
                            modifier = Modifier.fillMaxWidth().padding(end = 3.dp).weight(1f, false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(color = Color.White, fontSize = 11.sp)
                        )
                        renderActionButton(
                            Modifier.clickable(interactionSource = null, indication = null, onClick = TitleClickHandler(onAction, item))
                        )
                    }
                }
            }
            GlideImage(
                model = item.imageUrl,
                contentDescription = null,
                modifier = Modifier.constrainAs(image, IconConstraint(bar)),
                contentScale = ContentScale.Fit
            )
            // At most 110dp wide and on one line, so long names end in an ellipsis.
            Text(
                text = item.name,
                modifier = Modifier.constrainAs(name, LabelConstraint(bar)).widthIn(max = 110.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            )
            // The tag appears only for items that have a sell date.
            val sellDate = item.extraInfo.sellDate
            if (sellDate != null) {
                renderTag(Modifier.constrainAs(tag, TopStartConstraints), sellDate)
            }
            // Skipped when there is no label URL and in preview tools, where LocalInspectionMode
            // is true, so previews never build the ImageView or call ImageLoader.
            if (!item.extraInfo.label.isNullOrEmpty() && !LocalInspectionMode.current) {
                AndroidView(
                    factory = ImageViewFactory,
                    modifier = Modifier.constrainAs(createRef(), ZeroMarginConstraints),
                    update = ImageLoadBinder(item)
                )
            }
        }
    }

    /**
     * The card of a suit: name, label image, price and the button that opens the product sheet,
     * over a row of the suit's items that scrolls with arrows at both ends.
     */
    @Composable
    fun renderSuitItem(modifier: Modifier, item: DressUpSuitUiState, onAction: ((DressUpSuitUiState) -> Unit)?) {
        // Uses the same selection check as the item card; the border is drawn inside the rounded
        // clip.
        val selected = getSelectedIdLocal().current == item.id
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .then(if (selected) Modifier.border(1.dp, AppTheme.colors.primary, RoundedCornerShape(8.dp)) else Modifier)
                .then(modifier)
                .padding(bottom = 12.dp)
        ) {
            // Header row of fixed 40dp height: name, optional label, optional price, then the
            // button.
            Row(
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(start = 12.dp, end = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.name,
                    modifier = Modifier.widthIn(max = 150.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                )
                // Uses the same conditions as the item card. Here the view sits inline after the
                // name, and ImageViewUpdater sets its picture.
                if (!item.extraInfo.label.isNullOrEmpty() && !LocalInspectionMode.current) {
                    Spacer(Modifier.width(4.dp))
                    AndroidView(factory = ImageViewFactory, update = ImageViewUpdater(item))
                }
                Spacer(Modifier.fillMaxWidth().weight(1f, false))
                val sellCoin = item.extraInfo.sellCoin
                // The price is optional, but the detail button after it is always present.
                if (sellCoin != null) {
                    Image(painterResource(R.drawable.rainbow_coin), null, Modifier.size(14.dp))
                    Spacer(Modifier.width(5.dp))
                    Text(text = sellCoin.toString(), style = TextStyle(color = Color.White, fontSize = 12.sp))
                    Spacer(Modifier.width(8.dp))
                }
                renderActionButton(
                    Modifier.clickable(interactionSource = null, indication = null, onClick = InvokeCallbackAction(onAction, item))
                )
            }
            // Each suit card keeps its own list state and scope, shared by the row and both arrow
            // icons.
            val listState = rememberLazyListState()
            val scope = rememberCoroutineScope()
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The arrows receive canScrollBackward and canScrollForward. Reading them here
                // recomposes the card when the row reaches or leaves an end.
                LeftArrowIcon(listState.canScrollBackward, listState, scope)
                // maxWidth is the width left between the arrows, and the two 8dp gaps are
                // subtracted. Example: 300dp gives (300 − 16) / 3 ≈ 94.7dp per item, and three
                // items plus two gaps fill exactly 300dp.
                BoxWithConstraints(modifier = Modifier.fillMaxWidth().weight(1f, false)) {
                    // Three items fill the row; more scroll in
                    val itemWidth = (maxWidth - 16.dp) / 3
                    // Offscreen compositing gives the row its own layer, so the DstIn mask in
                    // EdgeFadeDrawer erases only the row's pixels and not the card behind it. The
                    // remembered connection keeps one FixedOffsetProvider across recompositions.
                    LazyRow(
                        state = listState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .nestedScroll(remember { FixedOffsetProvider() })
                            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                            .drawWithContent(EdgeFadeDrawer(listState)),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        content = SuitDecorRowContent(item, itemWidth)
                    )
                }
                // Mirrors the left arrow, using canScrollForward and the same list state and
                // scope.
                RightArrowIcon(listState.canScrollForward, listState, scope)
            }
        }
    }

    /** The button at the end of a card's price bar. */
    @Composable
    fun renderActionButton(modifier: Modifier) {
        // The caller's modifier comes first, so the clickable covers the whole pill, padding
        // included. RoundedCornerShape(50) means 50% corners, which gives a full capsule at 22dp
        // height.
        Box(
            modifier = modifier
                .height(22.dp)
                .background(AppTheme.colors.primary, RoundedCornerShape(50))
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.detail),
                style = TextStyle(color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            )
        }
    }

    /** The date an item goes on sale, as a badge on its card. */
    @Composable
    fun renderTag(modifier: Modifier, date: Date) {
        // remember(date) rebuilds the Calendar only for a new date, which it reads in the device's
        // default time zone.
        val calendar = remember(date) { Calendar.getInstance().apply { time = date } }
        Box(
            modifier = modifier
                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp, vertical = 2.dp)
        ) {
            // Calendar.MONTH counts from 0, hence the + 1: a date in March yields 3 together with
            // its day of the month.
            Text(
                text = stringResource(R.string.d_d_start_sell, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)),
                style = TextStyle(color = Color(0xFFFFE9C4), fontSize = 10.sp)
            )
        }
    }
}
