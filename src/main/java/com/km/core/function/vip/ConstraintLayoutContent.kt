package com.km.core.function.vip

import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import a2.j_2
import androidx.compose.runtime.Composer
import a2.p0_2
import a2.p_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.f1_2
import com.km.core.R
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.ui.Alignment
import t2.a2_2
import androidx.compose.ui.graphics.Color
import app.design.Theme

/**
 * This is the constraint layout body: a padded column holding a card with a pager over it and an
 * animated page indicator.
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
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // allows skipping.
        if ((changed and 3) == 2 && composer.j()) {
            composer.K()
        } else {
            // Tracing starts only when enabled, and p_2.R at the end closes it under the same
            // check.
            if (p_2.J()) {
                p_2.S(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            isContentReady.value = Unit // 标记内容已组合，触发重新测量
            val measurer = constraintScope.c() // 记录组合前的值，结束时比较
            constraintScope.d()
            composer.U(485078586) // Start Group
            val constraintReferences = constraintScope.g()
            val createRefFor = constraintReferences.a()
            val addConstraintsForBox = constraintReferences.b()
            val modifier = d_2.a_5
            val innerBoxModifier = q_2.h(modifier, 0.0f, 1, null) // 填满父容器宽度
            composer.U(846935154)
            // The ConstraintBlock is remembered and rebuilt only on first composition or when
            // createRefFor changes.
            val invalid = composer.T(createRefFor)
            var it = composer.B()
            if (invalid || it === Composer.a.a()) {
                it = ConstraintBlock(createRefFor)
                composer.s(it)
            }
            val constraintBlock0 = it as ConstraintBlock
            composer.O() // End Group
            val box = constraintScope.e(innerBoxModifier, addConstraintsForBox, constraintBlock0)

            // 内边距修饰符：上下各 15
            val padding = 15f
            val boxPaddingModifier = o_2.j(box, 0.0f, Dp.k(padding), 1, null)

            val alignment = Alignment.a
            val alignmentIv = alignment.g()
            val columnMeasurePolicy = h1.g_2.a(h1.b_2.a.h(), alignmentIv, composer, 48)
            val compositeKeyHash = j_2.a(composer, 0)
            val compositionContext = composer.q()
            val materializedModifier = androidx.compose.ui.c_2.e(composer, boxPaddingModifier)
            val composeNodeCompanion = k3.g_2.q0
            val factory = composeNodeCompanion.a()
            // Node emission calls j_2.c when the current applier is not an a2.f_2.
            if (composer.k() !is a2.f_2<*>) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(factory) // 新节点：调用工厂创建
            } else {
                composer.r() // 否则复用旧节点
            }
            val updater = Updater.a(composer)
            Updater.c(updater, columnMeasurePolicy, composeNodeCompanion.c()) // 设置测量策略
            Updater.c(updater, compositionContext, composeNodeCompanion.e()) // 设置上下文
            val function2 = composeNodeCompanion.b()
            // The key hash is written on a new node or when it differs from the stored one, and is
            // skipped otherwise.
            if (updater.f() || updater.B() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.o(compositeKeyHash, function2) // 写入 compositeKeyHash
            }
            Updater.c(updater, materializedModifier, composeNodeCompanion.d()) // 设置修饰符
            val columnScope = h1.j_2.a

            // 获取组合作用域内的协程作用域
            var it2 = composer.B()
            val empty = Composer.a
            if (it2 === empty.a()) {
                val effectsScope = p0_2.k(EmptyCoroutineContext, composer)
                val holder = CompositionScopedCoroutineScopeCanceller(effectsScope)
                composer.s(holder)
                it2 = holder
            }
            val coroutineScope0 = (it2 as CompositionScopedCoroutineScopeCanceller).a()

            // 共享的 Pager 状态
            val pagerState = l1.d0_2.k(
                0,
                0.0f,
                PagerPageCount.INSTANCE,
                composer,
                384,
                3
            )

            // 选中项有效时启动滚动
            composer.U(-1957284635)
            // An index of 0 or one at or beyond the privilege item count launches no scroll.
            if (state.selectedIndex != 0 &&
                state.selectedIndex < VipCenterScreen.getPrivilegeItemsOf(VipCenterScreen).size
            ) {
                val currentLevel = state.selectedIndex
                composer.U(-1957279453) // Start Group
                // The scroll action is rebuilt when the coroutine scope or pager state changes, or
                // when bits 0x70 of the constructor's changed equal 32.
                val invalidKey =
                    scope.D(coroutineScope0) or scope.T(pagerState) or ((this.changed and 0x70) == 32)
                var it3 = composer.B()
                if (invalidKey || it3 === empty.a()) {
                    it3 = ScrollLaunchAction(coroutineScope0, pagerState, state, null)
                    composer.s(it3)
                }
                val scrollBlock = it3 as ScrollLaunchAction
                composer.O()
                // The effect is keyed on currentLevel, so a new selectedIndex restarts the scroll.
                p0_2.g(currentLevel, scrollBlock, composer, 0)
            }
            composer.O()

            // 自动切换
            val isSubscribed = g1.b_2.a(pagerState.A(), composer, 0)
            composer.U(-1957267770)
            if (!VipCenterScreen.isSubscribedFlagSet(isSubscribed)) {
                composer.U(-1957265719) // Start Group
                val invalidate = composer.D(coroutineScope0) or composer.T(pagerState)
                var it4 = composer.B()
                if (invalidate || it4 === empty.a()) {
                    it4 = AutoAdvanceLoop(coroutineScope0, pagerState, null)
                    composer.s(it4)
                }
                val advanceBlock = it4 as AutoAdvanceLoop
                composer.O()
                // This effect is keyed on Unit, so it starts once and runs until this branch
                // leaves composition.
                p0_2.g(Unit, advanceBlock, composer, 6)
            }
            composer.O()

            val box1 = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val compositeKeyHash3 = j_2.a(composer, 0)
            val compositionContext4 = composer.q()
            val materializedModifier2 = androidx.compose.ui.c_2.e(composer, modifier)
            val factory3 = composeNodeCompanion.a()
            if (composer.k() !is a2.f_2<*>) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(factory3)
            } else {
                composer.r()
            }
            val updater3 = Updater.a(composer)
            Updater.c(updater3, box1, composeNodeCompanion.c())
            Updater.c(updater3, compositionContext4, composeNodeCompanion.e())
            val function4 = composeNodeCompanion.b()
            val currentCompositeKeyHash3 = compositeKeyHash3
            if (updater3.f() || updater3.B() != currentCompositeKeyHash3) {
                updater3.s(currentCompositeKeyHash3)
                updater3.o(currentCompositeKeyHash3, function4)
            }
            Updater.c(updater3, materializedModifier2, composeNodeCompanion.d())
            val cardBoxScope = androidx.compose.foundation.layout.f_2.a

            // 卡片背景：高 150，左右内边距 15，上方圆角 16
            val cardSize = q_2.i(
                q_2.h(
                    modifier, 0.0f, 1, null
                ), Dp.k(150f)
            )
            // The padding is 15 on the left and right and 0 vertically, matching the pager below.
            val innerPadding = o_2.j(cardSize, Dp.k(padding), 0.0f, 2, null)
            val cardBackground = n3.b_2.a(R.color.color_f5f5f5, composer, 0)
            val cardRadius = 16f
            // Only the top two corners are rounded, at 16, and the bottom corners stay square.
            val roundedCorners = n1.g_2.e(
                Dp.k(cardRadius),
                Dp.k(cardRadius),
                0.0f,
                0.0f,
                12,
                null
            )
            val shaped = androidx.compose.foundation.b_2.c(innerPadding, cardBackground, roundedCorners)
            androidx.compose.foundation.layout.d_2.a(
                shaped, composer, 0
            )
            // The pager is emitted after the background in the same Box, so it draws on top of it.
            // It uses the same full width and 15 horizontal padding as the card.
            l1.m_2.a(
                pagerState,
                o_2.j(
                    q_2.h(
                        modifier, 0.0f, 1, null
                    ), Dp.k(padding), 0.0f, 2, null
                ),
                null, null, 0, Dp.k(18f),
                null, null, false, false,
                IntIdentity.INSTANCE,
                null, null,
                VipComposableSingletons.pageContent,
                composer, 196656, 3078, 7132
            )
            // This closes the card Box.
            composer.u()
            // 下方：进度条
            val estoqueName = o_2.j(modifier, 0.0f, Dp.k(10f), 1, null)
            val trackHeight = 3f
            // The track is 120 × 3, and the indicator below uses the same 3 height.
            val sized = q_2.u(
                estoqueName, Dp.k(120f), Dp.k(trackHeight)
            )
            val background = androidx.compose.foundation.b_2.c(
                sized,
                Color.o(a2_2.d(4293927990L), 0.1f, 0.0f, 0.0f, 0.0f, 14, null),
                n1.g_2.a(50)
            )
            val inDragMode = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val compositeKeyHash5 = j_2.a(composer, 0)
            val compositionContext5 = composer.q()
            val materializedModifier3 = androidx.compose.ui.c_2.e(composer, background)
            val factory4 = composeNodeCompanion.a()
            if (composer.k() !is a2.f_2<*>) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(factory4)
            } else {
                composer.r()
            }
            val updater6 = Updater.a(composer)
            Updater.c(updater6, inDragMode, composeNodeCompanion.c())
            Updater.c(updater6, compositionContext5, composeNodeCompanion.e())
            val function7 = composeNodeCompanion.b()
            val currentCompositeKeyHash6 = compositeKeyHash5
            if (updater6.f() || updater6.B() != currentCompositeKeyHash6) {
                updater6.s(currentCompositeKeyHash6)
                updater6.o(currentCompositeKeyHash6, function7)
            }
            Updater.c(updater6, materializedModifier3, composeNodeCompanion.d())
            // 指示块的横向偏移：当前页 × 5dp，带动画
            val localCtx = composer.b(f1_2.d())
            // The offset is the current page times 5 dp, converted to pixels. For example, page 3
            // gives 15 dp, so the 5-wide indicator sits three widths along the 120 track.
            val dpValue = d4.o_2.a(localCtx.B0(Dp.k((pagerState.v() * 5).toFloat())), 0)
            // The offset is animated toward the target, so page changes slide instead of jumping.
            val dpKey =
                b1.c_2.f(dpValue, null, "", null, composer, 384, 10)
            composer.U(-810930832)
            // The offset lambda is remembered per animated value and rebuilt only when dpKey
            // changes.
            val indicatorWidthLambda = composer.T(dpKey)
            var stateObj = composer.B()
            if (indicatorWidthLambda || stateObj === empty.a()) {
                stateObj = OffsetLambda2(dpKey)
                composer.s(stateObj)
            }
            val offsetBlock = stateObj as OffsetLambda2
            composer.O()
            androidx.compose.foundation.layout.d_2.a(
                androidx.compose.foundation.b_2.c(
                    q_2.u(
                        androidx.compose.foundation.layout.l_2.a(modifier, offsetBlock),
                        Dp.k(5f),
                        Dp.k(trackHeight)
                    ),
                    Theme.getColors(composer, 6).primary,
                    n1.g_2.a(50)
                ),
                composer,
                0
            )
            composer.u() // End 进度条 Box
            composer.u() // End Column
            composer.O() // End Group

            // boxComposable goes to p0_2.i only when constraintScope.c() differs from the value
            // saved before this content composed.
            if (constraintScope.c() != measurer) {
                p0_2.i(boxComposable, composer, 6)
            }

            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
