/*
 * Draws one visit card inside a constraint layout: a cropped image of the bean's URL that is
 * blurred unless clear is true, a badge when the bean is new, and, only when clear is true, a
 * bottom gradient with an online dot and the name. It runs as the layout's content on each
 * composition. It first writes the shared recompose trigger so the measure policy measures again,
 * then resets the constraint scope and rebuilds the refs. The scope's helper hash is saved before
 * the reset and compared at the end. A difference schedules onChanged as a side effect, which
 * GridItemContent wires to the action that flips the placement state.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.CompositionLocalMap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.solrivo.R
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.media.ui.dinFontFamily
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.ContentScale
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * scope and recomposeTrigger are shared with the same card's measure policy, so they have to be
 * the instances the caller remembered for that card.
 */
class ConstrainedLayoutContent(
    private val recomposeTrigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onChanged: Function0<Unit>,
    private val bean: VisitViewModel.VisitBean,
    private val clear: Boolean
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalGlideComposeApi::class)
    override fun invoke(
        `$composer`: androidx.compose.runtime.Composer,
        `$dirty`: Int
    ) {
        // Skips the whole body when the low two bits of $dirty equal 2 and the composer allows
        // skipping. For example, $dirty 2 gives 2 and 3 = 2, so nothing is emitted again and the
        // previous UI stays.
        if ((`$dirty` and 3) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    `$dirty`,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // Writing Unit still counts as a change because the caller creates this state with
            // neverEqualPolicy. ConstraintMeasurePolicy reads it while measuring, so every run of
            // this content forces a fresh measure.
            recomposeTrigger.value = Unit
            // Saved before reset so the end of this body can tell whether the constraints declared
            // in this run differ from the previous run.
            val contentRevision = scope.helpersHashCode
            scope.reset()
            // Opens the group that the final endReplaceGroup closes; the inner groups opened below
            // are each closed before it.
            `$composer`.startReplaceGroup(1892634754)
            // Only the first two refs are used: labelRef positions the name row and gradientRef
            // the gradient. The image and the new badge get no constraints.
            val refs = scope.createRefs()
            val labelRef: ConstrainedLayoutReference = refs.component1()
            val gradientRef: ConstrainedLayoutReference = refs.component2()
            val companion = androidx.compose.ui.Modifier
            val modifier = companion.fillMaxSize()
            val imageUrl: String = bean.imageUrl
            // Loading always shows the plain drawable. A failed load shows the blurred variant
            // unless clear is true, which matches the blur applied to a successful load.
            val loading = placeholder(R.drawable.login_ic_hp_nor)
            val failure = placeholder(
                if (!clear) R.drawable.login_ic_hp_nor_blur else R.drawable.login_ic_hp_nor
            )
            val contentScale = ContentScale.Crop
            `$composer`.startReplaceGroup(-908758472)
            // The transform is kept in a slot and rebuilt only when clear differs from the last
            // composition or the slot is still empty, so GlideImage gets the same function object
            // between unchanged runs.
            val invalid = `$composer`.changed(clear)
            var transform = `$composer`.rememberedValue()
            if (invalid || transform === androidx.compose.runtime.Composer.Empty) {
                transform = BlurRequestModifier(clear)
                `$composer`.updateRememberedValue(transform)
            }
            `$composer`.endReplaceGroup()
            GlideImage(
                model = imageUrl,
                contentDescription = null,
                modifier = modifier,
                contentScale = contentScale,
                loading = loading,
                failure = failure,
                requestBuilderTransform = transform as Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>>
            )
            // The badge sits in its own replace group, so toggling isNew inserts or removes just
            // this node without shifting the slots that follow.
            `$composer`.startReplaceGroup(-908744805)
            if (bean.isNew) {
                // A 20 dp pill on the theme error colour with 5 dp corners. The background comes
                // before the 4 dp side padding, so the colour also covers the padded area.
                val labelModifier = companion.height(Dp(20f))
                    .background(
                        MaterialTheme.colorScheme.error,
                        RoundedCornerShape(Dp(5f))
                    ).padding(horizontal = Dp(4f))
                val boxPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val compositeKeyHash = `$composer`.compoundKeyHash
                val localMap: CompositionLocalMap = `$composer`.currentCompositionLocalMap
                val materialized = `$composer`.materialize(labelModifier)
                val node = ComposeUiNode.Companion
                val factory: Function0<ComposeUiNode> = node.Constructor
                if (`$composer`.applier !is androidx.compose.runtime.Applier) {
                    invalidApplier()
                }
                // Emits a layout node by hand. A new node is created while inserting; otherwise
                // the existing node at this position is reused. The updater then pushes the
                // measure policy, composition locals, key hash and modifier to it.
                `$composer`.startReusableNode()
                if (`$composer`.inserting) {
                    `$composer`.createNode(factory)
                } else {
                    `$composer`.useNode()
                }
                val updater = Updater<ComposeUiNode>(`$composer`)
                updater.set(boxPolicy, node.SetMeasurePolicy)
                updater.set(localMap, node.SetResolvedCompositionLocals)
                val setHash = node.SetCompositeKeyHash
                // The composite key hash is pushed only when the node is new or the hash differs
                // from the remembered one, which avoids an extra setter call on each
                // recomposition.
                if (`$composer`.inserting || `$composer`.rememberedValue() != compositeKeyHash) {
                    `$composer`.updateRememberedValue(compositeKeyHash)
                    `$composer`.apply(compositeKeyHash, setHash)
                }
                updater.set(materialized, node.SetModifier)
                val boxScope = BoxScopeInstance
                val text = stringResource(R.string.new_text)
                val fontSize = 11.sp
                val color = Color.White
                val fontWeight = FontWeight.Bold
                val fontFamily = dinFontFamily
                Text(
                    text = text,
                    style = TextStyle(
                        color = color, fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily
                    )
                )
                // Closes the badge node; the Text above is its only child and is centred by the
                // box policy.
                `$composer`.endNode()
            }
            `$composer`.endReplaceGroup()
            `$composer`.startReplaceGroup(-908699262)
            // The gradient and the name row exist only for clear cards; a blurred card shows just
            // the image and possibly the badge.
            if (clear) {
                // A full-width strip 34 dp high, pinned to the parent bottom with no margin. It
                // fades from transparent at its top to black at 60 percent alpha at the bottom.
                val gradientModifier = with(scope) {
                    companion.fillMaxWidth().height(Dp(34f)).constrainAs(
                        gradientRef,
                        ZeroMarginConstraintLambda
                    )
                }
                val brush = Brush.Companion
                val colors = Color.Companion
                Box(
                    gradientModifier.background(
                        brush.verticalGradient(
                            listOf(
                                colors.Transparent,
                                colors.Black.copy(alpha = 0.6f)
                            )
                        )
                    )
                )
                // The row is anchored 5.5 dp above the parent bottom and 4 dp from the start, so
                // it sits over the gradient strip. Its children run from start to end and are
                // centred vertically.
                val rowModifier = with(scope) { companion.constrainAs(labelRef, OffsetConstraintLambda) }
                val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
                val rowPolicy: MeasurePolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment, `$composer`, 48)
                val compositeKeyHash = `$composer`.compoundKeyHash
                val localMap: CompositionLocalMap = `$composer`.currentCompositionLocalMap
                val materialized = `$composer`.materialize(rowModifier)
                val node = ComposeUiNode.Companion
                val factory: Function0<ComposeUiNode> = node.Constructor
                if (`$composer`.applier !is androidx.compose.runtime.Applier) {
                    invalidApplier()
                }
                `$composer`.startReusableNode()
                if (`$composer`.inserting) {
                    `$composer`.createNode(factory)
                } else {
                    `$composer`.useNode()
                }
                val updater = Updater<ComposeUiNode>(`$composer`)
                updater.set(rowPolicy, node.SetMeasurePolicy)
                updater.set(localMap, node.SetResolvedCompositionLocals)
                val setHash = node.SetCompositeKeyHash
                if (`$composer`.inserting || `$composer`.rememberedValue() != compositeKeyHash) {
                    `$composer`.updateRememberedValue(compositeKeyHash)
                    `$composer`.apply(compositeKeyHash, setHash)
                }
                updater.set(materialized, node.SetModifier)
                val rowScope = RowScopeInstance
                `$composer`.startReplaceGroup(-2115426492)
                // The 7 dp dot is drawn only for online beans. The spacer after it is kept either
                // way, so offline names still start 3.5 dp into the row.
                if (bean.isOnline) {
                    Box(
                        companion.size(Dp(7f)).background(Color(4284343957L), CircleShape)
                    )
                }
                `$composer`.endReplaceGroup()
                Spacer(companion.width(Dp(3.5f)))
                val name: String = bean.name
                val fontSize = 11.sp
                val color = colors.White
                Text(
                    text = name,
                    style = TextStyle(color = color, fontSize = fontSize)
                )
                // Closes the row node, whose children are the optional dot, the spacer and the
                // name.
                `$composer`.endNode()
            }
            `$composer`.endReplaceGroup()
            // This second call closes the outer group opened before the refs were created.
            `$composer`.endReplaceGroup()
            // When the helper hash after declaring constraints differs from the one saved before
            // the reset, onChanged runs after the composition is applied. With the caller's
            // ToggleStateAction, this flips the state that the measure policy reads and marks the
            // constraint set dirty, so layout runs again.
            if (scope.helpersHashCode != contentRevision) {
                SideEffect(onChanged)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
