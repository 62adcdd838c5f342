/*
 * Lays out up to three square photo tiles of one AroundUser in a Row, sizing them from the max
 * width of the enclosing BoxWithConstraints. Each tile is a Box holding a cropped GlideImage
 * clipped to rounded corners, and tapping it calls onClickPhoto with the user and the tile's
 * position. When the user has more than three photos, the third tile also gets a translucent badge
 * counting the photos not shown. invoke only forwards to renderContent, which emits the Row and
 * Box nodes directly through the Composer, so every node and replace group it starts must be
 * closed in matching order.
 */
package app.chatroom

import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import app.around.AroundUser
import app.theme2.ThemeColors
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ripple
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage

/**
 * user supplies the photo list and is passed back on click together with the tile index, which is
 * 0 to 2.
 */
class UserPhotoRowContent(
    private val user: AroundUser,
    private val onClickPhoto: (AroundUser, Int) -> Unit
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {

    /**
     * Only scope.maxWidth is used from the scope. i carries change bits from the caller and is
     * widened into dirty before the skip check.
     */
    fun renderContent(scope: BoxWithConstraintsScope, composer: Composer, i: Int) {
        // Bits 1–2 of i hold the state for scope. When both are zero, they are filled here with 4
        // or 2 from composer.changed(scope), so the check below always sees a decided value.
        var dirty = i
        if ((i and 6) == 0) {
            dirty = i or (if (composer.changed(scope)) 4 else 2)
        }
        // 19 masks bits 0, 1 and 4. The body is skipped only when they equal 18 (bit 0 clear, bits
        // 1 and 4 set) and composer.skipping is true; any other value emits every child again.
        if ((dirty and 19) != 18 || !composer.skipping) {
            // 3.5 serves both as the gap between tiles and as the badge's horizontal padding.
            val d = 3.5f
            val maxWidth = scope.maxWidth
            // Two gaps sit between three tiles, so each tile takes a third of what remains. For a
            // 360dp max width, (360 − 7) / 3 ≈ 117.67dp, and three tiles plus two 3.5dp gaps add
            // back up to 360dp.
            val width = (maxWidth - d.dp * 2) / 3

            // Row(Modifier.fillMaxWidth(), spacedBy(3.5.dp))
            val rowModifier = Modifier.fillMaxSize()
            // spacedBy puts 3.5dp only between neighbouring children, not before the first or
            // after the last, which is why the width above subtracts exactly two gaps.
            val arrangement = Arrangement.spacedBy(d.dp)
            // Children are aligned to the top of the row.
            val rowMeasurePolicy = rowMeasurePolicy(arrangement, Alignment.Top, composer, 6)
            val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowComposedModifier = composer.materialize(rowModifier)
            val rowNodeCompanion = ComposeUiNode.Companion
            val rowFactory = rowNodeCompanion.Constructor
            // The node emission below needs an Applier, and invalidApplier() is reached only when
            // the composer's applier is not one.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // Each startReusableNode here has one matching endNode: the Row's at the end of the
            // body, each tile's at the end of its loop iteration, and the badge's inside its if
            // block.
            composer.startReusableNode()
            // On the first pass a node is created from the ComposeUiNode constructor; on later
            // passes the existing node is reused.
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater<ComposeUiNode>(composer)
            rowUpdater.set(rowMeasurePolicy, rowNodeCompanion.SetMeasurePolicy)
            rowUpdater.set(rowLocalMap, rowNodeCompanion.SetResolvedCompositionLocals)
            val rowKeyHashBlock = rowNodeCompanion.SetCompositeKeyHash
            // The key hash is remembered in a slot and applied to the node only on insert or when
            // it differs from the stored value, so passes where it is unchanged skip that update.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, rowKeyHashBlock)
            }
            rowUpdater.set(rowComposedModifier, rowNodeCompanion.SetModifier)
            val rowScope = RowScopeInstance
            // One replace group wraps the whole loop, so a change in the number of tiles stays
            // inside it.
            composer.startReplaceGroup(699508698)
            // take(3) caps the tiles at three. With one or two photos, the row holds that many
            // tiles at the same third width and leaves the rest empty; with no photos, the row has
            // no children.
            val takeN = user.getPhotoList().take(3)
            var index = 0
            for (photo in takeN) {
                val nextIndex = index + 1
                // the click lambda needs this iteration's index, not the loop variable
                val clickedIndex = index

                // Box(Modifier.size(width).clip(RoundedCornerShape(8.dp)).background(color).clickable)
                val baseModifier = Modifier.size(width).clip(RoundedCornerShape(8f.dp)).background(ThemeColors.photoBackground())
                // Each tile has its own group, so each tile remembers its own interaction source
                // across passes.
                composer.startReplaceGroup(-1386852280)
                // The interaction source is created only when rememberedValue() returns the Composer.Empty marker. It
                // is then stored with s() and reused on later passes.
                var interactionSource = composer.rememberedValue()
                val composerCompanion = Composer.Companion
                if (interactionSource == composerCompanion.Empty) {
                    interactionSource = MutableInteractionSource()
                    composer.updateRememberedValue(interactionSource)
                }
                composer.endReplaceGroup()
                val mutableInteractionSource = interactionSource as MutableInteractionSource
                val ripple = ripple()
                // The Boolean or evaluates all three changed() calls on every pass, so each always
                // consumes its slot. The handler is rebuilt on the first pass or whenever
                // onClickPhoto, user or index changed.
                composer.startReplaceGroup(-1386845098)
                val onClick = composer.changed(onClickPhoto) or composer.changedInstance(user) or composer.changed(index)
                var clickHandler = composer.rememberedValue()
                if (onClick || clickHandler === composerCompanion.Empty) {
                    // The handler captures clickedIndex, this tile's value of index, and passes it
                    // together with user to onClickPhoto.
                    clickHandler = { onClickPhoto.invoke(user, clickedIndex) }
                    composer.updateRememberedValue(clickHandler)
                }
                val onClickAction = clickHandler as () -> Unit
                composer.endReplaceGroup()
                // Modifier order is size, then clip to 8dp rounded corners, then background, then
                // clickable, so the ripple drawn by clickable is confined to the clipped tile.
                val clickableModifier = baseModifier.clickable(interactionSource = mutableInteractionSource, indication = ripple, onClick = onClickAction)

                // Box(...) { GlideImage(...); if (index == 2 && user.getPhotoList().size > 3) { Box(...) { Text("+N") } } }
                val alignmentCompanion = Alignment
                // The box uses TopStart alignment with propagateMinConstraints false, so its
                // children are not forced up to the tile's minimum size.
                val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val compositionContext = composer.currentCompositionLocalMap
                val composedModifier = composer.materialize(clickableModifier)
                val nodeCompanion = ComposeUiNode.Companion
                val factory = nodeCompanion.Constructor
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updatingComposer = Updater<ComposeUiNode>(composer)
                updatingComposer.set(boxMeasurePolicy, nodeCompanion.SetMeasurePolicy)
                updatingComposer.set(compositionContext, nodeCompanion.SetResolvedCompositionLocals)
                val keyHashBlock = nodeCompanion.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, keyHashBlock)
                }
                updatingComposer.set(composedModifier, nodeCompanion.SetModifier)
                val boxScope = BoxScopeInstance

                // The image fills the tile, is cropped to it with ContentScale.Crop, fades in
                // through CrossFade and has a null content description.
                GlideImage(
                    photo.getUrl(),
                    null,
                    Modifier.fillMaxSize(),
                    null,
                    ContentScale.Crop,
                    0f,
                    null,
                    null,
                    null,
                    CrossFade,
                    null,
                    composer,
                    805331376,
                    0,
                    1512
                )

                // The badge's group keeps its slots apart from the image's, so the badge appearing
                // or disappearing does not shift the image's state.
                composer.startReplaceGroup(-425416189)
                // With five photos only three tiles are drawn; on the third (index 2) the test
                // passes and the badge shows "+2". With exactly three photos no badge is drawn,
                // because the count uses the full list size rather than the three taken.
                if (index == 2 && user.getPhotoList().size > 3) {
                    val overlayPadding = 5f
                    val overlayModifier = with(boxScope) {
                        // The badge sits at the bottom end of the tile, inset by 5dp, on a
                        // background at 0.4 alpha with 5dp rounded corners, with 3.5dp of
                        // horizontal padding around its text.
                        Modifier.padding(overlayPadding.dp).background(Color(4279309600L).copy(alpha = 0.4f), RoundedCornerShape(overlayPadding.dp)).padding(horizontal = d.dp)
                            .align(Alignment.BottomEnd)
                    }
                    val boxMeasurePolicy2 = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val compositionContext2 = composer.currentCompositionLocalMap
                    val composedModifier2 = composer.materialize(overlayModifier)
                    val factory2 = nodeCompanion.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory2)
                    } else {
                        composer.useNode()
                    }
                    val updatingComposer2 = Updater<ComposeUiNode>(composer)
                    updatingComposer2.set(boxMeasurePolicy2, nodeCompanion.SetMeasurePolicy)
                    updatingComposer2.set(compositionContext2, nodeCompanion.SetResolvedCompositionLocals)
                    val keyHashBlock2 = nodeCompanion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash2) {
                        composer.updateRememberedValue(compositeKeyHash2)
                        composer.apply(compositeKeyHash2, keyHashBlock2)
                    }
                    updatingComposer2.set(composedModifier2, nodeCompanion.SetModifier)

                    // Text("+N", color = white, fontSize = 14sp)
                    Text(
                        "+" + (user.getPhotoList().size - 3),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyle(
                            Color.White,
                            14.sp,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0,
                            0,
                            0L,
                            null,
                            null,
                            null,
                            0,
                            0,
                            null,
                            16777212,
                            null
                        ),
                        composer,
                        0,
                        0,
                        65534
                    )
                    // This closes the badge node, which holds a white 14sp Text. It must stay
                    // inside the if so that it pairs with the badge's startReusableNode.
                    composer.endNode()
                }
                composer.endReplaceGroup()
                // This closes the tile's Box after the badge group has ended and before index
                // advances.
                composer.endNode()
                // index advances only after the tile is finished, so the badge test and
                // composer.changed(index) see this tile's position.
                index = nextIndex
            }
            composer.endReplaceGroup()
            // This closes the Row node opened before the loop, after the loop's replace group has
            // ended.
            composer.endNode()
        } else {
            // When the body is skipped, the previously emitted row and tiles stay as they are,
            // including their remembered click handlers and interaction sources.
            composer.skipToGroupEnd()
            return
        }
    }

    /**
     * As a BoxWithConstraints content lambda, invoke passes scope, composer and the change bits
     * through unchanged.
     */
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, i: Int) {
        renderContent(scope, composer, i)
    }
}
