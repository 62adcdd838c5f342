/*
 * Emits a ConstraintLayout's content as a search sheet: a column with a white, top-rounded
 * background whose height animates to 500 dp while state.isExpanded and to 300 dp otherwise, and
 * whose nested scrolls go to a remembered SheetFlingConnection. Inside the column come, in order,
 * AnimatedVisibilityContent shown while expanded, a padded row holding the search field and
 * CancelButtonContent shown while focused, and MapContentSurface with overscroll configuration set
 * to null. While state.isLocating, a MarkReadyCoroutine effect runs. Every start group or node
 * call is paired with an end call, and onClick goes to SideEffect only when the scope's helpers
 * hash code changes during the pass.
 */
package com.km.core.function.map

import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScopeInstance
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Applier
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * flags is read only in the test (flags and 112) == 32, which forces the cached MarkReadyCoroutine
 * and SearchTextChangeHandler to be rebuilt instead of reused.
 */
internal class ConstraintLayoutContent2(
    private val colorState: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val state: LocationSearchState,
    private val flags: Int,
    private val focus: FocusManager,
    private val onLocate: (Any?) -> Unit
) : (Composer.(Int) -> Unit) {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and composer.skipping allows it, the whole body is
        // skipped and composer.skipToGroupEnd() runs instead.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing runs only when isTraceInProgress() is true; the closing traceEventEnd() uses the same check.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // This Unit is both written to colorState and used as the LaunchedEffect key, so that
            // key is the same on every pass and the effect starts only when the isLocating branch
            // enters composition and stops when it leaves.
            val unit = Unit
            colorState.value = unit
            // Read before scope.reset() and before any child is emitted, so the check at the end
            // compares against the value this pass started with.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            composer.startReplaceGroup(-1657601010)
            val listState = rememberLazyListState(0, 0, composer, 0, 3)
            // The target is 500 dp when expanded and 300 dp when not; toggling isExpanded from
            // false to true animates the height from 300 dp up to 500 dp rather than jumping.
            val sheetHeight = animateDpAsState((if (state.isExpanded) 500 else 300).dp, null, "", null, composer, 384, 10)
            val platformLocal = composer.consume(LocalSoftwareKeyboardController)
            val modifier = Modifier
            composer.startReplaceGroup(1470563129)
            // Composer.Empty means nothing is stored yet, so the connection is built on the first
            // pass and reused on later ones, keeping the state, listState and keyboard controller
            // it was first built with.
            var cached: Any? = composer.rememberedValue()
            if (cached === Composer.Empty) {
                cached = SheetFlingConnection(state, listState, platformLocal)
                composer.updateRememberedValue(cached)
            }
            val flingConnection = cached as SheetFlingConnection
            composer.endReplaceGroup()
            // Background follows height in the chain, so the white rounded shape covers the
            // animated height.
            val sizedModifier = modifier.nestedScroll(connection = flingConnection).height(FansContent.readFloatState(sheetHeight))
            val backgroundColor = Color.White
            val cornerRadius = 16f
            val backgroundModifier = sizedModifier.background(backgroundColor, RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp))
            val horizontalAlignment = Alignment.CenterHorizontally
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 48)
            val columnHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(backgroundModifier)
            val nodeCompanion = ComposeUiNode.Companion
            var columnFactory: () -> ComposeUiNode = nodeCompanion.Constructor
            if (!(composer.applier is Applier<*>)) {
                invalidApplier()
            }
            // Reuses the existing column node on recomposition and creates one only while
            // inserting; the matching endNode comes after MapContentSurface.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(composer)
            columnUpdater.set(columnPolicy, nodeCompanion.SetMeasurePolicy)
            columnUpdater.set(columnLocals, nodeCompanion.SetResolvedCompositionLocals)
            val setColumnHash = nodeCompanion.SetCompositeKeyHash
            // The key hash is remembered so that SetCompositeKeyHash is applied only on insertion
            // or when the hash differs from the stored one.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash)
                composer.apply(columnHash, setColumnHash)
            }
            columnUpdater.set(columnModifier, nodeCompanion.SetModifier)
            val columnScope = ColumnScopeInstance
            // First child of the column, shown only while state.isExpanded, with
            // AnimatedVisibilityContent as its body.
            AnimatedVisibility(columnScope, state.isExpanded, null, null, null, null, rememberComposableLambda(1400093290, true, AnimatedVisibilityContent(state, focus), composer, 54), composer, 1572870, 30)
            // This group is opened whether or not isLocating holds, so the closing composer.endReplaceGroup()
            // always balances it.
            composer.startReplaceGroup(1351644246)
            if (state.isLocating) {
                composer.startReplaceGroup(1351646460)
                // Example: flags 32 gives 32 and 112 = 32, so a new MarkReadyCoroutine replaces
                // the cached one; flags 48 gives 48, so the cached block is kept unless the slot
                // is empty.
                val stateChanged = if ((flags and 112) == 32) 1 else 0
                var cachedEffect: Any? = composer.rememberedValue()
                if (stateChanged != 0 || cachedEffect === Composer.Empty) {
                    cachedEffect = MarkReadyCoroutine(state, null)
                    composer.updateRememberedValue(cachedEffect)
                }
                val effectBlock = cachedEffect as (suspend CoroutineScope.() -> Unit)
                composer.endReplaceGroup()
                // LaunchedEffect is reached only while state.isLocating is true.
                LaunchedEffect(unit, effectBlock, composer, 6)
            }
            composer.endReplaceGroup()
            val verticalAlignment = Alignment.CenterVertically
            val rowPadding = 15f
            val rowModifier = modifier.padding(horizontal = rowPadding.dp)
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
            val rowHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val materializedRowModifier = composer.materialize(rowModifier)
            val rowFactory = nodeCompanion.Constructor
            if (!(composer.applier is Applier<*>)) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater<ComposeUiNode>(composer)
            rowUpdater.set(rowPolicy, nodeCompanion.SetMeasurePolicy)
            rowUpdater.set(rowLocals, nodeCompanion.SetResolvedCompositionLocals)
            val setRowHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash)
                composer.apply(rowHash, setRowHash)
            }
            rowUpdater.set(materializedRowModifier, nodeCompanion.SetModifier)
            val rowScope = RowScopeInstance
            val query = state.query
            // weight(1f, false) lets the field take the row's leftover width without being forced
            // to fill it, leaving room for the cancel button that appears while focused.
            val fieldModifier = with(rowScope) { modifier.padding(vertical = rowPadding.dp).fillMaxWidth().weight(1.0f, false) }
            composer.startReplaceGroup(331925605)
            val fieldStateChanged = if ((flags and 112) == 32) 1 else 0
            var cachedHandler: Any? = composer.rememberedValue()
            if (fieldStateChanged != 0 || cachedHandler === Composer.Empty) {
                cachedHandler = SearchTextChangeHandler(state)
                composer.updateRememberedValue(cachedHandler)
            }
            val onQueryChange = cachedHandler as (String) -> Unit
            composer.endReplaceGroup()
            // The field shows state.query and sends each edit to the cached handler;
            // SearchTextFieldDecorator(state) is passed in as its composable lambda.
            BasicTextField(query, onQueryChange, fieldModifier, false, false, null, null, null, true, 0, 0, null, null, null, null, rememberComposableLambda(1121160321, true, SearchTextFieldDecorator(state), composer, 54), composer, 100663296, 196608, 32504)
            // Second row child, shown only while state.isFocused.
            AnimatedVisibility(rowScope, state.isFocused, null, null, null, null, rememberComposableLambda(1613829510, true, CancelButtonContent(state, focus), composer, 54), composer, 1572870, 30)
            // Closes the row node, so what follows is a column child again.
            composer.endNode()
            // MapContentSurface and its children see LocalOverscrollConfiguration as null; it
            // receives the column scope, listState, keyboard controller and onLocate.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null, rememberComposableLambda(-1435352702, true, MapContentSurface(state, columnScope, listState, platformLocal, onLocate), composer, 54), composer, ProvidedValue.`$stable` or 48)
            // Closes the column node opened before the first AnimatedVisibility.
            composer.endNode()
            composer.endReplaceGroup()
            // If scope.helpersHashCode changed while the content was emitted, onClick is passed to SideEffect.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onClick, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
