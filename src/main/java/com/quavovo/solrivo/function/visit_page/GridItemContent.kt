/*
 * Composes one lazy-grid cell for a visit bean: a square card with 8 dp rounded corners whose
 * click and blur depend on how the index compares with lastIndex. While the load state still has
 * more data, each cell launches an effect keyed on the item count and its index, built from
 * loadState and onLoadMore. The card is a constraint layout put together from remembered pieces: a
 * Measurer, a scope, a constraint set, a placement flag and a neverEqual trigger.
 * ConstraintMeasurePolicy, ToggleStateAction, ConstraintSemanticsLambda and
 * ConstrainedLayoutContent share these pieces. The content writes the trigger and calls the toggle
 * while the policy reads both, so changed constraints lead to a new measure and placement.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.ui.draw.clip
import kotlinx.coroutines.CoroutineScope

/**
 * items is indexed directly by grid position, so it needs an entry at every index the grid asks
 * for. lastIndex selects the click branch and the blur.
 */
class GridItemContent(
    private val items: List<Any?>,
    private val loadState: VisitViewModel.VisitLoadState,
    private val onLoadMore: Function0<Unit>,
    private val lastIndex: Int,
    private val onIndexClick: Function1<VisitViewModel.VisitBean?, Unit>,
    private val onEmptyClick: Function0<Unit>
) : Function4<LazyGridItemScope, Int, androidx.compose.runtime.Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        `$composer`: androidx.compose.runtime.Composer,
        `$changed`: Int
    ) {
        // $dirty starts from the caller's bits. It fills in the scope bits (mask 6) and the index
        // bits (mask 0x30) only when the caller left them at zero, asking the composer whether
        // each value changed.
        var `$dirty` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$changed` or (if (`$composer`.changed(scope)) 4 else 2)
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 0x20 else 0x10)
        }
        // Skipping needs bit 0x80 from the caller plus the unchanged markers 2 and 0x10 with bit 1
        // clear. For example, 0x80 or 0x10 or 2 gives 0x92 and skips, while 0x12 alone does not.
        if ((`$dirty` and 0x93) == 0x92 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1229287273,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:498)"
                )
            }
            val item = items[index]
            val itemDirty = `$dirty` and 0x70 or (`$dirty` and 0xe)
            // Every item reached here has to be a VisitViewModel.VisitBean; a null or any other
            // type fails at this cast.
            val bean = item as VisitViewModel.VisitBean
            `$composer`.startReplaceGroup(-36502266)
            `$composer`.startReplaceGroup(1661383953)
            // Runs only while more data can arrive. LaunchedEffect restarts when the item count or
            // this index changes, and the effect object itself is rebuilt when the index,
            // loadState or onLoadMore changes.
            if (!loadState.noMoreData) {
                val itemCount: Int = loadState.items.size
                `$composer`.startReplaceGroup(1661387081)
                val indexDirty = itemDirty and 0x70
                // The index part asks the composer only when the index bits are 0 (0 xor 0x30 = 48
                // > 32), and counts as changed when they are 0x20. The values 0x10 and 0x30 give
                // 32 and 0 and fall through. Kotlin's or does not short-circuit, so both later
                // changed calls always run.
                val invalid = ((indexDirty xor 0x30) > 32 && `$composer`.changed(index) || (itemDirty and 0x30) == 32) or
                        `$composer`.changed(loadState) or `$composer`.changed(onLoadMore)
                var effect = `$composer`.rememberedValue()
                if (invalid || effect === androidx.compose.runtime.Composer.Empty) {
                    effect = LoadMoreEffect(index, loadState, onLoadMore, null)
                    `$composer`.updateRememberedValue(effect)
                }
                `$composer`.endReplaceGroup()
                LaunchedEffect(itemCount, index, effect as suspend CoroutineScope.() -> Unit)
            }
            `$composer`.endReplaceGroup()
            // True whenever index + 1 does not exceed lastIndex: with lastIndex 10, index 9 gives
            // true and index 10 gives false. The value picks the click handler here and is passed
            // on as clear, so true cells are unblurred and show the name row.
            val isLast = index + 1 <= lastIndex
            val companion = androidx.compose.ui.Modifier
            // The clip comes before the click modifier is added, so the ripple is clipped to the
            // rounded corners too.
            val mod = companion.fillMaxWidth().aspectRatio(1f)
                .clip(RoundedCornerShape(Dp(8f)))
            val clickModifier: androidx.compose.ui.Modifier
            if (isLast) {
                // Ripple feedback, with a PlaceholderClick built from onIndexClick and the bean
                // that is rebuilt when either of them changes.
                `$composer`.startReplaceGroup(-35884468)
                `$composer`.startReplaceGroup(1661414522)
                // Each branch uses its own group key, so switching branches replaces the group and
                // starts with a fresh interaction source.
                var sourceSlot = `$composer`.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Companion
                if (sourceSlot === empty.Empty) {
                    sourceSlot = MutableInteractionSource()
                    `$composer`.updateRememberedValue(sourceSlot)
                }
                val source = sourceSlot as MutableInteractionSource
                `$composer`.endReplaceGroup()
                val ripple: IndicationNodeFactory = ripple()
                `$composer`.startReplaceGroup(1661419893)
                val invalid = `$composer`.changed(onIndexClick) or `$composer`.changed(bean)
                var onClick = `$composer`.rememberedValue()
                if (invalid || onClick === empty.Empty) {
                    onClick = PlaceholderClick(onIndexClick, bean)
                    `$composer`.updateRememberedValue(onClick)
                }
                `$composer`.endReplaceGroup()
                clickModifier = companion.clickable(
                    interactionSource = source,
                    indication = ripple,
                    onClick = onClick as Function0<Unit>
                )
                `$composer`.endReplaceGroup()
            } else {
                // No indication here, and the click is a NullableCallback around onEmptyClick that
                // is rebuilt only when onEmptyClick changes.
                `$composer`.startReplaceGroup(-35399318)
                `$composer`.startReplaceGroup(1661430278)
                var sourceSlot = `$composer`.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Companion
                if (sourceSlot === empty.Empty) {
                    sourceSlot = MutableInteractionSource()
                    `$composer`.updateRememberedValue(sourceSlot)
                }
                val source = sourceSlot as MutableInteractionSource
                `$composer`.endReplaceGroup()
                `$composer`.startReplaceGroup(1661438767)
                val invalid = `$composer`.changed(onEmptyClick)
                var onClick = `$composer`.rememberedValue()
                if (invalid || onClick === empty.Empty) {
                    onClick = NullableCallback(onEmptyClick)
                    `$composer`.updateRememberedValue(onClick)
                }
                `$composer`.endReplaceGroup()
                clickModifier = companion.clickable(
                    interactionSource = source,
                    indication = null,
                    onClick = onClick as Function0<Unit>
                )
                `$composer`.endReplaceGroup()
            }
            val layoutModifier = mod.then(clickModifier)
            `$composer`.startReplaceGroup(-1003410150)
            `$composer`.startReplaceGroup(212064437)
            `$composer`.endReplaceGroup()
            // The Measurer is created once with the density at first composition and then reused.
            // The following slots are read in a fixed order, so reordering these remember blocks
            // would hand each block another block's object.
            val density: androidx.compose.ui.unit.Density = `$composer`.consume(LocalDensity)
            val empty = androidx.compose.runtime.Composer.Companion
            var measurerSlot = `$composer`.rememberedValue()
            if (measurerSlot === empty.Empty) {
                measurerSlot = androidx.constraintlayout.compose.Measurer(density)
                `$composer`.updateRememberedValue(measurerSlot)
            }
            val measurer = measurerSlot as androidx.constraintlayout.compose.Measurer
            var scopeSlot = `$composer`.rememberedValue()
            if (scopeSlot === empty.Empty) {
                scopeSlot = ConstraintLayoutScope()
                `$composer`.updateRememberedValue(scopeSlot)
            }
            val layoutScope = scopeSlot as ConstraintLayoutScope
            var changedSlot = `$composer`.rememberedValue()
            if (changedSlot === empty.Empty) {
                // Flag that ToggleStateAction flips and ConstraintMeasurePolicy reads after
                // measuring, so each flip runs layout again.
                changedSlot = mutableStateOf(false)
                `$composer`.updateRememberedValue(changedSlot)
            }
            val constraintsChanged = changedSlot as MutableState<Boolean>
            var setSlot = `$composer`.rememberedValue()
            if (setSlot === empty.Empty) {
                setSlot = androidx.constraintlayout.compose.ConstraintSetForInlineDsl(layoutScope)
                `$composer`.updateRememberedValue(setSlot)
            }
            val constraintSet = setSlot as androidx.constraintlayout.compose.ConstraintSetForInlineDsl
            var triggerSlot = `$composer`.rememberedValue()
            if (triggerSlot === empty.Empty) {
                // neverEqualPolicy makes every write of Unit count as a change; the content writes
                // it on each run and the policy reads it while measuring.
                triggerSlot = mutableStateOf(Unit, neverEqualPolicy())
                `$composer`.updateRememberedValue(triggerSlot)
            }
            val remeasureTrigger = triggerSlot as MutableState<Unit>
            // The policy is rebuilt when a different Measurer instance appears; 257 is passed
            // through as the policy's flags.
            val invalidPolicy = `$composer`.changedInstance(measurer) or `$composer`.changed(257)
            var policySlot = `$composer`.rememberedValue()
            if (invalidPolicy || policySlot === empty.Empty) {
                policySlot = ConstraintMeasurePolicy(remeasureTrigger, measurer, constraintSet, 257, constraintsChanged)
                `$composer`.updateRememberedValue(policySlot)
            }
            val measurePolicy = policySlot as MeasurePolicy
            // Remembered without keys because it captures only the flag and the constraint set,
            // which are themselves created once.
            var toggleSlot = `$composer`.rememberedValue()
            if (toggleSlot === empty.Empty) {
                toggleSlot = ToggleStateAction(constraintsChanged, constraintSet)
                `$composer`.updateRememberedValue(toggleSlot)
            }
            val onHelpersChanged = toggleSlot as Function0<Unit>
            val invalidSemantics = `$composer`.changedInstance(measurer)
            var semanticsSlot = `$composer`.rememberedValue()
            if (invalidSemantics || semanticsSlot === empty.Empty) {
                semanticsSlot = ConstraintSemanticsLambda(measurer)
                `$composer`.updateRememberedValue(semanticsSlot)
            }
            // The content receives isLast as clear and onHelpersChanged as onChanged, which ties
            // constraint changes in the content back to this layout's measure policy.
            MultiMeasureLayout(
                modifier = layoutModifier.semantics(properties = semanticsSlot as Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, Unit>),
                content = composableLambda(
                    `$composer`,
                    1200550679,
                    true,
                    ConstrainedLayoutContent(remeasureTrigger, layoutScope, onHelpersChanged, bean, isLast)
                ) as Function2<androidx.compose.runtime.Composer, Int, Unit>,
                measurePolicy = measurePolicy
            )
            // The first call closes the group opened before the density lookup, and the second
            // closes the outermost group opened after the cast.
            `$composer`.endReplaceGroup()
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
