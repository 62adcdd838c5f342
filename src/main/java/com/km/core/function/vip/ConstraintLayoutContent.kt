/*
 * Composes one constraint layout's content. The content is a full-width column placed by
 * ConstraintBlock, then a card Box that stacks a rounded background under a HorizontalPager, then
 * a thin track whose small indicator slides with the current page. Every node is emitted by hand:
 * startReusableNode, then create or reuse the node, set its measure policy, locals, key hash and
 * modifier, and finally endNode. A single pagerState drives the pager, the scroll-to-selection
 * effect, the auto-advance effect and the indicator offset. At the end, a change in
 * helpersHashCode schedules boxComposable as a SideEffect.
 */
package com.km.core.function.vip

import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.Composer
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import com.km.core.R
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.design.Theme
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * Only the 0x70 bits of the changed field are read. The scope field is a second Composer, used
 * only for the change checks that decide whether ScrollLaunchAction is rebuilt.
 */
class ConstraintLayoutContent(
    private val isContentReady: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val boxComposable: () -> Unit,
    private val state: VipCenterScreen.VipCenterState,
    private val scope: Composer,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // If nothing changed and the composer is skipping, the whole body is skipped. For example,
        // changed = 2 gives 2 and 3 = 2, so it skips; changed = 3 gives 3, so it composes.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing starts only when enabled, and traceEventEnd at the end closes it under the same
            // check.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            isContentReady.value = Unit // 标记内容已组合，触发重新测量
            val measurer = constraintScope.helpersHashCode // 记录组合前的值，结束时比较
            constraintScope.reset()
            composer.startReplaceGroup(485078586) // Start Group
            // The first ref feeds ConstraintBlock and the second is the ref the column is
            // constrained to.
            val constraintReferences = constraintScope.createRefs()
            val createRefFor = constraintReferences.component1()
            val addConstraintsForBox = constraintReferences.component2()
            val modifier = Modifier
            val innerBoxModifier = modifier.fillMaxWidth() // 填满父容器宽度
            composer.startReplaceGroup(846935154)
            val invalid = composer.changed(createRefFor)
            var it = composer.rememberedValue()
            // The ConstraintBlock is rebuilt only when createRefFor changed or the slot is still
            // empty; otherwise the remembered instance is reused.
            if (invalid || it === Composer.Empty) {
                it = ConstraintBlock(createRefFor)
                composer.updateRememberedValue(it)
            }
            val constraintBlock0 = it as ConstraintBlock
            composer.endReplaceGroup() // End Group
            val box = with(constraintScope) { innerBoxModifier.constrainAs(addConstraintsForBox, constraintBlock0) }

            // 内边距修饰符：上下各 15
            val padding = 15f
            val boxPaddingModifier = box.padding(vertical = padding.dp)
            val alignmentIv = Alignment.CenterHorizontally
            val columnMeasurePolicy = columnMeasurePolicy(Arrangement.Top, alignmentIv, composer, 48)
            val compositeKeyHash = composer.compoundKeyHash
            val compositionContext = composer.currentCompositionLocalMap
            val materializedModifier = composer.materialize(boxPaddingModifier)
            val composeNodeCompanion = ComposeUiNode.Companion
            val factory = composeNodeCompanion.Constructor
            // Node emission calls invalidApplier when the current applier is not an Applier.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // This column node stays open until the endNode at 295, and both Box nodes below are
            // emitted inside it. The start and end calls must stay paired in this nesting.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory) // 新节点：调用工厂创建
            } else {
                composer.useNode() // 否则复用旧节点
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(columnMeasurePolicy, composeNodeCompanion.SetMeasurePolicy) // 设置测量策略
            updater.set(compositionContext, composeNodeCompanion.SetResolvedCompositionLocals) // 设置上下文
            val function2 = composeNodeCompanion.SetCompositeKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // value, so an unchanged hash costs no apply call.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, function2) // 写入 compositeKeyHash
            }
            updater.set(materializedModifier, composeNodeCompanion.SetModifier) // 设置修饰符
            val columnScope = ColumnScopeInstance

            // 获取组合作用域内的协程作用域
            var it2 = composer.rememberedValue()
            // The scope is created once and never invalidated. Every recomposition therefore gets
            // the same coroutineScope0, and both effects below launch into it.
            if (it2 === Composer.Empty) {
                val effectsScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                val holder = CompositionScopedCoroutineScopeCanceller(effectsScope)
                composer.updateRememberedValue(holder)
                it2 = holder
            }
            val coroutineScope0 = (it2 as CompositionScopedCoroutineScopeCanceller).coroutineScope

            // 共享的 Pager 状态
            val pagerState = rememberPagerState(0, 0.0f, PagerPageCount.INSTANCE, composer, 384, 3)

            // 选中项有效时启动滚动
            composer.startReplaceGroup(-1957284635)
            // Scrolling starts only for an index greater than 0 and below the item count. With 5
            // items, index 2 launches it, while 0 and 5 do not.
            if (state.selectedIndex != 0 &&
                state.selectedIndex < VipCenterScreen.getPrivilegeItemsOf(VipCenterScreen).size
            ) {
                val currentLevel = state.selectedIndex
                composer.startReplaceGroup(-1957279453) // Start Group
                // The block is rebuilt when scope sees a new coroutine scope or pager state, or
                // when this.changed and 0x70 equals 32. For example, 0x20 gives 32 and rebuilds.
                val invalidKey =
                    scope.changedInstance(coroutineScope0) or scope.changed(pagerState) or ((this.changed and 0x70) == 32)
                var it3 = composer.rememberedValue()
                if (invalidKey || it3 === Composer.Empty) {
                    it3 = ScrollLaunchAction(coroutineScope0, pagerState, state, null)
                    composer.updateRememberedValue(it3)
                }
                val scrollBlock = it3 as ScrollLaunchAction
                composer.endReplaceGroup()
                // The effect is keyed on currentLevel alone, so a new selectedIndex cancels the
                // running scroll and starts another.
                LaunchedEffect(currentLevel, scrollBlock, composer, 0)
            }
            composer.endReplaceGroup()

            // 自动切换
            val isSubscribed = collectIsDraggedAsState(pagerState.interactionSource, composer, 0)
            composer.startReplaceGroup(-1957267770)
            // When isSubscribedFlagSet returns true, this group stays empty, so a running
            // AutoAdvanceLoop leaves composition and is cancelled. When it returns false again, a
            // new loop launches.
            if (!VipCenterScreen.isSubscribedFlagSet(isSubscribed)) {
                composer.startReplaceGroup(-1957265719) // Start Group
                val invalidate = composer.changedInstance(coroutineScope0) or composer.changed(pagerState)
                var it4 = composer.rememberedValue()
                if (invalidate || it4 === Composer.Empty) {
                    it4 = AutoAdvanceLoop(coroutineScope0, pagerState, null)
                    composer.updateRememberedValue(it4)
                }
                val advanceBlock = it4 as AutoAdvanceLoop
                composer.endReplaceGroup()
                // Because the key is Unit, the loop is not restarted by recomposition while the
                // branch stays present.
                LaunchedEffect(Unit, advanceBlock, composer, 6)
            }
            composer.endReplaceGroup()

            // The card Box stacks its children at TopStart. The background Box is emitted first,
            // so the pager draws over it.
            val box1 = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash3 = composer.compoundKeyHash
            val compositionContext4 = composer.currentCompositionLocalMap
            val materializedModifier2 = composer.materialize(modifier)
            val factory3 = composeNodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory3)
            } else {
                composer.useNode()
            }
            val updater3 = Updater<ComposeUiNode>(composer)
            updater3.set(box1, composeNodeCompanion.SetMeasurePolicy)
            updater3.set(compositionContext4, composeNodeCompanion.SetResolvedCompositionLocals)
            val function4 = composeNodeCompanion.SetCompositeKeyHash
            val currentCompositeKeyHash3 = compositeKeyHash3
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash3) {
                composer.updateRememberedValue(currentCompositeKeyHash3)
                composer.apply(currentCompositeKeyHash3, function4)
            }
            updater3.set(materializedModifier2, composeNodeCompanion.SetModifier)
            val cardBoxScope = BoxScopeInstance

            // 卡片背景：高 150，左右内边距 15，上方圆角 16
            val cardSize = modifier.fillMaxWidth().height(150.dp)
            // The background is 150dp tall and inset by the same 15dp used for the column's
            // vertical padding.
            val innerPadding = cardSize.padding(horizontal = padding.dp)
            val cardBackground = colorResource(R.color.color_f5f5f5, composer, 0)
            val cardRadius = 16f
            val roundedCorners = RoundedCornerShape(topStart = cardRadius.dp, topEnd = cardRadius.dp)
            val shaped = innerPadding.background(cardBackground, roundedCorners)
            Box(shaped, composer, 0)
            // The pager has 15dp of horizontal padding, 18dp between pages and
            // IntIdentity.INSTANCE as its key, and VipComposableSingletons.pageContent renders
            // each page.
            HorizontalPager(pagerState, modifier.fillMaxWidth().padding(horizontal = padding.dp), null, null, 0, 18.dp, null, null, false, false, IntIdentity.INSTANCE, null, null, VipComposableSingletons.pageContent, composer, 196656, 3078, 7132)
            // This closes the card Box opened at 222.
            composer.endNode()
            // 下方：进度条
            val estoqueName = modifier.padding(vertical = 10.dp)
            val trackHeight = 3f
            // The track is 120dp wide and 3dp high. RoundedCornerShape(50) rounds each end by 50
            // percent of the height, which makes a pill.
            val sized = estoqueName.size(120.dp, trackHeight.dp)
            val background = sized.background(Color(4293927990L).copy(alpha = 0.1f), RoundedCornerShape(50))
            val inDragMode = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash5 = composer.compoundKeyHash
            val compositionContext5 = composer.currentCompositionLocalMap
            val materializedModifier3 = composer.materialize(background)
            val factory4 = composeNodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory4)
            } else {
                composer.useNode()
            }
            val updater6 = Updater<ComposeUiNode>(composer)
            updater6.set(inDragMode, composeNodeCompanion.SetMeasurePolicy)
            updater6.set(compositionContext5, composeNodeCompanion.SetResolvedCompositionLocals)
            val function7 = composeNodeCompanion.SetCompositeKeyHash
            val currentCompositeKeyHash6 = compositeKeyHash5
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash6) {
                composer.updateRememberedValue(currentCompositeKeyHash6)
                composer.apply(currentCompositeKeyHash6, function7)
            }
            updater6.set(materializedModifier3, composeNodeCompanion.SetModifier)
            // 指示块的横向偏移：当前页 × 5dp，带动画
            val localCtx = composer.consume(LocalDensity)
            // The indicator moves 5dp per page. For example, page 3 gives 15dp, which is 30px at
            // density 2, so the target is IntOffset(30, 0).
            val dpValue = IntOffset(with(localCtx) { ((pagerState.currentPage * 5).toFloat()).dp.roundToPx() }, 0)
            // The returned State animates toward dpValue whenever the current page changes the
            // target.
            val dpKey =
                animateIntOffsetAsState(dpValue, null, "", null, composer, 384, 10)
            composer.startReplaceGroup(-810930832)
            val indicatorWidthLambda = composer.changed(dpKey)
            var stateObj = composer.rememberedValue()
            // OffsetLambda2 is rebuilt only when the animated State object itself changes. The
            // lambda form of offset is evaluated at placement.
            if (indicatorWidthLambda || stateObj === Composer.Empty) {
                stateObj = OffsetLambda2(dpKey)
                composer.updateRememberedValue(stateObj)
            }
            val offsetBlock = stateObj as OffsetLambda2
            composer.endReplaceGroup()
            // The indicator is 5dp by 3dp in the theme's primary color. It sits inside the track
            // Box and is shifted by offsetBlock.
            Box(modifier.offset(offsetBlock).size(5.dp, trackHeight.dp).background(Theme.getColors(composer, 6).primary, RoundedCornerShape(50)), composer, 0)
            // This closes the track Box opened at 263, and the next endNode closes the column
            // opened at 147.
            composer.endNode() // End 进度条 Box
            composer.endNode() // End Column
            // This ends the group started at 116.
            composer.endReplaceGroup() // End Group

            // boxComposable goes to SideEffect only when constraintScope.helpersHashCode differs from the value
            // saved before this content composed.
            if (constraintScope.helpersHashCode != measurer) {
                // SideEffect runs boxComposable after this composition is applied, and only in
                // compositions where the helpers hash changed.
                SideEffect(boxComposable, composer, 6)
            }

            // This ends the trace section started at 111, under the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
