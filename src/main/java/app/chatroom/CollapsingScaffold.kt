package app.chatroom

import androidx.compose.runtime.Applier
import androidx.compose.runtime.ProvidedValue
import a2.i3_2
import androidx.compose.runtime.Composer
import a2.p0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import a2.x_2
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import com.quavovo.solrivo.function.make_friends.LocalScreenConfig
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.RowScopeInstance
import kh.m_2 as ScaffoldScope
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Alignment
import model.CardItem
import model.FriendsContract
import n3.i_2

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
     * Routes one page's events. Select reports that page's own index, Refresh calls the refresh
     * callback and ignores the index, and OpenFilter shows the filter panel. Any other event is
     * dropped.
     */
    private class PageSelectionObserver(
        private val onPage: (Int) -> Unit,
        private val index: Int,
        private val onSelect: () -> Unit,
        private val flag: MutableState<Boolean>
    ) : Function1<FriendsContract.PageEvent, Unit> {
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
     * Despite the name, this only forwards its fixed page index to onLongClick.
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
     * Shows the filter panel and never hides it. Hiding is left to FilterDismissAction and
     * FilterApplyAction.
     */
    private class CollapsedStateObserver(
        private val flag: MutableState<Boolean>
    ) : Function0<Unit> {
        override fun invoke() {
            setFlagValue(flag, true)
        }
    }

    /**
     * Forwards the page's boolean to the caller-owned flagState through
     * MakeFriendsScreen.writeHintFlag.
     */
    private class SelectPageAction(
        private val flag: MutableState<Boolean>
    ) : Function1<Boolean, Unit> {
        override fun invoke(selected: Boolean) {
            MakeFriendsScreen.writeHintFlag(flag, selected)
        }
    }

    private class ScaffoldContent(
        private val columnScope: h1.i_2,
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
            // Skips recomposition only when the change bits report no change and the composer
            // allows skipping.
            if ((changed and 3) == 2 && composer.j()) {
                composer.K()
            } else {
                val modifier = h1.i_2.c(columnScope, q_2.f(d_2.a_5, 0f, 1, null), 1f, false, 2, null)
                // The same busy flag gates the pager here and each tab's click handler below, so
                // both stop together while list.isBusy is true.
                val enabled = !list.isBusy
                val defaults = l1.k_2.a
                val snapSpec = b1.j_2.j(
                    0f, 400f,
                    composer.b(androidx.compose.ui.platform.f1_2.d()).y1(Dp.k(5f)), 1, null
                )
                val flingBehavior = defaults.a(
                    pagerState, null, null, snapSpec, 0.3f, composer,
                    (l1.k_2.b shl 15) or 0x6000, 6
                )
                l1.m_2.a(
                    pagerState, modifier, null, null, 0, 0f, null, flingBehavior, enabled, false, PageKey, null, null,
                    i2.c_2.e(
                        -185457130, true,
                        PagerItemContent(
                            tabB, tabC, tabA, onTabClick, onRefresh, onCardAction, onCardIndexAction, onLongClick,
                            onFilterClick, onFilterDismiss, onFilterReset, panelState, flagState
                        ), composer, 54
                    ) as Function4<l1.v_2, Int, Composer, Int, Unit>,
                    composer, 0, 3078, 6780
                )
            }
        }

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
        ) : Function4<l1.v_2, Int, Composer, Int, Unit> {
            override fun invoke(scope: l1.v_2, index: Int, composer: Composer, changed: Int) {
                val screen = MakeFriendsScreen
                // Pager positions do not follow the property names: 0 shows tabB, 1 shows tabC,
                // and 2 or any higher index falls through to tabA.
                val page = when (index) {
                    0 -> tabB
                    1 -> tabC
                    else -> tabA
                }
                composer.U(2081686834)
                val tabClickChanged = composer.T(onTabClick)
                // When the caller's change bits for index are inconclusive, composer.d(index)
                // compares it directly. (changed and 0x30) == 32 counts it as changed without a
                // comparison.
                val indexBits = (changed and 0x70) xor 0x30
                val eventChanged = tabClickChanged or
                    (indexBits > 32 && composer.d(index) || (changed and 0x30) == 32) or
                    composer.T(onRefresh)
                var onEvent = composer.B()
                // The event handler is rebuilt only when onTabClick, index or onRefresh changes.
                // panelState is not a key, because it is one holder remembered by the outer
                // invoke.
                if (eventChanged || onEvent == Composer.a.a()) {
                    onEvent = PageSelectionObserver(onTabClick, index, onRefresh, panelState)
                    composer.s(onEvent)
                }
                val onEventAction = onEvent as Function1<FriendsContract.PageEvent, Unit>
                composer.O()
                composer.U(2081716783)
                val longClickChanged = composer.T(onLongClick)
                val longChanged =
                    (indexBits > 32 && composer.d(index) || (changed and 0x30) == 32) or longClickChanged
                var onLong = composer.B()
                if (longChanged || onLong == Composer.a.a()) {
                    onLong = ScrollOffsetObserver(onLongClick, index)
                    composer.s(onLong)
                }
                val onLongAction = onLong as Function0<Unit>
                composer.O()
                composer.U(2081721880)
                var onOpen = composer.B()
                val empty = Composer.a
                // Created once per position and never rebuilt, because it captures only
                // panelState.
                if (onOpen == empty.a()) {
                    onOpen = CollapsedStateObserver(panelState)
                    composer.s(onOpen)
                }
                val onOpenAction = onOpen as Function0<Unit>
                composer.O()
                composer.U(2081731439)
                var onHint = composer.B()
                // Created once and never rebuilt. It keeps the flagState holder that was passed on
                // the first composition.
                if (onHint == empty.a()) {
                    onHint = SelectPageAction(flagState)
                    composer.s(onHint)
                }
                val onHintAction = onHint as Function1<Boolean, Unit>
                composer.O()
                screen.PageContent(
                    null, page, onEventAction, onCardAction, onCardIndexAction, onLongAction, onOpenAction,
                    onFilterClick, onFilterDismiss, onHintAction, onFilterReset, composer, 806879232, 0, 1
                )
            }
        }
    }

    override fun invoke(scope: ScaffoldScope, composer: Composer, changed: Int) {
        val companion = d_2.a_5
        val fillModifier = q_2.f(companion, 0f, 1, null)
        val arrangement = h1.b_2.a
        val vertical = arrangement.h()
        val alignment = Alignment.a
        val columnPolicy = h1.g_2.a(vertical, alignment.k(), composer, 0)
        val columnKeyHash = a2.j_2.a(composer, 0)
        val columnLocals = composer.q()
        val columnModifier = androidx.compose.ui.c_2.e(composer, fillModifier)
        val node = k3.g_2.q0
        val columnFactory = node.a()
        if (composer.k() !is Applier) {
            a2.j_2.c()
        }
        composer.H()
        if (composer.f()) {
            composer.J(columnFactory)
        } else {
            composer.r()
        }
        val columnUpdater = Updater.a(composer)
        Updater.c(columnUpdater, columnPolicy, node.c())
        Updater.c(columnUpdater, columnLocals, node.e())
        val setColumnKeyHash = node.b()
        // The key hash is written only on first insertion or when it differs from the stored one.
        if (columnUpdater.f() || columnUpdater.B() != columnKeyHash) {
            columnUpdater.s(columnKeyHash)
            columnUpdater.o(columnKeyHash, setColumnKeyHash)
        }
        Updater.c(columnUpdater, columnModifier, node.d())
        val columnScope = h1.j_2.a
        composer.U(839451412)
        val syncChanged = composer.T(list) or composer.T(onPageChanged) or composer.T(pagerState)
        var syncEffect = composer.B()
        // The sync block is recreated whenever list, onPageChanged or pagerState changes. It is
        // then passed with list as its key.
        if (syncChanged || syncEffect == Composer.a.a()) {
            syncEffect = SyncPagerEffect(list, onPageChanged, pagerState, null)
            composer.s(syncEffect)
        }
        val syncBlock = syncEffect as Function2<Any?, Any?, Any?>
        composer.O()
        p0_2.g(list, syncBlock, composer, 0)
        val dragged: State<Boolean> = g1.b_2.a(pagerState.A(), composer, 0)
        composer.U(839468131)
        var pagerFlagHolder = composer.B()
        val empty = Composer.a
        if (pagerFlagHolder == empty.a()) {
            // pagerFlag starts false. ObservePagerEffect, DragStateEffect and every TabClickAction
            // share this single holder, so a write from one is seen by the others.
            pagerFlagHolder = i3_2.k(false, null, 2, null)
            composer.s(pagerFlagHolder)
        }
        val pagerFlag = pagerFlagHolder as MutableState<Boolean>
        composer.O()
        // Unlike the sync block, both pager effects below are passed with this constant key.
        val effectKey = Unit
        composer.U(839472664)
        val pagerChanged = composer.T(pagerState) or composer.T(list)
        var pagerEffect = composer.B()
        if (pagerChanged || pagerEffect == empty.a()) {
            pagerEffect = ObservePagerEffect(pagerState, pagerFlag, list, null)
            composer.s(pagerEffect)
        }
        val pagerBlock = pagerEffect as Function2<Any?, Any?, Any?>
        composer.O()
        p0_2.g(effectKey, pagerBlock, composer, 6)
        composer.U(839485651)
        val dragChanged = composer.T(dragged)
        var dragEffect = composer.B()
        if (dragChanged || dragEffect == empty.a()) {
            dragEffect = DragStateEffect(dragged, pagerFlag, null)
            composer.s(dragEffect)
        }
        val dragBlock = dragEffect as Function2<Any?, Any?, Any?>
        composer.O()
        p0_2.g(effectKey, dragBlock, composer, 6)
        // One coroutine scope is remembered for the whole scaffold and shared by every tab's click
        // action.
        var scopeHolder = composer.B()
        if (scopeHolder == empty.a()) {
            val createdScope = p0_2.k(EmptyCoroutineContext, composer)
            val holder = a2.b0_2(createdScope)
            composer.s(holder)
            scopeHolder = holder
        }
        val coroutineScope = (scopeHolder as a2.b0_2).a()
        val rowModifier = q_2.i(o_2.l(companion, Dp.k(8f), 0f, 0f, 0f, 14, null), Dp.k(44f))
        val rowPolicy = h1.p0_2.b(arrangement.o(Dp.k(10f)), alignment.i(), composer, 54)
        val rowKeyHash = a2.j_2.a(composer, 0)
        val rowLocals = composer.q()
        val rowMaterialized = androidx.compose.ui.c_2.e(composer, rowModifier)
        val rowFactory = node.a()
        if (composer.k() !is Applier) {
            a2.j_2.c()
        }
        composer.H()
        if (composer.f()) {
            composer.J(rowFactory)
        } else {
            composer.r()
        }
        val rowUpdater = Updater.a(composer)
        Updater.c(rowUpdater, rowPolicy, node.c())
        Updater.c(rowUpdater, rowLocals, node.e())
        val setRowKeyHash = node.b()
        // The row uses the same rule as the column: it sets the key hash only on insertion or on
        // change.
        if (rowUpdater.f() || rowUpdater.B() != rowKeyHash) {
            rowUpdater.s(rowKeyHash)
            rowUpdater.o(rowKeyHash, setRowKeyHash)
        }
        Updater.c(rowUpdater, rowMaterialized, node.d())
        val rowScope = RowScopeInstance.a
        composer.U(-1321294266)
        // Третья вкладка показывается только при включённом LocalShowExtraTab
        val tabCount = if (composer.b(LocalShowExtraTab)) 3 else 2
        // If tabTitleIds() returns fewer ids than tabCount, only that many tabs are drawn.
        MakeFriendsScreen.tabTitleIds().take(tabCount).forEachIndexed { index, titleId ->
            val screen = MakeFriendsScreen
            val tabModifier = d_2.a_5
            val tabEnabled = !list.isBusy
            composer.U(2081598224)
            // Each tab's click action is rebuilt when the scope, list or its index changes. The
            // index is both the page that is targeted and the key.
            val clickChanged = composer.D(coroutineScope) or composer.T(list) or composer.d(index)
            var onClick = composer.B()
            if (clickChanged || onClick == Composer.a.a()) {
                onClick = TabClickAction(coroutineScope, list, index, pagerFlag)
                composer.s(onClick)
            }
            val onClickAction = onClick as Function0<Unit>
            composer.O()
            // A tab is marked selected only when its index equals list.selectedTab. The index == 2
            // flag is true only for the extra third tab.
            screen.TabItem(
                fh.b_2.h(tabModifier, 0L, null, null, tabEnabled, onClickAction, 7, null),
                i_2.a(titleId, composer, 0), index == list.selectedTab, index == 2, composer, 0, 0
            )
        }
        composer.O()
        composer.u()
        composer.U(839538287)
        // Filter panel visibility starts hidden and is remembered once. The same holder goes to
        // the pager pages, so their OpenFilter event and open action can show the panel.
        var panelHolder = composer.B()
        val emptyValue = Composer.a
        if (panelHolder == emptyValue.a()) {
            panelHolder = i3_2.k(false, null, 2, null)
            composer.s(panelHolder)
        }
        val panelState = panelHolder as MutableState<Boolean>
        composer.O()
        val filterPanel = FilterPanel
        val panelVisible = isFlagSet(panelState)
        val filter = tabA.filter
        // The filter panel always reads tabA's filter, whichever page is shown. When that filter
        // or its limit is null, the panel gets 18.
        val limit = filter?.limit ?: 18
        composer.U(839544335)
        var onDismiss = composer.B()
        if (onDismiss == emptyValue.a()) {
            onDismiss = FilterDismissAction(panelState)
            composer.s(onDismiss)
        }
        val onDismissAction = onDismiss as Function0<Unit>
        composer.O()
        composer.U(839549212)
        val applyChanged = composer.T(onTabSelected)
        var onApply = composer.B()
        // Only the apply action depends on onTabSelected. The dismiss action above touches nothing
        // but panelState, so it is built once.
        if (applyChanged || onApply == emptyValue.a()) {
            onApply = FilterApplyAction(onTabSelected, panelState)
            composer.s(onApply)
        }
        val onApplyAction = onApply as Function1<Any?, Unit>
        composer.O()
        // The filter panel is emitted in the column before the pager content, so it sits between
        // the tab row and the pages.
        filterPanel.Content(panelVisible, limit, onDismissAction, onApplyAction, composer, 384, 0)
        // LocalScreenConfig is provided from list.config to the pager and its pages only, not to
        // the tab row or the filter panel above.
        x_2.b(
            arrayOf<ProvidedValue<*>>(c1.s0_2.a().d(null), LocalScreenConfig.d(list.config)),
            i2.c_2.e(
                -1330173960, true,
                ScaffoldContent(
                    columnScope, list, pagerState, tabB, tabC, tabA, onTabClick, onRefresh, onCardAction,
                    onCardIndexAction, onLongClick, onFilterClick, onFilterDismiss, onFilterReset, panelState,
                    flagState
                ), composer, 54
            ) as Function2<Composer, Int, Unit>,
            composer, ProvidedValue.i or 0x30
        )
        composer.u()
    }

    /**
     * isFlagSet and getFlagValue read the same value, and setFlagValue and setFlagState write it
     * the same way. Only the internal pair is visible outside this class.
     */
    companion object {
        internal fun isFlagChecked(t3: State<Boolean>): Boolean {
            return t3.value
        }

        private fun isFlagSet(s1: MutableState<Boolean>): Boolean {
            return s1.value
        }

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
