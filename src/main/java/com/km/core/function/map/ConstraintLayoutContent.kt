/*
 * Emits the children of a constraint layout for a map location search screen: a gradient overlay,
 * a top bar with cancel and send, a column with a recover button and the current location row, and
 * a pin whose offset is animated. Each child node is built by hand through the composer: start a
 * reusable node, create or reuse it, push policy, locals, key hash and modifier through an
 * Updater, then end it. Callbacks and derived values are remembered and rebuilt only when their
 * bit field in changedFlags reports a change. The send button's fill, clickability and text color
 * all follow one derived state of searchState, and the pin's offset reads an Animatable that a
 * launched effect is given.
 */
package com.km.core.function.map

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import com.km.core.R
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import theme.AppTheme
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.materialize
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Holds what one pass of the layout content needs. changedFlags carries packed change bits for the
 * caller's parameters; each remember block below tests one three-bit field of it against the value
 * 2. composer is a second composer, consulted only when deciding whether to rebuild the pin's
 * effect, while every node and group is emitted through the composer passed to invoke.
 */
class ConstraintLayoutContent(
    private val trigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onDispose: () -> Unit,
    private val changedFlags: Int,
    private val composer: Composer,
    private val onCancelClick: () -> Unit,
    private val searchState: FansContent.LocationSearchState,
    private val onSendClick: () -> Unit,
    private val onLocationSelected: (FansContent.SearchLocationResult) -> Unit,
    private val onRecoverClick: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * Every start call below is matched by an end call in the same order, so adding or removing a
     * child means adding or removing its whole start-to-end sequence, never one half of it.
     */
    override fun invoke(contentComposer: Composer, changed: Int) {
        // Worked: changed = 2 with contentComposer.skipping true skips straight to the group end;
        // changed = 0, 1 or 3, or a composer that is not skipping, runs the whole body.
        if ((changed and 3) != 2 || !contentComposer.skipping) {
            // The trace start here and the trace end at 770 are both gated on isTraceInProgress(). Change them
            // together.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            trigger.value = Unit

            // Taken before the children are added and compared again at 766. If scope.helpersHashCode moved in
            // between, onDispose is scheduled.
            val helpersHash = scope.helpersHashCode

            // Reset before the first createRef call of this pass, so the references created below
            // are handed out for this pass rather than following on from the previous one.
            scope.reset()

            val layoutScope = scope

            // Closed by endReplaceGroup() at 764, after the pin, so every child drawn in this pass sits inside
            // this group.
            contentComposer.startReplaceGroup(-2133486529)

            val baseModifier = Modifier

            // Each createRef call yields its own reference; the overlay keeps it here, the column
            // creates one inline and the pin keeps one in pinRef.
            val overlayRef = layoutScope.createRef()

            val overlayConstraints = CenterConstraints.block

            val overlayModifier =
                with(layoutScope) { baseModifier.constrainAs(overlayRef, overlayConstraints) }

            // Gradient overlay
            // The gradient runs from shadeColor to clearColor in list order. Swapping the list
            // flips it.
            val shadeColor = Color.Black.copy(alpha = 0.7f)

            val clearColor = Color.Transparent

            val gradient = Brush.verticalGradient(listOf(shadeColor, clearColor))

            // The overlay Box has no content of its own; its size comes from overlayConstraints
            // and the gradient is drawn as its background.
            Box(overlayModifier.background(brush = gradient), contentComposer, 0)

            // Cancel and send buttons
            val barModifier = baseModifier.statusBarsPadding().padding(horizontal = 15.dp).height(50.dp).fillMaxWidth()

            // The bar is a Box node built by hand. Status bar padding comes first in barModifier,
            // so the 50dp height is measured below the inset and the total height is the inset
            // plus 50dp, spanning the full width inside 15dp side padding.
            val barPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)

            val barKeyHash = contentComposer.compoundKeyHash

            val barLocals = contentComposer.currentCompositionLocalMap

            // materialize resolves composed modifiers against this composer's locals before the
            // chain is handed to the node.
            val barMaterialized = contentComposer.materialize(barModifier)

            val nodeCompanion = ComposeUiNode.Companion

            val barFactory = nodeCompanion.Constructor

            if (contentComposer.applier !is Applier<*>) {
                invalidApplier()
            }

            // Opens the bar box, which is closed by the second of the two endNode() calls at 579-580.
            contentComposer.startReusableNode()

            // On the first composition a new ComposeUiNode is created; on later passes the node
            // already in the slot table is reused and only values that differ are pushed by the
            // Updater calls below.
            if (contentComposer.inserting) {
                contentComposer.createNode(barFactory)
            } else {
                contentComposer.useNode()
            }

            val barUpdater = Updater<ComposeUiNode>(contentComposer)

            // Updater.set writes to the node only when inserting or when the value differs from
            // the one remembered for that slot, so an unchanged policy or locals map costs no node
            // update.
            barUpdater.set(barPolicy, nodeCompanion.SetMeasurePolicy)

            barUpdater.set(barLocals, nodeCompanion.SetResolvedCompositionLocals)

            val barSetKeyHash = nodeCompanion.SetCompositeKeyHash

            // The composite key hash goes through the same check by hand: remembered and applied
            // only on insert or when it changed.
            if (contentComposer.inserting || contentComposer.rememberedValue() != barKeyHash) {
                contentComposer.updateRememberedValue(barKeyHash)

                contentComposer.apply(barKeyHash, barSetKeyHash)
            }

            barUpdater.set(barMaterialized, nodeCompanion.SetModifier)

            val boxScope = BoxScopeInstance

            val cancelText = stringResource(R.string.cancel, contentComposer, 0)

            val cancelSize = 16.sp

            val textColor = Color.White

            // Only the color and the 16sp size are given; every other style argument is left null
            // or zero.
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

            // align comes from the box scope, so cancel sits at the bar's vertical center on the
            // start side while send takes the end side.
            val cancelModifier = with(boxScope) { baseModifier.align(Alignment.CenterStart) }

            // Cancel gets an unbounded ripple; send passes no indication, so only cancel shows
            // press feedback.
            val ripple = ripple(bounded = false)

            contentComposer.startReplaceGroup(-826787264)

            // Worked: 7168 selects bits 10 to 12, and the test is true only when that field equals
            // 2, i.e. 2048. Any other value, including 0, keeps the cached adapter unless the slot
            // is still empty.
            val cancelChanged = (changedFlags and 7168) == 2048

            var cachedCancel = contentComposer.rememberedValue()

            // Composer.Empty marks a slot never written, so the adapter is built on the first pass
            // and afterwards only when onCancelClick is flagged as changed; clickable sees the
            // same instance across recompositions.
            if (cancelChanged || cachedCancel == Composer.Empty) {
                cachedCancel = UnitCallbackAdapterL(onCancelClick)
                contentComposer.updateRememberedValue(cachedCancel)
            }

            val cancelAction = cachedCancel as () -> Unit

            contentComposer.endReplaceGroup()

            val cancelClickable = cancelModifier.clickable(interactionSource = null, indication = ripple, onClick = cancelAction)



            // The clickable modifier is on the text itself, so the tap target is the text's own
            // bounds.
            Text(cancelText, cancelClickable, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, cancelStyle, contentComposer, 0, 0, 65532)
            contentComposer.startReplaceGroup(-826782628)

            // Same test on the field 112 selects, bits 4 to 6: equal to 32 means it reads 2, and
            // here that rebuilds the derived state from the new searchState.
            val searchChanged = (changedFlags and 112) == 32

            var cachedEnabledState = contentComposer.rememberedValue()

            if (searchChanged || cachedEnabledState == Composer.Empty) {
                // derivedStateOf recomputes through ErrorStateCheck when state it reads changes,
                // and its readers are notified only when the result differs.
                cachedEnabledState = derivedStateOf(ErrorStateCheck(searchState))
                contentComposer.updateRememberedValue(cachedEnabledState)
            }

            val sendEnabledState = cachedEnabledState as State<*>

            contentComposer.endReplaceGroup()


            val sendAligned = with(boxScope) { baseModifier.align(Alignment.CenterEnd) }

            val sendModifier = sendAligned.height(32.dp)


            contentComposer.startReplaceGroup(-826761919)

            // Enabled takes the theme's primary color, disabled a fixed color constant; the
            // conditional theme read sits in its own replace group.
            val sendBackground = if (FansContent.readBooleanState(sendEnabledState)) {
                AppTheme.colors(contentComposer, 6).primary()
            } else {
                Color(4293980917L)
            }

            contentComposer.endReplaceGroup()

            // RoundedCornerShape(50) is 50 percent, so at the 32dp height each corner radius is
            // 16dp and the ends are fully rounded.
            val sendBackgroundModifier = sendModifier.background(sendBackground, RoundedCornerShape(50))

            // Read again from the same derived state, so background, clickability and the text
            // color target agree within a pass.
            val sendEnabled = FansContent.readBooleanState(sendEnabledState)

            contentComposer.startReplaceGroup(-826750102)

            // 57344 selects bits 13 to 15; equal to 16384 means that field reads 2, which rebuilds
            // the onSendClick adapter.
            val sendChanged = (changedFlags and 57344) == 16384

            var cachedSend = contentComposer.rememberedValue()

            if (sendChanged || cachedSend == Composer.Empty) {
                cachedSend = UnitCallbackAdapterM(onSendClick)
                contentComposer.updateRememberedValue(cachedSend)
            }

            val sendAction = cachedSend as () -> Unit

            contentComposer.endReplaceGroup()

            // With enabled false the clickable ignores taps while the disabled background still
            // draws.
            val sendClickable = sendBackgroundModifier.clickable(interactionSource = null, indication = null, enabled = sendEnabled, onClick = sendAction)

            // Padding comes after background and clickable in the chain, so the 13dp sits inside
            // the pill: both the fill and the tap area include it.
            val sendPadded = sendClickable.padding(horizontal = 13.dp)

            // The send box centers its single Text child both ways.
            val sendPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)

            val sendKeyHash = contentComposer.compoundKeyHash

            val sendLocals = contentComposer.currentCompositionLocalMap

            val sendMaterialized = contentComposer.materialize(sendPadded)

            val sendFactory = nodeCompanion.Constructor

            if (contentComposer.applier !is Applier<*>) {
                invalidApplier()
            }

            contentComposer.startReusableNode()

            if (contentComposer.inserting) {
                contentComposer.createNode(sendFactory)
            } else {
                contentComposer.useNode()
            }

            val sendUpdater = Updater<ComposeUiNode>(contentComposer)

            sendUpdater.set(sendPolicy, nodeCompanion.SetMeasurePolicy)

            sendUpdater.set(sendLocals, nodeCompanion.SetResolvedCompositionLocals)

            val sendSetKeyHash = nodeCompanion.SetCompositeKeyHash

            if (contentComposer.inserting || contentComposer.rememberedValue() != sendKeyHash) {
                contentComposer.updateRememberedValue(sendKeyHash)

                contentComposer.apply(sendKeyHash, sendSetKeyHash)
            }

            sendUpdater.set(sendMaterialized, nodeCompanion.SetModifier)

            contentComposer.startReplaceGroup(-1486611872)

            // White when enabled, the theme's secondary text color when not; this is only the
            // animation's target, not the drawn color.
            val sendTargetColor = if (FansContent.readBooleanState(sendEnabledState)) textColor else AppTheme.colors(
                contentComposer,
                6,
            ).secondaryText()

            contentComposer.endReplaceGroup()

            // The text color goes through animateColorAsState, and sendColor is read from that result at 544
            // rather than from sendTargetColor directly.
            val sendColorState = animateColorAsState(sendTargetColor, null, null, null, contentComposer, 0, 14)

            val sendText = stringResource(R.string.send, contentComposer, 0)

            val sendSize = 16.sp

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

            // No modifier here: size, fill and padding come from the surrounding send box.
            Text(sendText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, sendStyle, contentComposer, 0, 0, 65534)
            // The first endNode() ends the send box opened at 505, and the second ends the bar box
            // opened at 349.
            contentComposer.endNode()
            contentComposer.endNode()

            // Recover button and current location
            val columnModifier = with(layoutScope) { baseModifier.constrainAs(layoutScope.createRef(), ConstrainContentLayout.block) }

            // Children stack from the top and align to the start edge.
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, contentComposer, 0)

            val columnKeyHash = contentComposer.compoundKeyHash

            val columnLocals = contentComposer.currentCompositionLocalMap

            val columnMaterialized = contentComposer.materialize(columnModifier)

            val columnFactory = nodeCompanion.Constructor

            if (contentComposer.applier !is Applier<*>) {
                invalidApplier()
            }

            contentComposer.startReusableNode()

            if (contentComposer.inserting) {
                contentComposer.createNode(columnFactory)
            } else {
                contentComposer.useNode()
            }

            val columnUpdater = Updater<ComposeUiNode>(contentComposer)

            columnUpdater.set(columnPolicy, nodeCompanion.SetMeasurePolicy)

            columnUpdater.set(columnLocals, nodeCompanion.SetResolvedCompositionLocals)

            val columnSetKeyHash = nodeCompanion.SetCompositeKeyHash

            if (contentComposer.inserting || contentComposer.rememberedValue() != columnKeyHash) {
                contentComposer.updateRememberedValue(columnKeyHash)

                contentComposer.apply(columnKeyHash, columnSetKeyHash)
            }

            columnUpdater.set(columnMaterialized, nodeCompanion.SetModifier)

            val columnScopeInstance = ColumnScopeInstance

            // The recover icon variant is chosen from searchState.isSearching on every pass that
            // runs this body.
            val recoverPainter = painterResource(if (searchState.isSearching) {
                    R.drawable.common_icon_map_recover
                } else {
                    R.drawable.common_icon_map_recover_black
                }, contentComposer, 0)


            contentComposer.startReplaceGroup(-826705180)

            // 458752 selects bits 16 to 18; a value of 131072 there, the field reading 2, rebuilds
            // the onRecoverClick adapter.
            val recoverChanged = (changedFlags and 458752) == 131072

            var cachedRecover = contentComposer.rememberedValue()

            if (recoverChanged || cachedRecover == Composer.Empty) {
                cachedRecover = UnitCallbackAdapterP(onRecoverClick)
                contentComposer.updateRememberedValue(cachedRecover)
            }

            val recoverAction = cachedRecover as () -> Unit

            contentComposer.endReplaceGroup()

            val recoverSize = baseModifier.size(42.dp)

            // No indication, so the 42dp icon responds to taps without a ripple.
            val recoverClickable = recoverSize.clickable(interactionSource = null, indication = null, onClick = recoverAction)



            Image(recoverPainter, null, recoverClickable, null, null, 0f, null, contentComposer, 48, 120)

            // Equal 10dp gaps sit above and below the location row.
            Spacer(baseModifier.height(10.dp), contentComposer, 6)

            // Worked flags: the expression groups left to right as ((changedFlags shr 12) and 896)
            // or 3072. With only bit 20 set (1048576), the shift gives 256, the mask keeps 256 and
            // the or gives 3328; bits 19 to 21 move to 7 to 9, and bits 10 and 11 are always set.
            FansContent.renderMyLocation(
                null,
                searchState.myLocation,
                onLocationSelected,
                contentComposer,
                changedFlags shr 12 and 896 or 3072,
                1,
            )

            Spacer(baseModifier.height(10.dp), contentComposer, 6)

            // Closes the column node, so the pin below is a direct child of the constraint layout
            // again.
            contentComposer.endNode()

            // Moving pin with animated offset
            contentComposer.startReplaceGroup(-2008354187)

            var cachedAnimatable = contentComposer.rememberedValue()

            // Remembered with no key, so the Animatable is created once at 0f and the same
            // instance is shared by the effect and the offset lambda for as long as this slot
            // lives.
            if (cachedAnimatable == Composer.Empty) {
                cachedAnimatable = Animatable(initialValue = 0.0f)
                contentComposer.updateRememberedValue(cachedAnimatable)
            }

            val offsetAnimatable = cachedAnimatable as Animatable<*, *>

            contentComposer.endReplaceGroup()

            // Density is handed to the effect and also keys the LaunchedEffect below.
            val density = contentComposer.consume(LocalDensity)

            contentComposer.startReplaceGroup(-2008350150)

            val searchStateChanged = changedFlags and 112 == 32

            // The non-short-circuit or runs all three checks on every pass. These checks go
            // through composer rather than contentComposer.
            val effectChanged = composer.changedInstance(offsetAnimatable) or searchStateChanged or composer.changed(density)

            var cachedEffect = contentComposer.rememberedValue()

            if (effectChanged || cachedEffect == Composer.Empty) {
                // Captures searchState, the shared Animatable and density in one effect object.
                cachedEffect = ProgressAnimationCollector(
                    searchState,
                    offsetAnimatable,
                    density,
                    null,
                )
                contentComposer.updateRememberedValue(cachedEffect)
            }

            val effect = cachedEffect as suspend (Any?) -> Unit

            contentComposer.endReplaceGroup()

            // When density or the effect instance changes, LaunchedEffect cancels the running
            // coroutine and starts the new one; otherwise it keeps running across recompositions.
            LaunchedEffect(density, effect, contentComposer, 0)

            val movePainter = painterResource(R.drawable.common_icon_map_move, contentComposer, 0)

            contentComposer.startReplaceGroup(-2008328641)

            val animatableChanged = contentComposer.changedInstance(offsetAnimatable)

            var cachedOffset = contentComposer.rememberedValue()

            if (animatableChanged || cachedOffset == Composer.Empty) {
                // Rebuilt only when the Animatable instance changes, which under the keyless
                // remember above happens only if that slot is recreated.
                cachedOffset = AnimatedOffsetModifier(offsetAnimatable)
                contentComposer.updateRememberedValue(cachedOffset)
            }

            val offsetBlock = cachedOffset as Function1<*, *>

            contentComposer.endReplaceGroup()

            // The lambda form of offset is evaluated at placement rather than composition, so
            // changes read inside it move the pin without recomposing this content.
            val offsetModifier = baseModifier.offset(offsetBlock)

            val pinRef = layoutScope.createRef()

            val constrainToParent = ConstrainToParent.block

            val pinModifier = with(layoutScope) { offsetModifier.constrainAs(pinRef, constrainToParent) }

            val pinWidth = 30.dp

            val pinHeight = 49.dp

            val pinSized = pinModifier.size(pinWidth, pinHeight)

            // Worked: half of the 49dp height is 24.5dp, so shifting up by it puts the image's
            // bottom edge where its center would otherwise be.
            val pinShifted = pinSized.offset(y = (-24.5f).dp)

            Image(movePainter, null, pinShifted, null, null, 0f, null, contentComposer, 48, 120)
            contentComposer.endReplaceGroup()

            if (scope.helpersHashCode != helpersHash) {
                // SideEffect runs onDispose after this composition is applied, not while it is
                // running.
                SideEffect(onDispose, contentComposer, 6)
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the children from the last pass stay as they are; trigger, scope and
            // the helpers check are left untouched.
            contentComposer.skipToGroupEnd()
        }
    }
}
