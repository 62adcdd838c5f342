/*
 * Builds the body of the collapsing-toolbar scaffold on the user page: a spacer as tall as the top
 * bar plus the status bar, then a constraint layout that fills the remaining weighted space. The
 * layout's measurer, scope, remeasure flag, constraint set and content tracker are each created
 * once and kept in the composition. The measure policy, helpers callback and semantics block are
 * built from those shared objects, and the content lambda receives the same scope, tracker and
 * callback. This keeps measuring and content working on one set of layout state.
 */
package com.quavovo.solrivo.function.user_page

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.media.ui.TopBar
import app.media.ui.statusBarHeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import me.onebone.toolbar.CollapsingToolbarScaffoldScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

internal class UserPageScaffoldLambda(
    private val model: UserPageViewModel,
    private val listener: TopicActionListener
) : (CollapsingToolbarScaffoldScope, Composer, Int) -> Unit {

    override fun invoke(scope: CollapsingToolbarScaffoldScope, composer: Composer, changed: Int) {
        // Height adds the bar height to the status bar height in dp; for example a 56 bar with a
        // 24 status bar gives an 80dp spacer.
        Spacer(Modifier.height(Dp(TopBar.getBarHeight() + statusBarHeight(composer, 0))), composer, 0)
        val modifier = scope.weight(Modifier.fillMaxWidth(), 1.0f)
        val viewModel = model
        val topicListener = listener
        // Inlined ConstraintLayout: its state is remembered in the composition.
        composer.startReplaceGroup(-1003410150)
        composer.startReplaceGroup(212064437)
        composer.endReplaceGroup()
        val density = composer.consume(LocalDensity)
        // Remembered values are read back by position, so these remember steps must keep this
        // exact order; adding, removing or reordering one would hand later steps the wrong stored
        // object.
        var measurerValue = composer.rememberedValue()
        if (measurerValue == Composer.Empty) {
            // The measurer is built once with the density current at first composition; a later
            // density change does not replace it.
            measurerValue = Measurer(density)
            composer.updateRememberedValue(measurerValue)
        }
        val measurer = measurerValue as Measurer
        var scopeValue = composer.rememberedValue()
        if (scopeValue == Composer.Empty) {
            scopeValue = ConstraintLayoutScope()
            composer.updateRememberedValue(scopeValue)
        }
        val layoutScope = scopeValue as ConstraintLayoutScope
        var remeasureValue = composer.rememberedValue()
        if (remeasureValue == Composer.Empty) {
            // This flag is shared by the measure policy and the helpers callback.
            remeasureValue = mutableStateOf(false)
            composer.updateRememberedValue(remeasureValue)
        }
        val remeasureRequester = remeasureValue as MutableState<Boolean>
        var constraintSetValue = composer.rememberedValue()
        if (constraintSetValue == Composer.Empty) {
            constraintSetValue = ConstraintSetForInlineDsl(layoutScope)
            composer.updateRememberedValue(constraintSetValue)
        }
        val constraintSet = constraintSetValue as ConstraintSetForInlineDsl
        var trackerValue = composer.rememberedValue()
        if (trackerValue == Composer.Empty) {
            // The never-equal policy makes every write of Unit invalidate readers, which is how
            // content passes signal the measure policy.
            trackerValue = mutableStateOf(Unit, neverEqualPolicy())
            composer.updateRememberedValue(trackerValue)
        }
        val contentTracker = trackerValue as MutableState<Unit>
        val policyChanged = composer.changedInstance(measurer) or composer.changed(257)
        var policyValue = composer.rememberedValue()
        // The policy is rebuilt only when its inputs change, such as a different measurer
        // instance; otherwise the stored policy is reused.
        if (policyChanged || policyValue == Composer.Empty) {
            policyValue = UserPageMeasurePolicy(contentTracker, measurer, constraintSet, 257, remeasureRequester)
            composer.updateRememberedValue(policyValue)
        }
        val measurePolicy = policyValue as MeasurePolicy
        var helpersValue = composer.rememberedValue()
        if (helpersValue == Composer.Empty) {
            // Created once and never rekeyed, so it keeps pointing at the first remeasure flag and
            // constraint set.
            helpersValue = HelpersChangedCallback(remeasureRequester, constraintSet)
            composer.updateRememberedValue(helpersValue)
        }
        val onHelpersChanged = helpersValue as () -> Unit
        val measurerChanged = composer.changedInstance(measurer)
        var semanticsValue = composer.rememberedValue()
        // The semantics block is rekeyed on the measurer instance, like the measure policy.
        if (measurerChanged || semanticsValue == Composer.Empty) {
            semanticsValue = DesignInfoSemantics(measurer)
            composer.updateRememberedValue(semanticsValue)
        }
        MultiMeasureLayout(
            modifier.semantics(properties = semanticsValue as SemanticsPropertyReceiver.() -> Unit),
            rememberComposableLambda(
                1200550679,
                true,
                UserPageContentLambda(contentTracker, layoutScope, onHelpersChanged, viewModel, topicListener),
                composer,
                54
            ) as (Composer, Int) -> Unit,
            measurePolicy,
            composer,
            48,
            0
        )
        // Closes the group opened before the remembered layout state; the inner group before it is
        // empty.
        composer.endReplaceGroup()
    }
}
