package com.quavovo.solrivo.function.visit_page

import a2.i3_2
import a2.p0_2
import a2.p_2
import a2.s1_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.platform.f1_2
import compose.scrollable.g0_2
import d4.h_2
import g1.j_2
import g1.k_2
import g4.l_2
import i2.c_2
import i3.a0_2
import i3.i0_2
import j1.o_2
import n1.g_2
import q2.e_2
import w1.r_2

/**
 * Composes one grid cell for items[index], with its look and click behaviour chosen by comparing
 * index with lastIndex.
 */
class GridItemContent(
    private val items: List<Any?>,
    private val loadState: VisitViewModel.VisitLoadState,
    private val onLoadMore: Function0<Unit>,
    private val lastIndex: Int,
    private val onIndexClick: Function1<VisitViewModel.VisitBean?, Unit>,
    private val onEmptyClick: Function0<Unit>
) : Function4<o_2, Int, a2.m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: o_2,
        index: Int,
        `$composer`: a2.m_2,
        `$changed`: Int
    ) {
        var `$dirty` = `$changed`
        // A bit pair left at zero by the caller means unknown, so scope and index are compared
        // with their stored values here.
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$changed` or (if (`$composer`.T(scope)) 4 else 2)
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.d(index)) 0x20 else 0x10)
        }
        // The body is skipped only when neither input changed and the composer allows skipping.
        if ((`$dirty` and 0x93) == 0x92 && `$composer`.j()) {
            `$composer`.K()
        } else {
            if (p_2.J()) {
                p_2.S(
                    1229287273,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:498)"
                )
            }
            val item = items[index]
            val itemDirty = `$dirty` and 0x70 or (`$dirty` and 0xe)
            // Every entry of items must be a VisitBean; anything else throws ClassCastException
            // here.
            val bean = item as VisitViewModel.VisitBean
            `$composer`.U(-36502266)
            `$composer`.U(1661383953)
            // The load-more effect is set up only while loadState still expects data, and is keyed
            // on itemCount and index.
            if (!loadState.noMoreData) {
                val itemCount: Int = loadState.items.size
                `$composer`.U(1661387081)
                val indexDirty = itemDirty and 0x70
                val invalid = ((indexDirty xor 0x30) > 32 && `$composer`.d(index) || (itemDirty and 0x30) == 32) or
                        `$composer`.T(loadState) or `$composer`.T(onLoadMore)
                var effect = `$composer`.B()
                // The stored LoadMoreEffect is reused unless index, loadState or onLoadMore
                // changed.
                if (invalid || effect === a2.m_2.a.a()) {
                    effect = LoadMoreEffect(index, loadState, onLoadMore, null)
                    `$composer`.s(effect)
                }
                `$composer`.O()
                p0_2.f(itemCount, index, effect as Function2<Any?, Any?, Any?>, `$composer`, indexDirty)
            }
            `$composer`.O()
            // True for every index below lastIndex: with lastIndex 3, cells 0..2 are true and cell
            // 3 is false.
            val isLast = index + 1 <= lastIndex
            val companion = androidx.compose.ui.d_2.a_5
            val mod = e_2.a(
                androidx.compose.foundation.layout.a_2.b(q_2.h(companion, 0f, 1, null), 1f, false, 2, null),
                g_2.c(h_2.k(8f))
            )
            val clickModifier: androidx.compose.ui.d_2
            // True cells get a ripple and report their bean; the rest have no indication and call
            // onEmptyClick.
            if (isLast) {
                `$composer`.U(-35884468)
                `$composer`.U(1661414522)
                // The interaction source is created once per cell and kept across recompositions.
                var sourceSlot = `$composer`.B()
                val empty = a2.m_2.a
                if (sourceSlot === empty.a()) {
                    sourceSlot = j_2.a()
                    `$composer`.s(sourceSlot)
                }
                val source = sourceSlot as k_2
                `$composer`.O()
                val ripple: g0_2 = r_2.c(false, 0f, 0L, 7, null)
                `$composer`.U(1661419893)
                val invalid = `$composer`.T(onIndexClick) or `$composer`.T(bean)
                var onClick = `$composer`.B()
                if (invalid || onClick === empty.a()) {
                    onClick = PlaceholderClick(onIndexClick, bean)
                    `$composer`.s(onClick)
                }
                `$composer`.O()
                clickModifier = androidx.compose.foundation.e_2.b(
                    companion,
                    source,
                    ripple,
                    false,
                    null,
                    null,
                    onClick as Function0<Unit>,
                    28,
                    null
                )
                `$composer`.O()
            } else {
                `$composer`.U(-35399318)
                `$composer`.U(1661430278)
                var sourceSlot = `$composer`.B()
                val empty = a2.m_2.a
                if (sourceSlot === empty.a()) {
                    sourceSlot = j_2.a()
                    `$composer`.s(sourceSlot)
                }
                val source = sourceSlot as k_2
                `$composer`.O()
                `$composer`.U(1661438767)
                val invalid = `$composer`.T(onEmptyClick)
                var onClick = `$composer`.B()
                if (invalid || onClick === empty.a()) {
                    onClick = NullableCallback(onEmptyClick)
                    `$composer`.s(onClick)
                }
                `$composer`.O()
                clickModifier = androidx.compose.foundation.e_2.b(
                    companion,
                    source,
                    null,
                    false,
                    null,
                    null,
                    onClick as Function0<Unit>,
                    28,
                    null
                )
                `$composer`.O()
            }
            // The click handling is chained after the shared fill and corner modifiers.
            val layoutModifier = mod.k(clickModifier)
            `$composer`.U(-1003410150)
            `$composer`.U(212064437)
            `$composer`.O()
            // Each remembered slot below is read in a fixed order; adding, removing or reordering
            // a B() call shifts every later slot.
            val density: d4.d_2 = `$composer`.b(f1_2.d())
            val empty = a2.m_2.a
            var measurerSlot = `$composer`.B()
            if (measurerSlot === empty.a()) {
                measurerSlot = g4.z_2(density)
                `$composer`.s(measurerSlot)
            }
            val measurer = measurerSlot as g4.z_2
            var scopeSlot = `$composer`.B()
            if (scopeSlot === empty.a()) {
                scopeSlot = l_2()
                `$composer`.s(scopeSlot)
            }
            val layoutScope = scopeSlot as l_2
            var changedSlot = `$composer`.B()
            if (changedSlot === empty.a()) {
                changedSlot = i3_2.k(false, null, 2, null)
                `$composer`.s(changedSlot)
            }
            val constraintsChanged = changedSlot as s1_2<Boolean>
            var setSlot = `$composer`.B()
            if (setSlot === empty.a()) {
                setSlot = g4.p_2(layoutScope)
                `$composer`.s(setSlot)
            }
            val constraintSet = setSlot as g4.p_2
            var triggerSlot = `$composer`.B()
            if (triggerSlot === empty.a()) {
                triggerSlot = i3_2.j(Unit, i3_2.l())
                `$composer`.s(triggerSlot)
            }
            val remeasureTrigger = triggerSlot as s1_2<Unit>
            // The measure policy is rebuilt when the measurer changes or the 257 flag differs.
            val invalidPolicy = `$composer`.D(measurer) or `$composer`.d(257)
            var policySlot = `$composer`.B()
            if (invalidPolicy || policySlot === empty.a()) {
                policySlot = ConstraintMeasurePolicy(remeasureTrigger, measurer, constraintSet, 257, constraintsChanged)
                `$composer`.s(policySlot)
            }
            val measurePolicy = policySlot as i0_2
            var toggleSlot = `$composer`.B()
            if (toggleSlot === empty.a()) {
                // Created once and never refreshed, so it must keep pointing at the first
                // constraintsChanged and constraintSet.
                toggleSlot = ToggleStateAction(constraintsChanged, constraintSet)
                `$composer`.s(toggleSlot)
            }
            val onHelpersChanged = toggleSlot as Function0<Unit>
            val invalidSemantics = `$composer`.D(measurer)
            var semanticsSlot = `$composer`.B()
            if (invalidSemantics || semanticsSlot === empty.a()) {
                semanticsSlot = ConstraintSemanticsLambda(measurer)
                `$composer`.s(semanticsSlot)
            }
            a0_2.a(
                p3.o_2.c(layoutModifier, false, semanticsSlot as Function1<p3.x_2, Unit>, 1, null),
                c_2.e(
                    1200550679,
                    true,
                    ConstrainedLayoutContent(remeasureTrigger, layoutScope, onHelpersChanged, bean, isLast),
                    `$composer`,
                    54
                ) as Function2<a2.m_2, Int, Unit>,
                measurePolicy,
                `$composer`,
                48,
                0
            )
            `$composer`.O()
            `$composer`.O()
            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
