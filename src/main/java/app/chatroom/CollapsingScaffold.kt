/*
 * Builds a full-size column that stacks a row of tab titles, a filter panel and a horizontal pager
 * whose pages show tabB, tabC or tabA. Three launched effects tie the PagerState to the screen
 * state list and to a remembered pagerFlag, which tab clicks also receive. A second remembered
 * flag, panelState, controls whether the filter panel is visible. Page events and page callbacks
 * set it to true, and the panel's dismiss and apply actions receive it. Every callback is cached
 * through rememberedValue and updateRememberedValue. Because remembered slots are matched by
 * position, the groups and changed() calls must run in the same order on every composition.
 */
package app.chatroom

import androidx.compose.runtime.Applier
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import com.quavovo.solrivo.function.make_friends.LocalScreenConfig
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.LocalOverscrollConfiguration
import app.media.ui.throttledClickable
import me.onebone.toolbar.CollapsingToolbarScaffoldScope as ScaffoldScope
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Alignment
import model.CardItem
import model.FriendsContract
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.animation.core.spring
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller

/**
 * Содержимое CollapsingToolbarScaffold: строка вкладок, HorizontalPager
 * со страницами и панель фильтров.
 */
class CollapsingScaffold(
    private val list: FriendsContract.ScreenState,
    private val onPageChanged: (Int) -> Unit,
    private val pagerState: PagerState,
    private val tabA: FriendsContract.PageState,
    private val onTabSelected: (Int) -> Unit,
    private val tabB: FriendsContract.PageState,
    private val tabC: FriendsContract.PageState,
    private val onTabClick: (Int) -> Unit,
    private val onRefresh: () -> Unit,
    private val onCardAction: (CardItem, Boolean) -> Unit,
    private val onCardIndexAction: (CardItem, Int, Boolean) -> Unit,
    private val onLongClick: (Int) -> Unit,
    private val onFilterClick: () -> Unit,
    private val onFilterDismiss: () -> Unit,
    private val onFilterReset: () -> Unit,
    private val flagState: MutableState<Boolean>
) : Function3<ScaffoldScope, Composer, Int, Unit> {
    /**
     * Event handler that PagerItemContent remembers for one page. It stores that page's index, so
     * each instance serves a single pager slot.
     */
    private class PageSelectionObserver(
        private val onPage: (Int) -> Unit,
        private val index: Int,
        private val onSelect: () -> Unit,
        private val flag: MutableState<Boolean>
    ) : Function1<FriendsContract.PageEvent, Unit> {
        /**
         * Select reports this page's index through onPage, which holds onTabClick. Refresh calls
         * onSelect, which PagerItemContent fills with onRefresh. OpenFilter sets flag to true, and
         * flag holds panelState, so the filter panel opens. Any other event is ignored.
         */
        override fun invoke(it: FriendsContract.PageEvent) {
            if (it == FriendsContract.PageEvent.Select) {
                onPage(index)
            } else if (it == FriendsContract.PageEvent.Refresh) {
                onSelect()
            } else if (it == FriendsContract.PageEvent.OpenFilter) {
                setFlagValue(flag, true)
            }
        }
    }

    /**
     * Sends the stored page index to onPage. PagerItemContent fills onPage with onLongClick, so
     * calling this action reports a long click on that page.
     */
    private class ScrollOffsetObserver(
        private val onPage: (Int) -> Unit,
        private val index: Int
    ) : Function0<Unit> {
        override fun invoke() {
            onPage(index)
        }
    }

    /**
     * Sets flag to true. It is built with panelState, so calling it shows the filter panel, and
     * calling it again leaves the panel shown.
     */
    private class CollapsedStateObserver(
        private val flag: MutableState<Boolean>
    ) : Function0<Unit> {
        override fun invoke() {
            setFlagValue(flag, true)
        }
    }

    /**
     * Passes each Boolean it receives, together with the stored flagState, to
     * MakeFriendsScreen.writeHintFlag.
     */
    private class SelectPageAction(
        private val flag: MutableState<Boolean>
    ) : Function1<Boolean, Unit> {
        override fun invoke(selected: Boolean) {
            MakeFriendsScreen.writeHintFlag(flag, selected)
        }
    }

    /**
     * Composable body that runs inside the CompositionLocalProvider, so the pager sees the
     * overscroll and screen-config locals. It takes the outer column's scope so the pager can
     * claim weight in that column.
     */
    private class ScaffoldContent(
        private val columnScope: ColumnScope,
        private val list: FriendsContract.ScreenState,
        private val pagerState: PagerState,
        private val tabB: FriendsContract.PageState,
        private val tabC: FriendsContract.PageState,
        private val tabA: FriendsContract.PageState,
        private val onTabClick: (Int) -> Unit,
        private val onRefresh: () -> Unit,
        private val onCardAction: (CardItem, Boolean) -> Unit,
        private val onCardIndexAction: (CardItem, Int, Boolean) -> Unit,
        private val onLongClick: (Int) -> Unit,
        private val onFilterClick: () -> Unit,
        private val onFilterDismiss: () -> Unit,
        private val onFilterReset: () -> Unit,
        private val panelState: MutableState<Boolean>,
        private val flagState: MutableState<Boolean>
    ) : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // When the caller reports no changed arguments and the composer allows skipping, the
            // pager's previous output is kept unchanged.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // weight(1f) measures the pager after the column's unweighted children, so it
                // takes whatever height the tab row and filter panel leave.
                val modifier = with(columnScope) { Modifier.fillMaxSize().weight(1f) }
                // Passed in the userScrollEnabled position, so the user cannot swipe between pages
                // while list.isBusy is true.
                val enabled = !list.isBusy
                val defaults = PagerDefaults
                // The visibility threshold is 5dp converted with the current density. At density 3
                // the snap animation treats itself as finished within 15px of the target.
                val snapSpec = spring(
                    stiffness = 400f,
                    visibilityThreshold = composer.consume(LocalDensity).run { 5f.dp.toPx() }
                )
                // 0.3f is the snap positional threshold: a slow drag that moves past 30% of a page
                // settles on the neighbouring page. A shorter drag springs back.
                val flingBehavior = defaults.flingBehavior(
                    pagerState, null, null, snapSpec, 0.3f, composer,
                    (0 /* PagerDefaults.$stable */ shl 15) or 0x6000, 6
                )
                // The content lambda goes through rememberComposableLambda, so the pager keeps one
                // lambda object for this slot while the PagerItemContent inside is rebuilt with
                // the current fields on each composition.
                HorizontalPager(
                    pagerState, modifier, null, null, 0, 0f, null, flingBehavior, enabled, false, PageKey, null, null,
                    rememberComposableLambda(
                        -185457130, true,
                        PagerItemContent(
                            tabB, tabC, tabA, onTabClick, onRefresh, onCardAction, onCardIndexAction, onLongClick,
                            onFilterClick, onFilterDismiss, onFilterReset, panelState, flagState
                        ), composer, 54
                    ) as Function4<PagerScope, Int, Composer, Int, Unit>,
                    composer, 0, 3078, 6780
                )
            }
        }

        /**
         * Draws one pager page. It picks that page's state and caches four callbacks per page,
         * keyed on the page index where the callback needs it.
         */
        private class PagerItemContent(
            private val tabB: FriendsContract.PageState,
            private val tabC: FriendsContract.PageState,
            private val tabA: FriendsContract.PageState,
            private val onTabClick: (Int) -> Unit,
            private val onRefresh: () -> Unit,
            private val onCardAction: (CardItem, Boolean) -> Unit,
            private val onCardIndexAction: (CardItem, Int, Boolean) -> Unit,
            private val onLongClick: (Int) -> Unit,
            private val onFilterClick: () -> Unit,
            private val onFilterDismiss: () -> Unit,
            private val onFilterReset: () -> Unit,
            private val panelState: MutableState<Boolean>,
            private val flagState: MutableState<Boolean>
        ) : Function4<PagerScope, Int, Composer, Int, Unit> {
            override fun invoke(scope: PagerScope, index: Int, composer: Composer, changed: Int) {
                val screen = MakeFriendsScreen
                // The mapping follows the page index, not the PageState names. Page 0 shows tabB,
                // page 1 shows tabC, and page 2 or any higher index shows tabA.
                val page = when (index) {
                    0 -> tabB
                    1 -> tabC
                    else -> tabA
                }
                composer.startReplaceGroup(2081686834)
                val tabClickChanged = composer.changed(onTabClick)
                // When the caller's change bits for index are inconclusive, composer.changed(index)
                // compares it directly. (changed and 0x30) == 32 counts it as changed without a
                // comparison.
                val indexBits = (changed and 0x70) xor 0x30
                // Kotlin's Boolean or evaluates every operand, so composer.changed(onRefresh) runs
                // even when an earlier check is already true. This keeps the slot reads the same
                // on each pass.
                val eventChanged = tabClickChanged or
                    (indexBits > 32 && composer.changed(index) || (changed and 0x30) == 32) or
                    composer.changed(onRefresh)
                var onEvent = composer.rememberedValue()
                if (eventChanged || onEvent == Composer.Empty) {
                    // The handler captures index, onTabClick, onRefresh and panelState. It is
                    // rebuilt only when one of the first three changes, since panelState is a
                    // remembered state shared by all pages.
                    onEvent = PageSelectionObserver(onTabClick, index, onRefresh, panelState)
                    composer.updateRememberedValue(onEvent)
                }
                val onEventAction = onEvent as Function1<FriendsContract.PageEvent, Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(2081716783)
                val longClickChanged = composer.changed(onLongClick)
                // The same index check is repeated here because this group keeps its own
                // remembered slots. The check from the previous group does not carry over.
                val longChanged =
                    (indexBits > 32 && composer.changed(index) || (changed and 0x30) == 32) or longClickChanged
                var onLong = composer.rememberedValue()
                if (longChanged || onLong == Composer.Empty) {
                    onLong = ScrollOffsetObserver(onLongClick, index)
                    composer.updateRememberedValue(onLong)
                }
                val onLongAction = onLong as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(2081721880)
                // Remembered without keys, so each page slot keeps the instance from its first
                // composition. This suits panelState, which stays the same remembered object.
                var onOpen = composer.rememberedValue()
                val empty = Composer.Companion
                if (onOpen == empty.Empty) {
                    onOpen = CollapsedStateObserver(panelState)
                    composer.updateRememberedValue(onOpen)
                }
                val onOpenAction = onOpen as Function0<Unit>
                composer.endReplaceGroup()
                composer.startReplaceGroup(2081731439)
                // Also remembered without keys, so later recompositions reuse the SelectPageAction
                // built around the flagState present on first composition.
                var onHint = composer.rememberedValue()
                if (onHint == empty.Empty) {
                    onHint = SelectPageAction(flagState)
                    composer.updateRememberedValue(onHint)
                }
                val onHintAction = onHint as Function1<Boolean, Unit>
                composer.endReplaceGroup()
                // Hands the chosen page state, the cached per-page actions and the outer filter
                // callbacks unchanged to MakeFriendsScreen.PageContent.
                screen.PageContent(
                    null, page, onEventAction, onCardAction, onCardIndexAction, onLongAction, onOpenAction,
                    onFilterClick, onFilterDismiss, onHintAction, onFilterReset, composer, 806879232, 0, 1
                )
            }
        }
    }

    /**
     * Emits a column node, then, in order: the launched effects, the tab row, the filter panel,
     * and the provider-wrapped pager. Each startReusableNode must be matched by the endNode that
     * closes it.
     */
    override fun invoke(scope: ScaffoldScope, composer: Composer, changed: Int) {
        val companion = Modifier
        val fillModifier = companion.fillMaxSize()
        val arrangement = Arrangement
        val vertical = Arrangement.Top
        val alignment = Alignment
        // Children are stacked from the top and aligned to the start edge.
        val columnPolicy = columnMeasurePolicy(vertical, Alignment.Start, composer, 0)
        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val columnLocals = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(fillModifier)
        val node = ComposeUiNode.Companion
        val columnFactory = node.Constructor
        if (composer.applier !is Applier) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first insertion a new layout node is created with the node constructor. On later
        // passes the existing node in this slot is reused and only updated.
        if (composer.inserting) {
            composer.createNode(columnFactory)
        } else {
            composer.useNode()
        }
        val columnUpdater = Updater<ComposeUiNode>(composer)
        columnUpdater.set(columnPolicy, node.SetMeasurePolicy)
        columnUpdater.set(columnLocals, node.SetResolvedCompositionLocals)
        val setColumnKeyHash = node.SetCompositeKeyHash
        // The stored key hash is compared with the current one, so the node's hash is written only
        // on insertion or when it differs.
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            composer.updateRememberedValue(columnKeyHash)
            composer.apply(columnKeyHash, setColumnKeyHash)
        }
        columnUpdater.set(columnModifier, node.SetModifier)
        val columnScope = ColumnScopeInstance
        composer.startReplaceGroup(839451412)
        // The sync effect block is rebuilt when list, onPageChanged or pagerState changes.
        val syncChanged = composer.changed(list) or composer.changed(onPageChanged) or composer.changed(pagerState)
        var syncEffect = composer.rememberedValue()
        if (syncChanged || syncEffect == Composer.Empty) {
            syncEffect = SyncPagerEffect(list, onPageChanged, pagerState, null)
            composer.updateRememberedValue(syncEffect)
        }
        val syncBlock = syncEffect as Function2<Any?, Any?, Any?>
        composer.endReplaceGroup()
        // Keyed on list, so the effect is cancelled and relaunched whenever list changes.
        // syncBlock is not a key.
        LaunchedEffect(list, syncBlock, composer, 0)
        // Becomes true while a drag interaction from the pager's interaction source is active, and
        // false again when it ends.
        val dragged: State<Boolean> = collectIsDraggedAsState(pagerState.interactionSource, composer, 0)
        composer.startReplaceGroup(839468131)
        var pagerFlagHolder = composer.rememberedValue()
        val empty = Composer.Companion
        if (pagerFlagHolder == empty.Empty) {
            // pagerFlag starts false. ObservePagerEffect, DragStateEffect and every TabClickAction
            // receive the same instance.
            pagerFlagHolder = mutableStateOf(false)
            composer.updateRememberedValue(pagerFlagHolder)
        }
        val pagerFlag = pagerFlagHolder as MutableState<Boolean>
        composer.endReplaceGroup()
        val effectKey = Unit
        composer.startReplaceGroup(839472664)
        val pagerChanged = composer.changed(pagerState) or composer.changed(list)
        var pagerEffect = composer.rememberedValue()
        if (pagerChanged || pagerEffect == empty.Empty) {
            pagerEffect = ObservePagerEffect(pagerState, pagerFlag, list, null)
            composer.updateRememberedValue(pagerEffect)
        }
        val pagerBlock = pagerEffect as Function2<Any?, Any?, Any?>
        composer.endReplaceGroup()
        // Keyed on Unit, so this effect starts when the column first enters composition and later
        // recompositions do not restart it.
        LaunchedEffect(effectKey, pagerBlock, composer, 6)
        composer.startReplaceGroup(839485651)
        val dragChanged = composer.changed(dragged)
        var dragEffect = composer.rememberedValue()
        if (dragChanged || dragEffect == empty.Empty) {
            dragEffect = DragStateEffect(dragged, pagerFlag, null)
            composer.updateRememberedValue(dragEffect)
        }
        val dragBlock = dragEffect as Function2<Any?, Any?, Any?>
        composer.endReplaceGroup()
        LaunchedEffect(effectKey, dragBlock, composer, 6)
        // Remembers a coroutine scope tied to this composition. The canceller wrapper cancels it
        // when the slot is forgotten, so jobs launched from tab clicks stop when the scaffold
        // leaves composition.
        var scopeHolder = composer.rememberedValue()
        if (scopeHolder == empty.Empty) {
            val createdScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            val holder = CompositionScopedCoroutineScopeCanceller(createdScope)
            composer.updateRememberedValue(holder)
            scopeHolder = holder
        }
        val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
        // The tab row is 44dp tall with 8dp start padding. Tabs are spaced 10dp apart and centred
        // vertically.
        val rowModifier = companion.padding(start = 8f.dp).height(44f.dp)
        val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(10f.dp), Alignment.CenterVertically, composer, 54)
        val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        val rowFactory = node.Constructor
        if (composer.applier !is Applier) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(rowFactory)
        } else {
            composer.useNode()
        }
        val rowUpdater = Updater<ComposeUiNode>(composer)
        rowUpdater.set(rowPolicy, node.SetMeasurePolicy)
        rowUpdater.set(rowLocals, node.SetResolvedCompositionLocals)
        val setRowKeyHash = node.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash)
            composer.apply(rowKeyHash, setRowKeyHash)
        }
        rowUpdater.set(rowMaterialized, node.SetModifier)
        val rowScope = RowScopeInstance
        composer.startReplaceGroup(-1321294266)
        // Третья вкладка показывается только при включённом LocalShowExtraTab
        val tabCount = if (composer.consume(LocalShowExtraTab)) 3 else 2
        // With the extra tab off, take(2) keeps the first two title IDs. take never throws if the
        // list is shorter than tabCount.
        MakeFriendsScreen.tabTitleIds().take(tabCount).forEachIndexed { index, titleId ->
            val screen = MakeFriendsScreen
            val tabModifier = Modifier
            val tabEnabled = !list.isBusy
            composer.startReplaceGroup(2081598224)
            // A tab's click action is rebuilt when the coroutine scope instance, list or its index
            // changes. changedInstance compares the scope by identity.
            val clickChanged = composer.changedInstance(coroutineScope) or composer.changed(list) or composer.changed(index)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick == Composer.Empty) {
                onClick = TabClickAction(coroutineScope, list, index, pagerFlag)
                composer.updateRememberedValue(onClick)
            }
            val onClickAction = onClick as Function0<Unit>
            composer.endReplaceGroup()
            // Tabs are throttled and disabled while list.isBusy. A tab is marked selected when its
            // index equals list.selectedTab, and the last flag is true only for the third tab.
            screen.TabItem(
                tabModifier.throttledClickable(enabled = tabEnabled, onClick = onClickAction),
                stringResource(titleId, composer, 0), index == list.selectedTab, index == 2, composer, 0, 0
            )
        }
        composer.endReplaceGroup()
        // Closes the tab row node. The filter panel and pager that follow become children of the
        // outer column, not of the row.
        composer.endNode()
        composer.startReplaceGroup(839538287)
        var panelHolder = composer.rememberedValue()
        val emptyValue = Composer.Companion
        if (panelHolder == emptyValue.Empty) {
            // panelState starts false, so the filter panel is hidden until a page event or a
            // page's open action sets it.
            panelHolder = mutableStateOf(false)
            composer.updateRememberedValue(panelHolder)
        }
        val panelState = panelHolder as MutableState<Boolean>
        composer.endReplaceGroup()
        val filterPanel = FilterPanel
        // The state is read during composition, so setting panelState later recomposes this scope
        // and updates the panel's visibility.
        val panelVisible = isFlagSet(panelState)
        val filter = tabA.filter
        // The panel always uses tabA's filter. If tabA.filter is null, limit falls back to 18; a
        // filter with limit 25 gives 25.
        val limit = filter?.limit ?: 18
        composer.startReplaceGroup(839544335)
        var onDismiss = composer.rememberedValue()
        if (onDismiss == emptyValue.Empty) {
            // Remembered without keys, since it captures only the remembered panelState.
            onDismiss = FilterDismissAction(panelState)
            composer.updateRememberedValue(onDismiss)
        }
        val onDismissAction = onDismiss as Function0<Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(839549212)
        // The apply action is rebuilt only when onTabSelected changes. It also receives
        // panelState.
        val applyChanged = composer.changed(onTabSelected)
        var onApply = composer.rememberedValue()
        if (applyChanged || onApply == emptyValue.Empty) {
            onApply = FilterApplyAction(onTabSelected, panelState)
            composer.updateRememberedValue(onApply)
        }
        val onApplyAction = onApply as Function1<Any?, Unit>
        composer.endReplaceGroup()
        filterPanel.Content(panelVisible, limit, onDismissAction, onApplyAction, composer, 384, 0)
        // Inside this provider, the pager has no overscroll effect and reads list.config through
        // LocalScreenConfig. The ScaffoldContent lambda is kept stable through
        // rememberComposableLambda, just as the pager content is.
        CompositionLocalProvider(
            arrayOf<ProvidedValue<*>>(LocalOverscrollConfiguration provides null, LocalScreenConfig.provides(list.config)),
            rememberComposableLambda(
                -1330173960, true,
                ScaffoldContent(
                    columnScope, list, pagerState, tabB, tabC, tabA, onTabClick, onRefresh, onCardAction,
                    onCardIndexAction, onLongClick, onFilterClick, onFilterDismiss, onFilterReset, panelState,
                    flagState
                ), composer, 54
            ) as Function2<Composer, Int, Unit>,
            composer, 8 /* ProvidedValue.$stable */ or 0x30
        )
        // Closes the outer column node opened at the start of invoke.
        composer.endNode()
    }

    /**
     * Helpers that read or write a Boolean state's value. A read during composition subscribes the
     * reading scope, so a later write recomposes it.
     */
    companion object {
        internal fun isFlagChecked(t3: State<Boolean>): Boolean {
            return t3.value
        }

        private fun isFlagSet(s1: MutableState<Boolean>): Boolean {
            return s1.value
        }

        /**
         * Private to the companion, yet the nested observer classes call it, because nested
         * classes may use their container's private companion members.
         */
        private fun setFlagValue(s1: MutableState<Boolean>, value: Boolean) {
            s1.value = value
        }

        internal fun getFlagValue(s1: MutableState<Boolean>): Boolean {
            return s1.value
        }

        internal fun setFlagState(s1: MutableState<Boolean>, value: Boolean) {
            s1.value = value
        }
    }
}
