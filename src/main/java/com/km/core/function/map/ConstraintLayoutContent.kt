package com.km.core.function.map

import a1.u_2
import androidx.compose.runtime.Applier
import a2.i3_2
import a2.j_2
import androidx.compose.runtime.Composer
import a2.p0_2
import a2.p_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.foundation.b_2
import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.f1_2
import com.km.core.R
import androidx.compose.ui.unit.Dp
import d4.w_2
import h1.c1_2
import h1.t0_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import n3.i_2
import androidx.compose.ui.text.TextStyle
import t2.a2_2
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import theme.AppTheme
import w1.d0_2
import w1.r_2

/**
 * Draws the gradient overlay, the cancel/send bar, the recover button with the current location,
 * and the moving pin. Click adapters are cached and rebuilt by bits of changedFlags.
 */
class ConstraintLayoutContent(
    private val trigger: MutableState<Unit>,
    private val scope: g4.l_2,
    private val onDispose: () -> Unit,
    private val changedFlags: Int,
    private val composer: Composer,
    private val onCancelClick: () -> Unit,
    private val searchState: FansContent.LocationSearchState,
    private val onSendClick: () -> Unit,
    private val onLocationSelected: (FansContent.SearchLocationResult) -> Unit,
    private val onRecoverClick: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(contentComposer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !contentComposer.j()) {
            // The trace start here and the trace end at 770 are both gated on p_2.J(). Change them
            // together.
            if (p_2.J()) {
                p_2.S(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)",
                )
            }
            // trigger is written before anything is drawn, on every pass that runs the body.
            trigger.value = Unit

            // Taken before the children are added and compared again at 766. If scope.c() moved in
            // between, onDispose is scheduled.
            val helpersHash = scope.c()

            scope.d()

            val layoutScope = scope

            // Closed by O() at 764, after the pin, so every child drawn in this pass sits inside
            // this group.
            contentComposer.U(-2133486529)

            val baseModifier = d_2.a_5

            val overlayRef = layoutScope.f()

            val overlayConstraints = CenterConstraints.block

            val overlayModifier =
                layoutScope.e(baseModifier, overlayRef, overlayConstraints)

            // Gradient overlay
            val gradientFactory = Brush.b

            val colorCompanion = Color.b

            // The gradient runs from shadeColor to clearColor in list order. Swapping the list
            // flips it.
            val shadeColor = Color.k(
                Color.o(colorCompanion.a(), 0.7f, 0.0f, 0.0f, 0.0f, 14, null),
            )

            val clearColor = Color.k(colorCompanion.g())

            val gradient = Brush.a_2.f(gradientFactory, listOf(shadeColor, clearColor), 0.0f, 0.0f, 0, 14, null)

            androidx.compose.foundation.layout.d_2.a(
                b_2.b(overlayModifier, gradient, null, 0.0f, 6, null),
                contentComposer,
                0,
            )

            // Cancel and send buttons
            val barModifier = q_2.h(
                q_2.i(
                    o_2.j(c1_2.b(baseModifier), Dp.k(15f), 0.0f, 2, null),
                    Dp.k(50f),
                ),
                0.0f,
                1,
                null,
            )

            val alignmentCompanion = Alignment.a

            val barPolicy = androidx.compose.foundation.layout.d_2.h(alignmentCompanion.o(), false)

            val barKeyHash = j_2.a(contentComposer, 0)

            val barLocals = contentComposer.q()

            val barMaterialized = androidx.compose.ui.c_2.e(contentComposer, barModifier)

            val nodeCompanion = ComposeUiNode.q0

            val barFactory = nodeCompanion.a()

            if (contentComposer.k() !is Applier<*>) {
                j_2.c()
            }

            // Opens the bar box, which is closed by the second of the two u() calls at 579-580.
            contentComposer.H()

            if (contentComposer.f()) {
                contentComposer.J(barFactory)
            } else {
                contentComposer.r()
            }

            val barUpdater = Updater.a(contentComposer)

            Updater.c(barUpdater, barPolicy, nodeCompanion.c())

            Updater.c(barUpdater, barLocals, nodeCompanion.e())

            val barSetKeyHash = nodeCompanion.b()

            if (barUpdater.f() || barUpdater.B() != barKeyHash) {
                barUpdater.s(barKeyHash)

                barUpdater.o(barKeyHash, barSetKeyHash)
            }

            Updater.c(barUpdater, barMaterialized, nodeCompanion.d())

            val boxScope = androidx.compose.foundation.layout.f_2.a

            val cancelText = i_2.a(R.string.cancel, contentComposer, 0)

            val cancelSize = w_2.d(16)

            val textColor = colorCompanion.i()

            val cancelStyle = TextStyle(
                textColor,
                cancelSize,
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
                null,
            )

            val cancelModifier = boxScope.c(baseModifier, alignmentCompanion.h())

            val ripple = r_2.c(false, 0.0f, 0L, 6, null)

            contentComposer.U(-826787264)

            // 7168 masks bits 10-12, and 2048 is bit 11 alone. The cancel adapter is rebuilt only
            // for that exact value or on the first pass.
            val cancelChanged = (changedFlags and 7168) == 2048

            var cachedCancel = contentComposer.B()

            if (cancelChanged || cachedCancel == Composer.a.a()) {
                cachedCancel = UnitCallbackAdapterL(onCancelClick)
                contentComposer.s(cachedCancel)
            }

            val cancelAction = cachedCancel as () -> Unit

            contentComposer.O()

            val cancelClickable = e_2.b(cancelModifier, null, ripple, false, null, null, cancelAction, 28, null)



            // The mask is 65532 here versus 65534 for the send label. The difference (2) goes with
            // this call passing cancelClickable instead of null.
            d0_2.a(
                cancelText, cancelClickable, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                cancelStyle, contentComposer, 0, 0, 65532,
            )
            contentComposer.U(-826782628)

            // 112 masks bits 4-6, and 32 is bit 5 alone. When it matches, the enabled state is
            // rebuilt from the current searchState.
            val searchChanged = (changedFlags and 112) == 32

            var cachedEnabledState = contentComposer.B()

            if (searchChanged || cachedEnabledState == Composer.a.a()) {
                cachedEnabledState = i3_2.e(ErrorStateCheck(searchState))
                contentComposer.s(cachedEnabledState)
            }

            val sendEnabledState = cachedEnabledState as State<*>

            contentComposer.O()


            val sendAligned = boxScope.c(baseModifier, alignmentCompanion.f())

            val sendModifier = q_2.i(sendAligned, Dp.k(32f))


            contentComposer.U(-826761919)

            // sendEnabledState drives three things: this background, the clickable flag at 470,
            // and the text color at 531.
            val sendBackground = if (FansContent.readBooleanState(sendEnabledState)) {
                AppTheme.colors(contentComposer, 6).primary()
            } else {
                // This is the background when sending is not enabled. Keep the L suffix:
                // 4293980917 exceeds Int.MAX_VALUE (2147483647).
                a2_2.d(4293980917L)
            }

            contentComposer.O()

            val sendBackgroundModifier = b_2.c(sendModifier, sendBackground, n1.g_2.a(50))

            val sendEnabled = FansContent.readBooleanState(sendEnabledState)

            contentComposer.U(-826750102)

            // 57344 masks bits 13-15, and 16384 is bit 14 alone.
            val sendChanged = (changedFlags and 57344) == 16384

            var cachedSend = contentComposer.B()

            if (sendChanged || cachedSend == Composer.a.a()) {
                cachedSend = UnitCallbackAdapterM(onSendClick)
                contentComposer.s(cachedSend)
            }

            val sendAction = cachedSend as () -> Unit

            contentComposer.O()

            // Only this clickable passes a computed value (sendEnabled) as its fourth argument.
            // Cancel and recover pass false.
            val sendClickable = e_2.b(sendBackgroundModifier, null, null, sendEnabled, null, null, sendAction, 24, null)

            val sendPadded = o_2.j(sendClickable, Dp.k(13f), 0.0f, 2, null)

            val sendPolicy = androidx.compose.foundation.layout.d_2.h(alignmentCompanion.e(), false)

            val sendKeyHash = j_2.a(contentComposer, 0)

            val sendLocals = contentComposer.q()

            val sendMaterialized = androidx.compose.ui.c_2.e(contentComposer, sendPadded)

            val sendFactory = nodeCompanion.a()

            if (contentComposer.k() !is Applier<*>) {
                j_2.c()
            }

            contentComposer.H()

            if (contentComposer.f()) {
                contentComposer.J(sendFactory)
            } else {
                contentComposer.r()
            }

            val sendUpdater = Updater.a(contentComposer)

            Updater.c(sendUpdater, sendPolicy, nodeCompanion.c())

            Updater.c(sendUpdater, sendLocals, nodeCompanion.e())

            val sendSetKeyHash = nodeCompanion.b()

            if (sendUpdater.f() || sendUpdater.B() != sendKeyHash) {
                sendUpdater.s(sendKeyHash)

                sendUpdater.o(sendKeyHash, sendSetKeyHash)
            }

            Updater.c(sendUpdater, sendMaterialized, nodeCompanion.d())

            contentComposer.U(-1486611872)

            val sendTargetColor = if (FansContent.readBooleanState(sendEnabledState)) textColor else AppTheme.colors(
                contentComposer,
                6,
            ).secondaryText()

            contentComposer.O()

            // The text color goes through u_2.a, and sendColor is read from that result at 544
            // rather than from sendTargetColor directly.
            val sendColorState = u_2.a(sendTargetColor, null, null, null, contentComposer, 0, 14)

            val sendText = i_2.a(R.string.send, contentComposer, 0)

            val sendSize = w_2.d(16)

            val sendColor = FansContent.readColorState(sendColorState)

            val sendStyle = TextStyle(
                sendColor,
                sendSize,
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
                null,
            )

            d0_2.a(
                sendText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, sendStyle,
                contentComposer, 0, 0, 65534,
            )
            // The first u() ends the send box opened at 505, and the second ends the bar box
            // opened at 349.
            contentComposer.u()
            contentComposer.u()

            // Recover button and current location
            val columnModifier = layoutScope.e(baseModifier, layoutScope.f(), ConstrainContentLayout.block)

            val columnPolicy = h1.g_2.a(
                h1.b_2.a.h(),
                alignmentCompanion.k(),
                contentComposer,
                0,
            )

            val columnKeyHash = j_2.a(contentComposer, 0)

            val columnLocals = contentComposer.q()

            val columnMaterialized = androidx.compose.ui.c_2.e(contentComposer, columnModifier)

            val columnFactory = nodeCompanion.a()

            if (contentComposer.k() !is Applier<*>) {
                j_2.c()
            }

            contentComposer.H()

            if (contentComposer.f()) {
                contentComposer.J(columnFactory)
            } else {
                contentComposer.r()
            }

            val columnUpdater = Updater.a(contentComposer)

            Updater.c(columnUpdater, columnPolicy, nodeCompanion.c())

            Updater.c(columnUpdater, columnLocals, nodeCompanion.e())

            val columnSetKeyHash = nodeCompanion.b()

            if (columnUpdater.f() || columnUpdater.B() != columnKeyHash) {
                columnUpdater.s(columnKeyHash)

                columnUpdater.o(columnKeyHash, columnSetKeyHash)
            }

            Updater.c(columnUpdater, columnMaterialized, nodeCompanion.d())

            val columnScopeInstance = h1.j_2.a

            val recoverPainter = n3.e_2.c(
                if (searchState.isSearching) {
                    R.drawable.common_icon_map_recover
                } else {
                    R.drawable.common_icon_map_recover_black
                },
                contentComposer,
                0,
            )


            contentComposer.U(-826705180)

            // 458752 masks bits 16-18, and 131072 is bit 17 alone.
            val recoverChanged = (changedFlags and 458752) == 131072

            var cachedRecover = contentComposer.B()

            if (recoverChanged || cachedRecover == Composer.a.a()) {
                cachedRecover = UnitCallbackAdapterP(onRecoverClick)
                contentComposer.s(cachedRecover)
            }

            val recoverAction = cachedRecover as () -> Unit

            contentComposer.O()

            val recoverSize = q_2.s(baseModifier, Dp.k(42f))

            val recoverClickable = e_2.b(recoverSize, null, null, false, null, null, recoverAction, 28, null)



            c1.d0_2.a(
                recoverPainter,
                null,
                recoverClickable,
                null,
                null,
                0f,
                null,
                contentComposer,
                48,
                120,
            )

            t0_2.a(q_2.i(baseModifier, Dp.k(10f)), contentComposer, 6)

            // The flags are ((changedFlags shr 12) and 896) or 3072. Worked: bits 19-21 of
            // changedFlags move to bits 7-9, then bits 10 and 11 are forced on.
            FansContent.renderMyLocation(
                null,
                searchState.myLocation,
                onLocationSelected,
                contentComposer,
                changedFlags shr 12 and 896 or 3072,
                1,
            )

            t0_2.a(q_2.i(baseModifier, Dp.k(10f)), contentComposer, 6)

            contentComposer.u()

            // Moving pin with animated offset
            contentComposer.U(-2008354187)

            var cachedAnimatable = contentComposer.B()

            // Unlike the other cached values, this one has no change check. It is made once at
            // 0.0f and kept across passes.
            if (cachedAnimatable == Composer.a.a()) {
                cachedAnimatable = b1.b_2.b(0.0f, 0.0f, 2, null)
                contentComposer.s(cachedAnimatable)
            }

            val offsetAnimatable = cachedAnimatable as b1.a_2<*, *>

            contentComposer.O()

            val density = contentComposer.b(f1_2.d())

            contentComposer.U(-2008350150)

            val searchStateChanged = changedFlags and 112 == 32

            // The effect is rebuilt when the animatable or density is reported changed, or when
            // the searchState bit (112/32) is set.
            val effectChanged = composer.D(offsetAnimatable) or searchStateChanged or composer.T(density)

            var cachedEffect = contentComposer.B()

            if (effectChanged || cachedEffect == Composer.a.a()) {
                cachedEffect = ProgressAnimationCollector(
                    searchState,
                    offsetAnimatable,
                    density,
                    null,
                )
                contentComposer.s(cachedEffect)
            }

            val effect = cachedEffect as suspend (Any?) -> Unit

            contentComposer.O()

            p0_2.g(density, effect, contentComposer, 0)

            val movePainter = n3.e_2.c(R.drawable.common_icon_map_move, contentComposer, 0)

            contentComposer.U(-2008328641)

            val animatableChanged = contentComposer.D(offsetAnimatable)

            var cachedOffset = contentComposer.B()

            // Rebuilt only when contentComposer.D reports the animatable changed, or on the first
            // pass.
            if (animatableChanged || cachedOffset == Composer.a.a()) {
                cachedOffset = AnimatedOffsetModifier(offsetAnimatable)
                contentComposer.s(cachedOffset)
            }

            val offsetBlock = cachedOffset as Function1<*, *>

            contentComposer.O()

            val offsetModifier = androidx.compose.foundation.layout.l_2.a(baseModifier, offsetBlock)

            val pinRef = layoutScope.f()

            val constrainToParent = ConstrainToParent.block

            val pinModifier = layoutScope.e(offsetModifier, pinRef, constrainToParent)

            val pinWidth = Dp.k(30f)

            val pinHeight = Dp.k(49f)

            val pinSized = q_2.u(pinModifier, pinWidth, pinHeight)

            val pinShifted = androidx.compose.foundation.layout.l_2.c(pinSized, 0.0f, Dp.k(-24.5f), 1, null)

            c1.d0_2.a(movePainter, null, pinShifted, null, null, 0f, null, contentComposer, 48, 120)
            contentComposer.O()

            if (scope.c() != helpersHash) {
                p0_2.i(onDispose, contentComposer, 6)
            }

            if (p_2.J()) {
                p_2.R()
            }
        } else {
            contentComposer.K()
        }
    }
}
