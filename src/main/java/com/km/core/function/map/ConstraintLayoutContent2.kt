package com.km.core.function.map

import androidx.compose.runtime.ProvidedValue
import a2.j_2
import androidx.compose.runtime.Composer
import a2.p0_2
import a2.p_2
import androidx.compose.runtime.MutableState
import a2.x_2
import androidx.compose.runtime.Updater
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.f1_2
import androidx.compose.ui.unit.dp
import b1.c_2
import androidx.compose.foundation.layout.RowScopeInstance
import i1.c0_2
import kotlinx.coroutines.CoroutineScope
import n1.g_2
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color

internal class ConstraintLayoutContent2(
    private val colorState: MutableState<Unit>,
    private val scope: g4.l_2,
    private val onClick: () -> Unit,
    private val state: LocationSearchState,
    private val flags: Int,
    private val focus: FocusManager,
    private val onLocate: (Any?) -> Unit
) : (Composer.(Int) -> Unit) {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and composer.j() allows it, the whole body is
        // skipped and composer.K() runs instead.
        if ((changed and 3) == 2 && composer.j()) {
            composer.K()
        } else {
            // Tracing runs only when p_2.J() is true; the closing p_2.R() uses the same check.
            if (p_2.J()) {
                p_2.S(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            val unit = Unit
            colorState.value = unit
            // Captured before any content is emitted so it can be compared once the content is
            // done.
            val helpersHashCode = scope.c()
            scope.d()
            composer.U(-1657601010)
            val listState = c0_2.c(0, 0, composer, 0, 3)
            // Target is 500 dp while expanded and 300 dp otherwise.
            val sheetHeight = c_2.c((if (state.isExpanded) 500 else 300).dp, null, "", null, composer, 384, 10)
            val platformLocal = composer.b(f1_2.n())
            val modifier = d_2.a_5
            composer.U(1470563129)
            // Built only when the slot is empty, so it keeps the state, listState and
            // platformLocal it was first given.
            var cached: Any? = composer.B()
            val composerCompanion = Composer.a
            if (cached === composerCompanion.a()) {
                cached = SheetFlingConnection(state, listState, platformLocal)
                composer.s(cached)
            }
            val flingConnection = cached as SheetFlingConnection
            composer.O()
            val sizedModifier = q_2.i(
                androidx.compose.ui.input.nestedscroll.a_2.b(modifier, flingConnection, null, 2, null),
                FansContent.readFloatState(sheetHeight)
            )
            val backgroundColor = Color.b.i()
            val cornerRadius = 16f
            // Two corners get the 16 dp radius and the other two get none.
            val backgroundModifier = b_2.c(sizedModifier, backgroundColor, g_2.e(cornerRadius.dp, cornerRadius.dp, 0.0f, 0.0f, 12, null))
            val alignment = m2.c_2.a
            val horizontalAlignment = alignment.g()
            val arrangement = h1.b_2.a
            val columnPolicy = h1.g_2.a(arrangement.h(), horizontalAlignment, composer, 48)
            val columnHash = j_2.a(composer, 0)
            val columnLocals = composer.q()
            val columnModifier = androidx.compose.ui.c_2.e(composer, backgroundModifier)
            val nodeCompanion = k3.g_2.q0
            var columnFactory: () -> k3.g_2 = nodeCompanion.a()
            if (!(composer.k() is a2.f_2<*>)) {
                j_2.c()
            }
            composer.H()
            // A new node comes from the factory only while inserting; otherwise the existing node
            // is reused.
            if (composer.f()) {
                composer.J(columnFactory)
            } else {
                composer.r()
            }
            val columnUpdater = Updater.a(composer)
            Updater.c(columnUpdater, columnPolicy, nodeCompanion.c())
            Updater.c(columnUpdater, columnLocals, nodeCompanion.e())
            val setColumnHash = nodeCompanion.b()
            // The hash is written only on insertion or when it differs from the stored one.
            if (columnUpdater.f() || columnUpdater.B() != columnHash) {
                columnUpdater.s(columnHash)
                columnUpdater.o(columnHash, setColumnHash)
            }
            Updater.c(columnUpdater, columnModifier, nodeCompanion.d())
            val columnScope = h1.j_2.a
            a1.d_2.f(
                columnScope,
                state.isExpanded,
                null,
                null,
                null,
                null,
                i2.c_2.e(1400093290, true, AnimatedVisibilityContent(state, focus), composer, 54),
                composer,
                1572870,
                30
            )
            // This group is opened whether or not isLocating holds, so the closing composer.O()
            // always balances it.
            composer.U(1351644246)
            if (state.isLocating) {
                composer.U(1351646460)
                // Nonzero only when (flags and 112) == 32; then the cached block is replaced even
                // if one exists.
                val stateChanged = if ((flags and 112) == 32) 1 else 0
                var cachedEffect: Any? = composer.B()
                if (stateChanged != 0 || cachedEffect === composerCompanion.a()) {
                    cachedEffect = MarkReadyCoroutine(state, null)
                    composer.s(cachedEffect)
                }
                val effectBlock = cachedEffect as (suspend CoroutineScope.() -> Unit)
                composer.O()
                // p0_2.g is reached only while state.isLocating is true.
                p0_2.g(unit, effectBlock, composer, 6)
            }
            composer.O()
            val verticalAlignment = alignment.i()
            val rowPadding = 15f
            val rowModifier = o_2.j(modifier, rowPadding.dp, 0.0f, 2, null)
            val rowPolicy = h1.p0_2.b(arrangement.g(), verticalAlignment, composer, 48)
            val rowHash = j_2.a(composer, 0)
            val rowLocals = composer.q()
            val materializedRowModifier = androidx.compose.ui.c_2.e(composer, rowModifier)
            val rowFactory = nodeCompanion.a()
            if (!(composer.k() is a2.f_2<*>)) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(rowFactory)
            } else {
                composer.r()
            }
            val rowUpdater = Updater.a(composer)
            Updater.c(rowUpdater, rowPolicy, nodeCompanion.c())
            Updater.c(rowUpdater, rowLocals, nodeCompanion.e())
            val setRowHash = nodeCompanion.b()
            if (rowUpdater.f() || rowUpdater.B() != rowHash) {
                rowUpdater.s(rowHash)
                rowUpdater.o(rowHash, setRowHash)
            }
            Updater.c(rowUpdater, materializedRowModifier, nodeCompanion.d())
            val rowScope = RowScopeInstance.a
            val query = state.query
            val fieldModifier = rowScope.a(q_2.h(o_2.j(modifier, 0.0f, rowPadding.dp, 1, null), 0.0f, 1, null), 1.0f, false)
            composer.U(331925605)
            // Same flag test as above: the handler is rebuilt when it holds, otherwise reused.
            val fieldStateChanged = if ((flags and 112) == 32) 1 else 0
            var cachedHandler: Any? = composer.B()
            if (fieldStateChanged != 0 || cachedHandler === composerCompanion.a()) {
                cachedHandler = SearchTextChangeHandler(state)
                composer.s(cachedHandler)
            }
            val onQueryChange = cachedHandler as (String) -> Unit
            composer.O()
            o1.c_2.a(
                query,
                onQueryChange,
                fieldModifier,
                false,
                false,
                null,
                null,
                null,
                true,
                0,
                0,
                null,
                null,
                null,
                null,
                i2.c_2.e(1121160321, true, SearchTextFieldDecorator(state), composer, 54),
                composer,
                100663296,
                196608,
                32504
            )
            // Driven by state.isFocused, unlike the block above the row, which follows
            // state.isExpanded.
            a1.d_2.g(
                rowScope,
                state.isFocused,
                null,
                null,
                null,
                null,
                i2.c_2.e(1613829510, true, CancelButtonContent(state, focus), composer, 54),
                composer,
                1572870,
                30
            )
            // Ends the row; what follows is emitted after it, before the column is ended.
            composer.u()
            x_2.a(
                c1.s0_2.a().d(null),
                i2.c_2.e(
                    -1435352702,
                    true,
                    MapContentSurface(state, columnScope, listState, platformLocal, onLocate),
                    composer,
                    54
                ),
                composer,
                ProvidedValue.i or 48
            )
            composer.u()
            composer.O()
            // If scope.c() changed while the content was emitted, onClick is passed to p0_2.i.
            if (scope.c() != helpersHashCode) {
                p0_2.i(onClick, composer, 6)
            }
            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
