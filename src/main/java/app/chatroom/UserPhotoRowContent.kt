package app.chatroom

import androidx.compose.runtime.Applier
import a2.j_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import app.around.AroundUser
import app.theme2.ThemeColors
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import d4.w_2
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import h1.e_2
import h1.p0_2
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import w1.d0_2
import w1.r_2

/**
 * Content lambda for one user's photo row. It shows up to three tiles, each clickable with its own
 * position, and a "+N" badge on the third tile when more photos exist.
 */
class UserPhotoRowContent(
    private val user: AroundUser,
    private val onClickPhoto: (AroundUser, Int) -> Unit
) : (e_2, Composer, Int) -> Unit {

    fun renderContent(scope: e_2, composer: Composer, i: Int) {
        // Bits 1–2 of i hold the state for scope. When both are zero, they are filled here with 4
        // or 2 from composer.changed(scope), so the check below always sees a decided value.
        var dirty = i
        if ((i and 6) == 0) {
            dirty = i or (if (composer.changed(scope)) 4 else 2)
        }
        // 19 masks bits 0, 1 and 4. The body is skipped only when they equal 18 (bit 0 clear, bits
        // 1 and 4 set) and composer.skipping is true; any other value emits every child again.
        if ((dirty and 19) != 18 || !composer.skipping) {
            val d = 3.5f
            val maxWidth = scope.a()
            // Three tiles share the width with two 3.5 gaps. For example, 360 gives (360 - 7) / 3
            // ≈ 117.67 per tile, so 3 × 117.67 + 7 fills the row exactly.
            val width = (Dp.k(maxWidth - Dp.k(Dp.k(d) * 2)) / 3).dp

            // Row(Modifier.fillMaxWidth(), spacedBy(3.5.dp))
            val rowModifier = q_2.f(d_2.a_5, 0f, 1, null)
            val arrangement = Arrangement.a.o(d.dp)
            val rowMeasurePolicy = p0_2.b(arrangement, Alignment.Top, composer, 6)
            val rowKeyHash = j_2.a(composer, 0)
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowComposedModifier = androidx.compose.ui.c_2.e(composer, rowModifier)
            val rowNodeCompanion = ComposeUiNode.q0
            val rowFactory = rowNodeCompanion.a()
            if (composer.applier !is Applier<*>) {
                j_2.c()
            }
            // Each node follows the same order: H(), then J(factory) or r(), then the updater
            // writes. u() closes the node only after its children are emitted.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater.a(composer)
            Updater.c(rowUpdater, rowMeasurePolicy, rowNodeCompanion.c())
            Updater.c(rowUpdater, rowLocalMap, rowNodeCompanion.e())
            val rowKeyHashBlock = rowNodeCompanion.b()
            if (rowUpdater.f() || rowUpdater.B() != rowKeyHash) {
                rowUpdater.s(rowKeyHash)
                rowUpdater.o(rowKeyHash, rowKeyHashBlock)
            }
            Updater.c(rowUpdater, rowComposedModifier, rowNodeCompanion.d())
            val rowScope = RowScopeInstance.a
            // Opens the group for the photo loop. It is closed by O() after the loop and before
            // u() closes the Row.
            composer.startReplaceGroup(699508698)
            // Shows at most three photos. An empty list leaves the Row with no children.
            val takeN = user.getPhotoList().take(3)
            var index = 0
            for (photo in takeN) {
                val nextIndex = index + 1
                // the click lambda needs this iteration's index, not the loop variable
                val clickedIndex = index

                // Box(Modifier.size(width).clip(RoundedCornerShape(8.dp)).background(color).clickable)
                val baseModifier = androidx.compose.foundation.b_2.d(
                    q2.e_2.a(
                        q_2.s(d_2.a_5, width),
                        n1.g_2.c(8f.dp)
                    ),
                    ThemeColors.photoBackground(),
                    null,
                    2,
                    null
                )
                composer.startReplaceGroup(-1386852280)
                // The interaction source is created only when B() returns the Composer.Empty marker. It
                // is then stored with s() and reused on later passes.
                var interactionSource = composer.rememberedValue()
                val composerCompanion = Composer.a
                if (interactionSource == composerCompanion.a()) {
                    interactionSource = g1.j_2.a()
                    composer.updateRememberedValue(interactionSource)
                }
                composer.endReplaceGroup()
                val mutableInteractionSource = interactionSource as MutableInteractionSource
                val ripple = r_2.c(false, 0f, 0L, 7, null)
                composer.startReplaceGroup(-1386845098)
                // Uses the non-short-circuit or, so all three checks run on every pass even when
                // an earlier one is already true.
                val onClick = composer.changed(onClickPhoto) or composer.changedInstance(user) or composer.changed(index)
                var clickHandler = composer.rememberedValue()
                // The handler is rebuilt when any check is true or nothing is stored yet.
                // Otherwise the stored one keeps its captured clickedIndex.
                if (onClick || clickHandler === composerCompanion.a()) {
                    clickHandler = { onClickPhoto.invoke(user, clickedIndex) }
                    composer.updateRememberedValue(clickHandler)
                }
                val onClickAction = clickHandler as () -> Unit
                composer.endReplaceGroup()
                val clickableModifier = androidx.compose.foundation.e_2.b(
                    baseModifier,
                    mutableInteractionSource,
                    ripple,
                    false,
                    null,
                    null,
                    onClickAction,
                    28,
                    null
                )

                // Box(...) { GlideImage(...); if (index == 2 && user.getPhotoList().size > 3) { Box(...) { Text("+N") } } }
                val alignmentCompanion = Alignment.a
                val boxMeasurePolicy = androidx.compose.foundation.layout.d_2.h(alignmentCompanion.o(), false)
                val compositeKeyHash = j_2.a(composer, 0)
                val compositionContext = composer.currentCompositionLocalMap
                val composedModifier = androidx.compose.ui.c_2.e(composer, clickableModifier)
                val nodeCompanion = ComposeUiNode.q0
                val factory = nodeCompanion.a()
                if (composer.applier !is Applier<*>) {
                    j_2.c()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updatingComposer = Updater.a(composer)
                Updater.c(updatingComposer, boxMeasurePolicy, nodeCompanion.c())
                Updater.c(updatingComposer, compositionContext, nodeCompanion.e())
                val keyHashBlock = nodeCompanion.b()
                if (updatingComposer.f() || updatingComposer.B() != compositeKeyHash) {
                    updatingComposer.s(compositeKeyHash)
                    updatingComposer.o(compositeKeyHash, keyHashBlock)
                }
                Updater.c(updatingComposer, composedModifier, nodeCompanion.d())
                val boxScope = androidx.compose.foundation.layout.f_2.a

                com.bumptech.glide.integration.compose.c_2.a(
                    photo.getUrl(),
                    null,
                    q_2.f(d_2.a_5, 0f, 1, null),
                    null,
                    i3.k_2.a.a(),
                    0f,
                    null,
                    null,
                    null,
                    com.bumptech.glide.integration.compose.a_2.a,
                    null,
                    composer,
                    805331376,
                    0,
                    1512
                )

                composer.startReplaceGroup(-425416189)
                // The badge appears only on the third tile and only when photos were left out.
                // Five photos give "+2"; exactly three give none.
                if (index == 2 && user.getPhotoList().size > 3) {
                    val overlayPadding = 5f
                    val overlayModifier = boxScope.c(
                        o_2.j(
                            androidx.compose.foundation.b_2.c(
                                o_2.h(d_2.a_5, overlayPadding.dp),
                                Color.o(t2.a2_2.d(4279309600L), 0.4f, 0f, 0f, 0f, 14, null),
                                n1.g_2.c(overlayPadding.dp)
                            ),
                            d.dp,
                            0f,
                            2,
                            null
                        ),
                        alignmentCompanion.c()
                    )
                    val boxMeasurePolicy2 = androidx.compose.foundation.layout.d_2.h(alignmentCompanion.o(), false)
                    val compositeKeyHash2 = j_2.a(composer, 0)
                    val compositionContext2 = composer.currentCompositionLocalMap
                    val composedModifier2 = androidx.compose.ui.c_2.e(composer, overlayModifier)
                    val factory2 = nodeCompanion.a()
                    if (composer.applier !is Applier<*>) {
                        j_2.c()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory2)
                    } else {
                        composer.useNode()
                    }
                    val updatingComposer2 = Updater.a(composer)
                    Updater.c(updatingComposer2, boxMeasurePolicy2, nodeCompanion.c())
                    Updater.c(updatingComposer2, compositionContext2, nodeCompanion.e())
                    val keyHashBlock2 = nodeCompanion.b()
                    if (updatingComposer2.f() || updatingComposer2.B() != compositeKeyHash2) {
                        updatingComposer2.s(compositeKeyHash2)
                        updatingComposer2.o(compositeKeyHash2, keyHashBlock2)
                    }
                    Updater.c(updatingComposer2, composedModifier2, nodeCompanion.d())

                    // Text("+N", color = white, fontSize = 14sp)
                    d0_2.a(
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
                            w_2.d(14),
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
                    // Closes the badge box. It must stay inside the if so it pairs with the H()
                    // opened there.
                    composer.endNode()
                }
                // Closes group U(-425416189) whether or not the badge was drawn, so every
                // iteration opens and closes the same groups.
                composer.endReplaceGroup()
                composer.endNode()
                // index advances only after the tile is finished, so the badge test and
                // composer.changed(index) see this tile's position.
                index = nextIndex
            }
            composer.endReplaceGroup()
            composer.endNode()
        } else {
            // On a skipped pass no children are emitted, and K() is called instead.
            composer.skipToGroupEnd()
            return
        }
    }

    override fun invoke(scope: e_2, composer: Composer, i: Int) {
        renderContent(scope, composer, i)
    }
}
