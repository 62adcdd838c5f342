/*
 * Draws the expand arrow of the uid picker as a composable function object: a square box as tall
 * as its parent, turned 90 degrees and then by an animated angle, holding a faded arrow image. The
 * graphics-layer block reads the angle from the shared State through UidSelector.readFloat, so the
 * value is taken when the layer runs and not while this function composes. When uids is empty the
 * box is still emitted, but it has no click handling and no image. Otherwise a tap calls
 * onClickExpand only while the list is collapsed.
 */
package app.login2

import androidx.compose.ui.Alignment
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.km.login.R
import draw.AlphaKt
import draw.RotateKt
import androidx.compose.foundation.ImageKt
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.ui.materialize
import androidx.compose.foundation.clickable
/**
 * The remembered lambdas below capture this instance. Each lambda is rebuilt only when the
 * composer sees its key values change, so the instance it calls into holds matching rotateDegree,
 * expanded and onClickExpand values.
 */
internal class ExpandArrowContent(
    private val rotateDegree: State<Float>,
    private val uids: ImmutableList<String>,
    private val expanded: Boolean,
    private val onClickExpand: () -> Unit
) : (Composer, Int) -> Unit {
    /**
     * Sets only the Z rotation. The fixed 90-degree turn is applied separately by the rotate
     * modifier, which is chained before this layer.
     */
    private fun applyRotation(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationZ = UidSelector.readFloat(rotateDegree)
    }

    /**
     * A tap while expanded is ignored, so onClickExpand runs only from the collapsed state and
     * repeated taps cannot request expansion twice.
     */
    private fun expandOnClick() {
        if (!expanded) {
            onClickExpand.invoke()
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun Content(composer: Composer, i: Int) {
        // When the low two bits of the change flags equal 2 and the composer allows skipping, the
        // whole group is skipped and the previous output stays. Any other flag value recomposes
        // everything below.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // fillMaxHeight followed by aspectRatio(1) makes the width equal the height, so a slot
            // 48dp tall gives a 48 by 48dp box.
            val companion = Modifier.Companion
            // Square box turned by 90 degrees, then by the animated rotation
            val rotated = RotateKt.rotate(
                companion.fillMaxHeight().aspectRatio(1.0f),
                90.0f
            )
            // The layer block is rebuilt only when the rotateDegree State object differs from the
            // last composition. Changes to the value it holds do not rebuild the block, because
            // that value is read inside the block.
            composer.startReplaceGroup(-122692081)
            val rotateChanged = composer.changed(rotateDegree)
            var layerBlock = composer.rememberedValue()
            if (rotateChanged || layerBlock === Composer.Empty) {
                layerBlock = { graphicsLayer: GraphicsLayerScope -> applyRotation(graphicsLayer) }
                composer.updateRememberedValue(layerBlock)
            }
            composer.endReplaceGroup()
            val layered = GraphicsLayerModifierKt.graphicsLayer(rotated, layerBlock as (GraphicsLayerScope) -> Unit)

            // Only clickable when there are uids to show
            composer.startReplaceGroup(-122686573)
            // Every replace group here is closed in the order it was opened. This keeps the slot
            // positions read by rememberedValue aligned on every pass, whichever branch runs.
            val clickModifier: Modifier
            // With an empty list the plain Modifier companion is used, so the box takes no taps.
            if (uids.isEmpty()) {
                clickModifier = companion
            } else {
                composer.startReplaceGroup(-122679714)
                // One interaction source is kept for as long as this position stays in
                // composition. Because indication is null, no press feedback is drawn.
                var source = composer.rememberedValue()
                if (source === Composer.Empty) {
                    source = InteractionSourceKt.MutableInteractionSource()
                    composer.updateRememberedValue(source)
                }
                val interactionSource = source as MutableInteractionSource
                composer.endReplaceGroup()
                composer.startReplaceGroup(-122675168)
                // The non-short-circuit or makes both changed calls run, so their slot positions
                // stay fixed. The click lambda is rebuilt when expanded or the callback changes,
                // so it never reads an outdated expanded flag.
                val clickChanged = composer.changed(expanded) or composer.changed(onClickExpand)
                var onClick = composer.rememberedValue()
                if (clickChanged || onClick === Composer.Empty) {
                    onClick = { expandOnClick() }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                clickModifier = companion.clickable(interactionSource = interactionSource, indication = null, onClick = onClick as () -> Unit)
            }
            composer.endReplaceGroup()
            // The rotation layer comes first and the click handler is chained after it on the same
            // box.
            val modifier = layered.then(clickModifier)

            // Emit the box node
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val node = ComposeUiNode.Companion
            val factory = node.Constructor
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // On recomposition the existing layout node is reused; a new one is created only while
            // inserting. The updater then sets the measure policy, composition locals, key hash
            // and modifier before any child is emitted, and endNode closes the node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, node.SetMeasurePolicy)
            updater.set(localMap, node.SetResolvedCompositionLocals)
            val setKeyHash = node.SetCompositeKeyHash
            // The key hash is written to the node only on insert, or when it differs from the
            // value remembered last time.
            if (updater.inserting || updater.rememberedValue() != keyHash) {
                updater.updateRememberedValue(keyHash)
                updater.apply(keyHash, setKeyHash)
            }
            updater.set(materialized, node.SetModifier)
            val boxScope = BoxScopeInstance.INSTANCE

            // The image has its own replace group, so a switch between an empty and a non-empty
            // list adds or drops this child without shifting the slots around it.
            composer.startReplaceGroup(-648976545)
            if (!uids.isEmpty()) {
                // The arrow is 17dp at 40 percent opacity with no content description, and the
                // box's Center alignment centres it.
                ImageKt.Image(
                    PainterResources_androidKt.painterResource(R.drawable.comm_icon_arrow, composer, 0),
                    null,
                    AlphaKt.alpha(companion.size(17.0f.dp), 0.4f),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    120
                )
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }

    /**
     * Lets an instance be passed wherever a (Composer, Int) -> Unit composable body is expected.
     */
    override fun invoke(p1: Composer, p2: Int) {
        Content(p1, p2)
    }
}
