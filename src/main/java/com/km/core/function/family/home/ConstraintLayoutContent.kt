/*
 * Emits the content of a ConstraintLayout. It builds a row that holds firstContent and
 * secondContent with theme-colored text styles and a 4 dp spacer between them. When thirdContent
 * is non-null, it then builds a box with a rounded background and white text, tied to the row
 * through its ref. Each non-skipped pass assigns trackerState, resets layoutScope and creates two
 * refs: the row takes firstRef with NoOpConstrainAction, and the box takes secondRef with
 * AnchorToBarrierConstraint(firstRef). Nodes are built through the Composer's create-or-reuse node
 * steps. onScopeChanged is scheduled only when layoutScope's helper hash changes during the pass.
 */
package com.km.core.function.family.home

import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.design.Theme
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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
    /**
     * Every group and node started below must be closed before this returns, because all of them
     * go into the composer passed in.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped only when the low two bits of changed are 2 and composer.skipping holds.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // traceEventStart here and traceEventEnd at the end are both guarded by isTraceInProgress(), so they stay paired.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // Assigned on each non-skipped pass, before layoutScope is reset.
            trackerState.value = Unit
            // 重置前记下哈希，结束时比较以判断是否需要回调
            val previousHash = layoutScope.helpersHashCode
            // reset() comes before createRefs(), so each pass creates its two refs from a cleared
            // scope.
            layoutScope.reset()
            // Each composer.startReplaceGroup(...) is matched by a later composer.endReplaceGroup(). This one is closed by the
            // final endReplaceGroup(), so keep the counts balanced.
            composer.startReplaceGroup(-1751240900)
            // The returned holder is taken apart by position: component1 goes to the row and
            // component2 to the optional box.
            val refs = layoutScope.createRefs()
            val firstRef = refs.component1()
            val secondRef = refs.component2()
            val verticalAlignment = Alignment.CenterVertically
            val modifier = Modifier
            // The row fills the height and is registered as firstRef through NoOpConstrainAction,
            // so it gets no links of its own and only serves as the anchor the box links to.
            val rowModifier = with(layoutScope) { modifier.fillMaxHeight().constrainAs(firstRef, NoOpConstrainAction) }
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materialize(rowModifier)
            val node = ComposeUiNode.Companion
            val rowFactory = node.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // On first composition (inserting) a new node is created from Constructor. On
            // recomposition the node already at this position is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            // The updater writes the measure policy, the composition locals, the key hash and the
            // modifier onto the current node.
            val rowUpdater = Updater<ComposeUiNode>(composer)
            rowUpdater.set(rowPolicy, node.SetMeasurePolicy)
            rowUpdater.set(rowLocals, node.SetResolvedCompositionLocals)
            val setRowHash = node.SetCompositeKeyHash
            // The key hash is applied only when inserting or when the stored hash differs. For
            // example, a stored 7 and a new 9 calls apply, while 9 and 9 skips it.
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash)
                composer.apply(rowHash, setRowHash)
            }
            // The modifier is set last, after the policy, locals and hash are on the node.
            rowUpdater.set(rowMaterialized, node.SetModifier)

            // 第一段文本
            val theme = Theme
            // First text style: theme color c() at 19 sp with medium weight.
            val firstStyle = LocalTextStyle.provides(
                TextStyle(
                    theme.getColors(composer, 6).c(), 19.sp, FontWeight.Medium, null, null, null, null, 0L, null,
                    null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null
                )
            )
            // firstContent runs through FirstContentWrapper, which skips it when the composer
            // allows skipping.
            val firstLambda = rememberComposableLambda(1683322375, true, FirstContentWrapper(firstContent), composer, 54)
            val providedFlags = ProvidedValue.`$stable`
            // The style is only in effect inside firstLambda, so the spacer and the second text do
            // not inherit it.
            CompositionLocalProvider(firstStyle, firstLambda, composer, providedFlags or 0x30)
            // Fixed 4 dp gap between the first and second texts inside the row.
            Spacer(modifier.width(4.dp), composer, 6)

            // 第二段文本，颜色透明度 0.6
            CompositionLocalProvider(LocalTextStyle.provides(
                    TextStyle(
                        theme.getColors(composer, 6).c().copy(alpha = 0.6f), 13.sp, null, null,
                        null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null,
                        0, 0, null, 16777212, null
                    )
                ), rememberComposableLambda(-719924880, true, SecondContentWrapper(secondContent), composer, 54), composer, providedFlags or 0x30)
            // Matches composer.startReusableNode() above. The third content comes after this, so it is a sibling
            // of the row, not a child.
            composer.endNode()
            // Closed by the second-to-last endReplaceGroup(), and it wraps the whole optional block.
            composer.startReplaceGroup(1051919782)
            // 可选的第三段内容，带圆角背景
            if (thirdContent != null) {
                // The box background uses theme color b(), not the c() used by the row texts.
                val background = theme.getColors(composer, 6).b()
                val cornerSize = 8f
                val wideCorner1 = cornerSize.dp
                val wideCorner2 = cornerSize.dp
                // Three corners use 8 and one uses 2. The argument position in RoundedCornerShape decides
                // which corner is narrow.
                val narrowCorner = 2.dp
                // RoundedCornerShape takes topStart, topEnd, bottomEnd and bottomStart in that
                // order, so the 2 dp corner here is bottomStart.
                val boxBackground = modifier.background(background, RoundedCornerShape(wideCorner1, wideCorner2, cornerSize.dp, narrowCorner))
                // This group holds only the remembered constrain action, keeping its slots apart
                // from the box node's slots.
                composer.startReplaceGroup(1051931608)
                // A new AnchorToBarrierConstraint is built only when firstRef changed or the
                // stored value equals Composer.Empty. Otherwise the stored instance is reused.
                val refChanged = composer.changed(firstRef)
                var remembered = composer.rememberedValue()
                if (refChanged || remembered == Composer.Empty) {
                    remembered = AnchorToBarrierConstraint(firstRef)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val constrainAction = remembered as (ConstrainScope) -> Unit
                composer.endReplaceGroup()
                // The background comes before constrainAs and the padding after it, so the 3 dp
                // start and 5 dp end padding sits inside the colored area.
                val boxModifier = with(layoutScope) { boxBackground.constrainAs(secondRef, constrainAction) }.padding(start = 3.dp, end = 5.dp)
                // Box children align TopStart, and minimum constraints are not passed down to them
                // (false).
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxMaterialized = composer.materialize(boxModifier)
                val boxFactory = node.Constructor
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // Same create-or-reuse step as the row, now for the box node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                val boxUpdater = Updater<ComposeUiNode>(composer)
                boxUpdater.set(boxPolicy, node.SetMeasurePolicy)
                boxUpdater.set(boxLocals, node.SetResolvedCompositionLocals)
                val setBoxHash = node.SetCompositeKeyHash
                // Same inserting-or-changed test as the row's key hash.
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    composer.updateRememberedValue(boxHash)
                    composer.apply(boxHash, setBoxHash)
                }
                boxUpdater.set(boxMaterialized, node.SetModifier)
                val textStyleLocal = LocalTextStyle
                val fontSize = 13.sp
                // Unlike the first two texts, this color comes from Color and not from the theme.
                val textColor = Color.White
                // Third text style: white at 13 sp, the same size as the second text. It applies
                // only within ThirdContentWrapper's lambda.
                CompositionLocalProvider(textStyleLocal.provides(
                        TextStyle(
                            textColor, fontSize, null, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null
                        )
                    ), rememberComposableLambda(-1988546390, true, ThirdContentWrapper(thirdContent), composer, 54), composer, 0x30 or providedFlags)
                // Closes the box node inside the optional group, so the box's slots exist only
                // while thirdContent is non-null.
                composer.endNode()
            }
            // Closes the group around the optional box.
            composer.endReplaceGroup()
            // Closes the outer group opened before createRefs(). Both closes must stay after the
            // last node is ended.
            composer.endReplaceGroup()
            // onScopeChanged is handed on only when the layoutScope hash differs from the one read
            // before reset().
            if (layoutScope.helpersHashCode != previousHash) {
                // Runs as a side effect after composition is applied, not during this pass. For
                // example, a hash of 10 before reset() and 12 now schedules it, while 10 and 10
                // does not.
                SideEffect(onScopeChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
