/*
 * Draws the user page's constraint-layout content: a full-width user info section tied to one
 * constraint ref, then a square primary image and, when present, a square secondary image whose
 * graphics layer block is remembered per view model. Each pass first writes the content tracker,
 * which the scaffold also hands to the measure policy, then resets the shared layout scope. It
 * compares the scope's helpers hash from before and after the pass, and when the hash differs it
 * runs onHelpersChanged after composition. The tracker, scope and callback must be the instances
 * the scaffold remembers, so every pass works on the same layout state.
 */
package com.quavovo.solrivo.function.user_page

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import app.focus.UserPageComposables
import app.media.ui.UrlImage
import androidx.constraintlayout.compose.ConstraintLayoutScope
import friend.intimacy.CpRelationHolder

// Content of the inlined ConstraintLayout on the user page.
class UserPageContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val viewModel: UserPageViewModel,
    private val listener: TopicActionListener
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the caller reports unchanged input and the composer is skipping, the whole group is
        // skipped and nothing below is re-emitted.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // The tracker uses a never-equal policy, so this write counts as a change on every
            // pass even though the value is always Unit.
            contentTracker.value = Unit
            // The hash is read before reset so the check at the end can see whether this pass
            // changed the helpers.
            val previousHelpersHashCode = scope.helpersHashCode
            scope.reset()
            val layoutScope = scope
            composer.startReplaceGroup(-1085416749)
            // Only the first of the created refs is used; the images below carry no constraints.
            val ref = layoutScope.createRefs().component1()
            val infoModifier = with(layoutScope) {
                Modifier.fillMaxWidth().constrainAs(ref, UserInfoConstraints)
            }
            UserPageComposables.UserInfoSection(
                infoModifier,
                viewModel.pager,
                viewModel.cpInfo,
                listener,
                composer,
                (CpRelationHolder.`$stable` shl 6) or 0x6000,
                0
            )
            // The replace group around this check keeps the slot layout stable whether or not the
            // image is emitted; a null or empty URL emits nothing.
            val primaryUrl = viewModel.pager.primaryImageUrl
            composer.startReplaceGroup(-450635084)
            if (!primaryUrl.isNullOrEmpty()) {
                UrlImage(
                    primaryUrl,
                    Modifier.fillMaxWidth().aspectRatio(1.0f),
                    PrimaryImageAction,
                    false,
                    null,
                    composer,
                    432,
                    24
                )
            }
            composer.endReplaceGroup()
            val secondaryUrl = viewModel.pager.secondaryImageUrl
            composer.startReplaceGroup(-450614830)
            if (!secondaryUrl.isNullOrEmpty()) {
                composer.startReplaceGroup(-450607926)
                // The layer block is rebuilt only when a different view model instance arrives;
                // otherwise the remembered one is reused, so the modifier stays equal across
                // passes.
                val viewModelChanged = composer.changedInstance(viewModel)
                var layerBlock = composer.rememberedValue()
                if (viewModelChanged || layerBlock == Composer.Empty) {
                    layerBlock = SecondaryImageLayer(viewModel)
                    composer.updateRememberedValue(layerBlock)
                }
                val function = layerBlock as GraphicsLayerScope.() -> Unit
                composer.endReplaceGroup()
                UrlImage(
                    secondaryUrl,
                    Modifier.graphicsLayer(function).fillMaxWidth().aspectRatio(1.0f),
                    SecondaryImageAction,
                    false,
                    null,
                    composer,
                    384,
                    24
                )
            }
            // Closes the secondary-image group opened before the URL check.
            composer.endReplaceGroup()
            // Closes the group opened right after the scope reset.
            composer.endReplaceGroup()
            if (scope.helpersHashCode != previousHelpersHashCode) {
                // SideEffect defers the callback until the composition is applied, so it runs
                // after this pass has finished building constraints.
                SideEffect(onHelpersChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
