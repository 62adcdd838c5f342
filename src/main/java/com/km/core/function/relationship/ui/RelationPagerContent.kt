/*
 * Builds one page of the relationship pager as a full-size column. The column's first child is a
 * box that shows content for the currently selected tab. Below the box comes either the CP info
 * block or a relation card for the page index. Tab 0 draws the CP page with a remembered click
 * handler, and tabs 1 and 2 draw horizontal lists of brother or sister items. Each conditional
 * branch sits in its own replace group, so remembered slots stay aligned. The incoming callbacks
 * are wrapped in remembered lambdas that map a page index to a RelationType before they reach the
 * card.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.Applier
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import android.content.Context
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.CPInfo
import com.km.core.model.RelationType
import com.km.core.model.RelationUserItemBean
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import app.report.SensorsTracker
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.PagerScope
import app.navigation.openUserPage
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

/**
 * Renders one pager page. The tab box switches on pagerState.currentPage, but the relation card picks its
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
        // Plain Modifier is the base for every child modifier below. Each chain starts from it, so
        // no child inherits the column's fillMaxSize.
        val modifier = Modifier
        val columnModifier = modifier.fillMaxSize()
        val verticalArrangement = Arrangement.Top
        // Column filling the page
        val columnPolicy = columnMeasurePolicy(verticalArrangement, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materialize(columnModifier)
        val uiNode = ComposeUiNode.Companion
        val columnFactory = uiNode.Constructor
        if (composer.applier !is Applier) {
            invalidApplier()
        }
        // A node is created only while inserting, on the first composition at this position, and
        // is reused on every recomposition after that. This start must be matched by one of the
        // column's endNode calls further down.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(columnFactory)
        } else {
            composer.useNode()
        }
        // Updater.set runs its setter only when inserting or when the value differs from the last
        // one stored, so an unchanged policy, locals or modifier costs nothing on recomposition.
        val columnUpdater = Updater<ComposeUiNode>(composer)
        columnUpdater.set(columnPolicy, uiNode.SetMeasurePolicy)
        columnUpdater.set(columnLocals, uiNode.SetResolvedCompositionLocals)
        val setColumnHash = uiNode.SetCompositeKeyHash
        // The hash is kept in a remembered slot and pushed to the node through composer.apply only
        // when it is new or has changed, the same rule Updater.set applies to the other
        // properties.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash)
            composer.apply(columnHash, setColumnHash)
        }
        columnUpdater.set(columnMaterialized, uiNode.SetModifier)

        // Box holding the content of the current tab
        val boxModifier = modifier.fillMaxWidth()
        // The box aligns to TopStart and does not propagate minimum constraints. It is full width
        // but only as tall as the current tab's content, so an empty tab leaves it at zero height.
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = composer.materialize(boxModifier)
        val boxFactory = uiNode.Constructor
        if (composer.applier !is Applier) {
            invalidApplier()
        }
        // Same create-or-reuse step as the column. This node is closed by the endNode right after
        // the when block.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(boxFactory)
        } else {
            composer.useNode()
        }
        val boxUpdater = Updater<ComposeUiNode>(composer)
        boxUpdater.set(boxPolicy, uiNode.SetMeasurePolicy)
        boxUpdater.set(boxLocals, uiNode.SetResolvedCompositionLocals)
        val setBoxHash = uiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            composer.updateRememberedValue(boxHash)
            composer.apply(boxHash, setBoxHash)
        }
        boxUpdater.set(boxMaterialized, uiNode.SetModifier)

        // Each branch opens a replace group with its own key, so switching tabs drops the previous
        // branch's remembered values. Returning to tab 1 or 2 therefore recreates its list state
        // at index 0 and its size state.
        when (pagerState.currentPage) {
            0 -> {
                composer.startReplaceGroup(621396839)
                val cpModifier = modifier.padding(15.dp)
                // cpInfo may be null and is passed to CpPageContent unchanged.
                val cpInfo: CPInfo? = cpState.relationData().cpInfo()
                composer.startReplaceGroup(-257040707)
                // Both checks are joined with or rather than ||, so each changed call runs on
                // every pass and consumes its slot. Short-circuiting would shift the remembered
                // slots that follow.
                val changedClick = composer.changedInstance(context) or composer.changed(onNoUserClick)
                var rememberValue = composer.rememberedValue()
                if (changedClick || rememberValue == Composer.Empty) {
                    // A null bean calls onNoUserClick. A bean with a user records an open_relation
                    // event carrying toUid and then opens that user's page. A bean whose user is
                    // null does nothing.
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
                    // Later passes reuse this handler until context or onNoUserClick changes.
                    composer.updateRememberedValue(rememberValue)
                }
                composer.endReplaceGroup()
                CpPageContent.content(
                    cpModifier,
                    cpInfo,
                    rememberValue as Function1<RelationUserItemBean?, Unit>,
                    composer,
                    3078,
                    0,
                )
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(622479979)
                // With no brother items the box stays empty, and no list state, size state or
                // scroll effect is created for this tab.
                if (brotherState.relationData().brotherPage().items().isNotEmpty()) {
                    composer.startReplaceGroup(-257011974)
                    // The size state is created on first entry to this branch and reused
                    // afterwards. It is handed to the item content as a State, so items can read
                    // the current count without the list block being rebuilt.
                    var sizeState = composer.rememberedValue()
                    if (sizeState == Composer.Empty) {
                        sizeState = derivedStateOf { brotherState.relationData().brotherPage().items().size }
                        composer.updateRememberedValue(sizeState)
                    }
                    val lazyListSize = sizeState as State<Int>
                    composer.endReplaceGroup()
                    // The list state starts at the first item with zero offset.
                    val listState = rememberLazyListState(0, 0, composer, 0, 3)
                    composer.startReplaceGroup(-257000744)
                    // The effect enters composition only while the page reports a refresh. Because
                    // its key is Unit, it starts once on entry and is not restarted by later
                    // recompositions, even if a new block is remembered for a different listState.
                    // It is cancelled when isRefresh turns false and the branch leaves.
                    if (brotherState.relationData().brotherPage().isRefresh()) {
                        composer.startReplaceGroup(-256997031)
                        val changedListState = composer.changed(listState)
                        var scrollEffect = composer.rememberedValue()
                        if (changedListState || scrollEffect == Composer.Empty) {
                            scrollEffect = BrotherListScrollToTop(listState, null)
                            composer.updateRememberedValue(scrollEffect)
                        }
                        composer.endReplaceGroup()
                        LaunchedEffect(Unit, scrollEffect as Function2<Any?, Any?, Any?>, composer, 6)
                    }
                    composer.endReplaceGroup()
                    val paddingValues = PaddingValues(15.dp)
                    val spacedBy = Arrangement.spacedBy(6.dp)
                    composer.startReplaceGroup(-256981094)
                    // All three checks run without short-circuit. The content lambda is rebuilt
                    // only when brotherState, onRelationShipEndReach or context differ.
                    val changedContent =
                        composer.changed(brotherState) or
                            composer.changed(onRelationShipEndReach) or
                            composer.changedInstance(context)
                    var listContent = composer.rememberedValue()
                    if (changedContent || listContent == Composer.Empty) {
                        // The item list is read when LazyRow runs this block, not when the block
                        // is remembered, so a longer list appears without a rebuild. Items have no
                        // key, so identity is by index: five items are indices 0 to 4, and
                        // inserting one at the front shifts every index.
                        listContent = { lazyRow: LazyListScope ->
                            val itemList = brotherState.relationData().brotherPage().items()
                            lazyRow.items(
                                itemList.size,
                                null,
                                BrotherListContentType(itemList),
                                composableLambdaInstance(-1091073711, true, BrotherListItem(itemList, onRelationShipEndReach, context, lazyListSize)) as Function4<Any?, Int, Composer, Int, Unit>,
                            )
                        }
                        composer.updateRememberedValue(listContent)
                    }
                    composer.endReplaceGroup()
                    // Items sit 15dp from every edge of the row and 6dp apart.
                    LazyRow(null, listState, paddingValues, false, spacedBy, null, null, false, listContent as Function1<LazyListScope, Unit>, composer, 24960, 233)
                }
                composer.endReplaceGroup()
            }
            // Same structure as tab 1, but it reads sisterState and sisterPage. Its group keys are
            // separate, so the two tabs never share remembered slots.
            2 -> {
                composer.startReplaceGroup(625004371)
                if (sisterState.relationData().sisterPage().items().isNotEmpty()) {
                    composer.startReplaceGroup(-256930599)
                    var sizeState = composer.rememberedValue()
                    if (sizeState == Composer.Empty) {
                        sizeState = derivedStateOf { sisterState.relationData().sisterPage().items().size }
                        composer.updateRememberedValue(sizeState)
                    }
                    val lazyListSize = sizeState as State<Int>
                    composer.endReplaceGroup()
                    val listState = rememberLazyListState(0, 0, composer, 0, 3)
                    composer.startReplaceGroup(-256919402)
                    if (sisterState.relationData().sisterPage().isRefresh()) {
                        composer.startReplaceGroup(-256915751)
                        val changedListState = composer.changed(listState)
                        var scrollEffect = composer.rememberedValue()
                        if (changedListState || scrollEffect == Composer.Empty) {
                            scrollEffect = SisterListScrollToTop(listState, null)
                            composer.updateRememberedValue(scrollEffect)
                        }
                        composer.endReplaceGroup()
                        LaunchedEffect(Unit, scrollEffect as Function2<Any?, Any?, Any?>, composer, 6)
                    }
                    composer.endReplaceGroup()
                    val paddingValues2 = PaddingValues(15.dp)
                    val spacedBy2 = Arrangement.spacedBy(6.dp)
                    composer.startReplaceGroup(-256899817)
                    val changedContent =
                        composer.changed(sisterState) or
                            composer.changed(onRelationShipEndReach) or
                            composer.changedInstance(context)
                    var listContent = composer.rememberedValue()
                    if (changedContent || listContent == Composer.Empty) {
                        listContent = { lazyRow: LazyListScope ->
                            val itemList = sisterState.relationData().sisterPage().items()
                            lazyRow.items(
                                itemList.size,
                                null,
                                SisterListContentType(itemList),
                                composableLambdaInstance(-1091073711, true, SisterListItem(itemList, onRelationShipEndReach, context, lazyListSize)) as Function4<Any?, Int, Composer, Int, Unit>,
                            )
                        }
                        composer.updateRememberedValue(listContent)
                    }
                    composer.endReplaceGroup()
                    LazyRow(null, listState, paddingValues2, false, spacedBy2, null, null, false, listContent as Function1<LazyListScope, Unit>, composer, 24960, 233)
                }
                composer.endReplaceGroup()
            }
            else -> {
                // Any other current page still opens and closes a group, which leaves the box
                // empty.
                composer.startReplaceGroup(627434585)
                composer.endReplaceGroup()
            }
        }
        // Closes the box node. The column stays open until one of the two endNode calls below.
        composer.endNode()
        // This check reads currentPage, not page. When tab 0 is current and cpInfo.info is
        // present, only the CP info block follows the box and the relation card is skipped. When
        // info is null, control falls through to the card.
        if (pagerState.currentPage == 0) {
            val cpInfo: CPInfo? = cpState.relationData().cpInfo()
            if (cpInfo?.info != null) {
                composer.startReplaceGroup(-729281297)
                RelationShipContent.showCpInfo(null, cpState, composer, 0, 1)
                composer.endReplaceGroup()
                // Closes the column before the early return, because the final endNode below is
                // not reached on this path.
                composer.endNode()
                return
            }
        }
        composer.startReplaceGroup(-729160180)
        // Any page outside 0 to 2 makes error() throw IllegalStateException, so this pager
        // supports only three pages.
        val pageState =
            when (page) {
                0 -> cpState
                1 -> brotherState
                2 -> sisterState
                else -> error("没有这个Tab")
            }
        // The change check below covers both onBottomReached and page, because the lambda captures
        // page.
        composer.startReplaceGroup(-1963173005)
        // Bits 0x70 of changed describe page. For example, 0x20 gives true without calling
        // composer.changed(page), 0x10 and 0x30 give false, and 0x00 leaves the answer to
        // composer.changed(page).
        val changedBottom =
            composer.changed(onBottomReached) or
                (((changed and 0x70) xor 0x30) > 32 && composer.changed(page) || (changed and 0x30) == 32)
        // The callback maps the captured page on each call, so page 1 sends RelationType.BROTHER.
        // It is rebuilt when onBottomReached or page changes.
        var bottomReached = composer.rememberedValue()
        if (changedBottom || bottomReached == Composer.Empty) {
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
            composer.updateRememberedValue(bottomReached)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1963156862)
        // This reads pagerState.currentPage when the user taps, not page, so the retry goes to whichever
        // tab is current at that moment. The lambda is rebuilt only when pagerState itself
        // changes.
        val changedTryAgain = composer.changed(onTryAgain) or composer.changed(pagerState)
        var tryAgain = composer.rememberedValue()
        if (changedTryAgain || tryAgain == Composer.Empty) {
            tryAgain = {
                val relationType =
                    when (pagerState.currentPage) {
                        0 -> RelationType.CP
                        1 -> RelationType.BROTHER
                        2 -> RelationType.SISTER
                        else -> error("没有这个Tab")
                    }
                onTryAgain(relationType)
            }
            composer.updateRememberedValue(tryAgain)
        }
        composer.endReplaceGroup()
        // The card receives the state chosen by page, both remembered lambdas, and onItemClick
        // unchanged.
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
        // Ends the group opened before pageState. On this path that group must close before the
        // column does.
        composer.endReplaceGroup()
        // Closes the column on the normal path, matching its startReusableNode.
        composer.endNode()
    }
}
