package com.km.core.function.relationship.ui

import androidx.compose.runtime.Applier
import a2.i3_2
import a2.j_2
import androidx.compose.runtime.Composer
import a2.p0_2
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import android.content.Context
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.CPInfo
import com.km.core.model.RelationType
import com.km.core.model.RelationUserItemBean
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import h1.g_2
import androidx.compose.foundation.lazy.LazyListScope
import app.report.SensorsTracker
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.PagerScope
import app.navigation.openUserPage

/**
 * Renders one pager page. The tab box switches on pagerState.v(), but the relation card picks its
 * state from the page argument, so the two can differ while the pager is moving.
 */
internal class RelationPagerContent(
    private val pagerState: PagerState,
    private val cpState: RelationShipViewModel.SubTypeState,
    private val brotherState: RelationShipViewModel.SubTypeState,
    private val sisterState: RelationShipViewModel.SubTypeState,
    private val onBottomReached: (RelationType) -> Unit,
    private val onTryAgain: (RelationType) -> Unit,
    private val onItemClick: (RelationShipViewModel.OnLineListState) -> Unit,
    private val context: Context,
    private val onNoUserClick: () -> Unit,
    private val onRelationShipEndReach: (RelationType) -> Unit,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int,
    ) {
        val modifier = androidx.compose.ui.d_2.a_5
        val columnModifier = q_2.f(modifier, 0.0f, 1, null)
        val arrangement = Arrangement.a
        val verticalArrangement = arrangement.h()
        val alignment = m2.c_2.a
        // Column filling the page
        val columnPolicy = g_2.a(verticalArrangement, alignment.k(), composer, 0)
        val columnHash = j_2.a(composer, 0)
        val columnLocals = composer.q()
        val columnMaterialized = androidx.compose.ui.c_2.e(composer, columnModifier)
        val uiNode = k3.g_2.q0
        val columnFactory = uiNode.a()
        if (composer.k() !is Applier) {
            j_2.c()
        }
        composer.H()
        if (composer.f()) {
            composer.J(columnFactory)
        } else {
            composer.r()
        }
        val columnUpdater = Updater.a(composer)
        Updater.c(columnUpdater, columnPolicy, uiNode.c())
        Updater.c(columnUpdater, columnLocals, uiNode.e())
        val setColumnHash = uiNode.b()
        if (columnUpdater.f() || columnUpdater.B() != columnHash) {
            columnUpdater.s(columnHash)
            columnUpdater.o(columnHash, setColumnHash)
        }
        Updater.c(columnUpdater, columnMaterialized, uiNode.d())

        // Box holding the content of the current tab
        val boxModifier = q_2.h(modifier, 0.0f, 1, null)
        val boxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
        val boxHash = j_2.a(composer, 0)
        val boxLocals = composer.q()
        val boxMaterialized = androidx.compose.ui.c_2.e(composer, boxModifier)
        val boxFactory = uiNode.a()
        if (composer.k() !is Applier) {
            j_2.c()
        }
        composer.H()
        if (composer.f()) {
            composer.J(boxFactory)
        } else {
            composer.r()
        }
        val boxUpdater = Updater.a(composer)
        Updater.c(boxUpdater, boxPolicy, uiNode.c())
        Updater.c(boxUpdater, boxLocals, uiNode.e())
        val setBoxHash = uiNode.b()
        if (boxUpdater.f() || boxUpdater.B() != boxHash) {
            boxUpdater.s(boxHash)
            boxUpdater.o(boxHash, setBoxHash)
        }
        Updater.c(boxUpdater, boxMaterialized, uiNode.d())

        // Values 0, 1 and 2 map to CP, brother and sister. Any other value draws nothing inside
        // the box and throws nothing.
        when (pagerState.v()) {
            0 -> {
                composer.U(621396839)
                val cpModifier = o_2.h(modifier, Dp.k(15f))
                // cpInfo may be null. It is passed on unchanged, and the click callback below
                // handles a null bean on its own.
                val cpInfo: CPInfo? = cpState.relationData().cpInfo()
                composer.U(-257040707)
                // The callback is rebuilt only when context or onNoUserClick changes, so the
                // reused lambda never holds an outdated context.
                val changedClick = composer.D(context) or composer.T(onNoUserClick)
                var rememberValue = composer.B()
                if (changedClick || rememberValue == Composer.a.a()) {
                    // A null bean means there is no partner, so onNoUserClick runs. A bean whose
                    // user is null does nothing. Otherwise the event is tracked first, then the
                    // user page opens.
                    rememberValue = { bean: RelationUserItemBean? ->
                        if (bean != null) {
                            val user = bean.user
                            if (user != null) {
                                SensorsTracker.track("open_relation", "toUid" to user.uid)
                                context.openUserPage(user.uid)
                            }
                        } else {
                            onNoUserClick()
                        }
                    }
                    composer.s(rememberValue)
                }
                composer.O()
                CpPageContent.content(
                    cpModifier,
                    cpInfo,
                    rememberValue as Function1<RelationUserItemBean?, Unit>,
                    composer,
                    3078,
                    0,
                )
                composer.O()
            }
            1 -> {
                composer.U(622479979)
                // With no brother items, this page draws nothing here. The empty and error views
                // come from the relation card drawn after the box.
                if (brotherState.relationData().brotherPage().items().isNotEmpty()) {
                    composer.U(-257011974)
                    var sizeState = composer.B()
                    if (sizeState == Composer.a.a()) {
                        // The size lambda is created once and has no change check. It keeps the
                        // brotherState captured on first composition, even if a new state object
                        // arrives later.
                        sizeState = i3_2.e { brotherState.relationData().brotherPage().items().size }
                        composer.s(sizeState)
                    }
                    val lazyListSize = sizeState as State<Int>
                    composer.O()
                    // Every time this branch is entered, the list starts at the first item with
                    // offset 0.
                    val listState = i1.c0_2.c(0, 0, composer, 0, 3)
                    composer.U(-257000744)
                    // The scroll-to-top effect is added only while the page is refreshing. It is
                    // keyed on Unit, so a list-state change is caught only by the rebuild check
                    // below.
                    if (brotherState.relationData().brotherPage().isRefresh()) {
                        composer.U(-256997031)
                        val changedListState = composer.T(listState)
                        var scrollEffect = composer.B()
                        if (changedListState || scrollEffect == Composer.a.a()) {
                            scrollEffect = BrotherListScrollToTop(listState, null)
                            composer.s(scrollEffect)
                        }
                        composer.O()
                        p0_2.g(Unit, scrollEffect as Function2<Any?, Any?, Any?>, composer, 6)
                    }
                    composer.O()
                    val paddingValues = o_2.a(Dp.k(15f))
                    val spacedBy = arrangement.o(Dp.k(6f))
                    composer.U(-256981094)
                    // The row content reads the items when it runs, not when it is built. It only
                    // needs rebuilding when the state object, the end-reach callback or the
                    // context changes.
                    val changedContent =
                        composer.T(brotherState) or
                            composer.T(onRelationShipEndReach) or
                            composer.D(context)
                    var listContent = composer.B()
                    if (changedContent || listContent == Composer.a.a()) {
                        listContent = { lazyRow: LazyListScope ->
                            val itemList = brotherState.relationData().brotherPage().items()
                            lazyRow.k(
                                itemList.size,
                                null,
                                BrotherListContentType(itemList),
                                i2.c_2.c(
                                    -1091073711,
                                    true,
                                    BrotherListItem(itemList, onRelationShipEndReach, context, lazyListSize),
                                ) as Function4<Any?, Int, Composer, Int, Unit>,
                            )
                        }
                        composer.s(listContent)
                    }
                    composer.O()
                    i1.b_2.b(
                        null,
                        listState,
                        paddingValues,
                        false,
                        spacedBy,
                        null,
                        null,
                        false,
                        listContent as Function1<LazyListScope, Unit>,
                        composer,
                        24960,
                        233,
                    )
                }
                composer.O()
            }
            2 -> {
                composer.U(625004371)
                // Same layout as the brother page, but it reads sisterPage items for the check and
                // for the row content.
                if (sisterState.relationData().sisterPage().items().isNotEmpty()) {
                    composer.U(-256930599)
                    var sizeState = composer.B()
                    if (sizeState == Composer.a.a()) {
                        sizeState = i3_2.e { brotherState.relationData().sisterPage().items().size }
                        composer.s(sizeState)
                    }
                    val lazyListSize = sizeState as State<Int>
                    composer.O()
                    val listState = i1.c0_2.c(0, 0, composer, 0, 3)
                    composer.U(-256919402)
                    if (sisterState.relationData().sisterPage().isRefresh()) {
                        composer.U(-256915751)
                        val changedListState = composer.T(listState)
                        var scrollEffect = composer.B()
                        if (changedListState || scrollEffect == Composer.a.a()) {
                            scrollEffect = SisterListScrollToTop(listState, null)
                            composer.s(scrollEffect)
                        }
                        composer.O()
                        p0_2.g(Unit, scrollEffect as Function2<Any?, Any?, Any?>, composer, 6)
                    }
                    composer.O()
                    val paddingValues2 = o_2.a(Dp.k(15f))
                    val spacedBy2 = arrangement.o(Dp.k(6f))
                    composer.U(-256899817)
                    val changedContent =
                        composer.T(sisterState) or
                            composer.T(onRelationShipEndReach) or
                            composer.D(context)
                    var listContent = composer.B()
                    if (changedContent || listContent == Composer.a.a()) {
                        listContent = { lazyRow: LazyListScope ->
                            val itemList = sisterState.relationData().sisterPage().items()
                            lazyRow.k(
                                itemList.size,
                                null,
                                SisterListContentType(itemList),
                                i2.c_2.c(
                                    -1091073711,
                                    true,
                                    SisterListItem(itemList, onRelationShipEndReach, context, lazyListSize),
                                ) as Function4<Any?, Int, Composer, Int, Unit>,
                            )
                        }
                        composer.s(listContent)
                    }
                    composer.O()
                    i1.b_2.b(
                        null,
                        listState,
                        paddingValues2,
                        false,
                        spacedBy2,
                        null,
                        null,
                        false,
                        listContent as Function1<LazyListScope, Unit>,
                        composer,
                        24960,
                        233,
                    )
                }
                composer.O()
            }
            else -> {
                composer.U(627434585)
                composer.O()
            }
        }
        composer.u()
        // When the CP tab has info, the detail view replaces the relation card. The early return
        // makes the same closing calls as the normal end of the method.
        if (pagerState.v() == 0) {
            val cpInfo: CPInfo? = cpState.relationData().cpInfo()
            if (cpInfo?.info != null) {
                composer.U(-729281297)
                RelationShipContent.showCpInfo(null, cpState, composer, 0, 1)
                composer.O()
                composer.u()
                return
            }
        }
        composer.U(-729160180)
        // A page outside 0..2 throws IllegalStateException here. This differs from the box above,
        // which draws nothing for such a value.
        val pageState =
            when (page) {
                0 -> cpState
                1 -> brotherState
                2 -> sisterState
                else -> error("没有这个Tab")
            }
        composer.U(-1963173005)
        // Bits 0x70 of changed describe page. For example, 0x20 gives true without calling
        // composer.d(page), 0x10 and 0x30 give false, and 0x00 leaves the answer to
        // composer.d(page).
        val changedBottom =
            composer.T(onBottomReached) or
                (((changed and 0x70) xor 0x30) > 32 && composer.d(page) || (changed and 0x30) == 32)
        var bottomReached = composer.B()
        if (changedBottom || bottomReached == Composer.a.a()) {
            // This captures page, so a different page forces a rebuild that reports the matching
            // RelationType.
            bottomReached = {
                val relationType =
                    when (page) {
                        0 -> RelationType.CP
                        1 -> RelationType.BROTHER
                        2 -> RelationType.SISTER
                        else -> error("没有这个Tab")
                    }
                onBottomReached(relationType)
            }
            composer.s(bottomReached)
        }
        composer.O()
        composer.U(-1963156862)
        // This reads pagerState.v() when the user taps, not page, so the retry goes to whichever
        // tab is current at that moment. The lambda is rebuilt only when pagerState itself
        // changes.
        val changedTryAgain = composer.T(onTryAgain) or composer.T(pagerState)
        var tryAgain = composer.B()
        if (changedTryAgain || tryAgain == Composer.a.a()) {
            tryAgain = {
                val relationType =
                    when (pagerState.v()) {
                        0 -> RelationType.CP
                        1 -> RelationType.BROTHER
                        2 -> RelationType.SISTER
                        else -> error("没有这个Tab")
                    }
                onTryAgain(relationType)
            }
            composer.s(tryAgain)
        }
        composer.O()
        RelationShipContent.invokeRelationCard(
            RelationShipContent,
            null,
            pageState,
            bottomReached as () -> Unit,
            tryAgain as () -> Unit,
            onItemClick,
            composer,
            0,
            1,
        )
        composer.O()
        composer.u()
    }
}
