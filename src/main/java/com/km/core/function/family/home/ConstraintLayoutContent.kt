package com.km.core.function.family.home

import androidx.compose.runtime.ProvidedValue
import a2.j_2
import androidx.compose.runtime.Composer
import a2.p_2
import androidx.compose.runtime.MutableState
import a2.x_2
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import androidx.compose.ui.unit.Dp
import d4.w_2
import app.design.a_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import h1.p0_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import w1.d0_2
import androidx.compose.ui.text.font.FontWeight

/**
 * 布局内容：一行两段文本，以及可选的第三段带背景的内容。
 */
class ConstraintLayoutContent(
    private val trackerState: MutableState<Unit>,
    private val layoutScope: ConstraintLayoutScope,
    private val onScopeChanged: () -> Unit,
    private val thirdContent: ((Composer, Int) -> Unit)?,
    private val firstContent: (Composer, Int) -> Unit,
    private val secondContent: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped only when the low two bits of changed are 2 and composer.j() holds.
        if ((changed and 3) == 2 && composer.j()) {
            composer.K()
        } else {
            // p_2.S here and p_2.R at the end are both guarded by p_2.J(), so they stay paired.
            if (p_2.J()) {
                p_2.S(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            trackerState.value = Unit
            // 重置前记下哈希，结束时比较以判断是否需要回调
            val previousHash = layoutScope.c()
            // d() runs after the hash is read, so previousHash reflects the state before this
            // reset.
            layoutScope.d()
            // Each composer.U(...) is matched by a later composer.O(). This one is closed by the
            // final O(), so keep the counts balanced.
            composer.U(-1751240900)
            val refs = layoutScope.g()
            val firstRef = refs.a()
            val secondRef = refs.b()
            val alignments = Alignment.a
            val verticalAlignment = alignments.i()
            val modifier = d_2.a_5
            // The row is tied to firstRef, but NoOpConstrainAction gives it no extra constraints.
            val rowModifier = layoutScope.e(q_2.d(modifier, 0.0f, 1, null), firstRef, NoOpConstrainAction)
            val rowPolicy = p0_2.b(h1.b_2.a.g(), verticalAlignment, composer, 48)
            val rowHash = j_2.a(composer, 0)
            val rowLocals = composer.q()
            val rowMaterialized = androidx.compose.ui.c_2.e(composer, rowModifier)
            val node = ComposeUiNode.q0
            val rowFactory = node.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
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
            val setRowHash = node.b()
            // The hash is written when f() is true or the stored value differs from rowHash. An
            // unchanged hash is left alone.
            if (rowUpdater.f() || rowUpdater.B() != rowHash) {
                rowUpdater.s(rowHash)
                rowUpdater.o(rowHash, setRowHash)
            }
            Updater.c(rowUpdater, rowMaterialized, node.d())

            // 第一段文本
            val theme = a_2.a
            val firstStyle = d0_2.c().d(
                TextStyle(
                    theme.a(composer, 6).c(), w_2.d(19), FontWeight.c.f(), null, null, null, null, 0L, null,
                    null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null
                )
            )
            val firstLambda = i2.c_2.e(1683322375, true, FirstContentWrapper(firstContent), composer, 54)
            val providedFlags = ProvidedValue.i
            x_2.a(firstStyle, firstLambda, composer, providedFlags or 0x30)
            h1.t0_2.a(q_2.x(modifier, Dp.k(4f)), composer, 6)

            // 第二段文本，颜色透明度 0.6
            x_2.a(
                d0_2.c().d(
                    TextStyle(
                        Color.o(theme.a(composer, 6).c(), 0.6f, 0.0f, 0.0f, 0.0f, 14, null), w_2.d(13), null, null,
                        null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
                        0, 0, null, 16777212, null
                    )
                ),
                i2.c_2.e(-719924880, true, SecondContentWrapper(secondContent), composer, 54),
                composer,
                providedFlags or 0x30
            )
            // Matches composer.H() above. The third content comes after this, so it is a sibling
            // of the row, not a child.
            composer.u()
            // Closed by the second-to-last O(), and it wraps the whole optional block.
            composer.U(1051919782)
            // 可选的第三段内容，带圆角背景
            if (thirdContent != null) {
                val background = theme.a(composer, 6).b()
                val cornerSize = 8f
                val wideCorner1 = Dp.k(cornerSize)
                val wideCorner2 = Dp.k(cornerSize)
                // Three corners use 8 and one uses 2. The argument position in n1.g_2.d decides
                // which corner is narrow.
                val narrowCorner = Dp.k(2f)
                val boxBackground = androidx.compose.foundation.b_2.c(
                    modifier, background, n1.g_2.d(wideCorner1, wideCorner2, Dp.k(cornerSize), narrowCorner)
                )
                composer.U(1051931608)
                // A new AnchorToBarrierConstraint is built only when firstRef changed or the
                // stored value equals Composer.a.a(). Otherwise the stored instance is reused.
                val refChanged = composer.T(firstRef)
                var remembered = composer.B()
                if (refChanged || remembered == Composer.a.a()) {
                    remembered = AnchorToBarrierConstraint(firstRef)
                    composer.s(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val constrainAction = remembered as (ConstrainScope) -> Unit
                composer.O()
                val boxModifier = o_2.l(
                    layoutScope.e(boxBackground, secondRef, constrainAction),
                    Dp.k(3f), 0.0f, Dp.k(5f), 0.0f, 10, null
                )
                val boxPolicy = androidx.compose.foundation.layout.d_2.h(alignments.o(), false)
                val boxHash = j_2.a(composer, 0)
                val boxLocals = composer.q()
                val boxMaterialized = androidx.compose.ui.c_2.e(composer, boxModifier)
                val boxFactory = node.a()
                if (composer.k() !is a2.f_2) {
                    j_2.c()
                }
                composer.H()
                if (composer.f()) {
                    composer.J(boxFactory)
                } else {
                    composer.r()
                }
                val boxUpdater = Updater.a(composer)
                Updater.c(boxUpdater, boxPolicy, node.c())
                Updater.c(boxUpdater, boxLocals, node.e())
                val setBoxHash = node.b()
                if (boxUpdater.f() || boxUpdater.B() != boxHash) {
                    boxUpdater.s(boxHash)
                    boxUpdater.o(boxHash, setBoxHash)
                }
                Updater.c(boxUpdater, boxMaterialized, node.d())
                val textStyleLocal = d0_2.c()
                val fontSize = w_2.d(13)
                // Unlike the first two texts, this color comes from Color.b and not from the theme.
                val textColor = Color.b.i()
                x_2.a(
                    textStyleLocal.d(
                        TextStyle(
                            textColor, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null
                        )
                    ),
                    i2.c_2.e(-1988546390, true, ThirdContentWrapper(thirdContent), composer, 54),
                    composer,
                    0x30 or providedFlags
                )
                composer.u()
            }
            composer.O()
            composer.O()
            // onScopeChanged is handed on only when the layoutScope hash differs from the one read
            // before d().
            if (layoutScope.c() != previousHash) {
                a2.p0_2.i(onScopeChanged, composer, 6)
            }
            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
