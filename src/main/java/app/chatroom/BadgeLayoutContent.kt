/*
 * Draws a text label and, when showNew is set, a small "NEW" badge inside a ConstraintLayout
 * scope, as a composable lambda. Each pass that is not skipped does three things in order. It
 * resets the scope and creates two refs. It emits the label and an optional badge box, building
 * the box's layout node directly on the composer. It then checks whether the scope's helpers hash
 * changed and, if so, runs onLayoutChanged as a side effect. Start and end calls for groups and
 * nodes must stay paired in the order shown, or the composer's slot table goes out of step.
 */
package app.chatroom

import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Applier
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size

/**
 * Holds the values that invoke reads. dark picks the label colour, text is the label content,
 * changed carries the caller's change bits, and showNew decides whether the badge is emitted.
 */
class BadgeLayoutContent(
    private val flag: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val dark: Boolean,
    private val text: String,
    private val changed: Int,
    private val showNew: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val usedComposer = p1
        // The body is skipped only when the low two bits of p2 equal 2 and usedComposer.skipping is
        // true.
        if ((p2 and 3) == 2 && usedComposer.skipping) {
            usedComposer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679, p2, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            flag.value = Unit
            val mUtils = scope
            // This is compared with mUtils.helpersHashCode after the children are emitted, to decide whether
            // onLayoutChanged runs.
            val hashBefore = mUtils.helpersHashCode
            // This comes before createRefs so that ref creation starts again from the beginning on
            // each pass, instead of adding to refs left from an earlier one.
            mUtils.reset()
            // Matched by the endReplaceGroup at the end of the body. It must close after the inner
            // badge group does.
            usedComposer.startReplaceGroup(-1388393178)
            // Only the first two refs are used: one for the label and one for the badge.
            val refs = mUtils.createRefs()
            val textRef = refs.component1()
            val badgeRef = refs.component2()
            val modifierCompanion = Modifier

            // The 17.dp horizontal padding is applied before constrainAs, so the constraints
            // position the padded label.
            val textModifier = with(mUtils) { modifierCompanion.padding(horizontal = 17.dp).constrainAs(textRef, TextRefConstraints) }
            // dark only switches between two fixed colours. Size and weight stay the same.
            val textColor = if (dark) Color(4279309600L) else Color(4288256409L)
            val textStyle = TextStyle(
                textColor, 14.sp, FontWeight.Medium, null, null, null, null, 0L, null, null, null, 0L, null, null,
                null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null
            )
            Text(
                text, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                usedComposer, (changed shr 3) and 0xe, 0, 65532
            )

            // This inner group wraps just the showNew branch, so the badge can appear or disappear
            // between passes without shifting the rest of the group.
            usedComposer.startReplaceGroup(1894894218)
            if (showNew) {
                val boxModifier = with(mUtils) { modifierCompanion.constrainAs(badgeRef, BadgeRefConstraints) }
                // The badge container Box is emitted as a layout node directly on the composer
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                // The key hash and the local map are read before the node starts, because both are
                // written into the node through the updater.
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(usedComposer, 0)
                val localMap = usedComposer.currentCompositionLocalMap
                val materializedModifier = usedComposer.materialize(boxModifier)
                val nodeFactory = ComposeUiNode.Companion
                val nodeConstructor = nodeFactory.Constructor
                // Precondition: the composer's applier must be an Applier. Otherwise
                // invalidApplier is called before any node work starts.
                if (usedComposer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // Paired with the endNode after the "NEW" text. Everything emitted in between
                // becomes a child of this box node.
                usedComposer.startReusableNode()
                // On first insertion a new node is built from the constructor. On later passes the
                // existing node is reused.
                if (usedComposer.inserting) {
                    usedComposer.createNode(nodeConstructor)
                } else {
                    usedComposer.useNode()
                }
                val updater = Updater<ComposeUiNode>(usedComposer)
                // Updater.set applies a setter only when inserting or when the value differs from
                // the last one stored.
                updater.set(measurePolicy, nodeFactory.SetMeasurePolicy)
                updater.set(localMap, nodeFactory.SetResolvedCompositionLocals)
                val setCompositeKeyHash = nodeFactory.SetCompositeKeyHash
                // The remembered value holds the last key hash applied. The setter runs only on
                // first insertion or when the hash changes.
                if (usedComposer.inserting || usedComposer.rememberedValue() != compositeKeyHash) {
                    usedComposer.updateRememberedValue(compositeKeyHash)
                    usedComposer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                updater.set(materializedModifier, nodeFactory.SetModifier)

                val bgColor = Color(4293927990L)
                // The background is a fixed 21.dp by 10.dp rounded pill. It is emitted before the
                // text, so the text is drawn over it.
                val bgModifier = modifierCompanion.size(21.dp, 10.dp)
                val bgShape = RoundedCornerShape(11.dp)
                BoxKt.Box(bgModifier.background(bgColor, bgShape), usedComposer, 0)

                val badgeTextSize = 7.sp
                val badgeTextColor = Color.White
                val badgeTextStyle = TextStyle(
                    badgeTextColor, badgeTextSize, null, null, null, null, null, 0L, null, null, null, 0L, null,
                    null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null
                )
                // The label uses a plain modifier, so the box's centre alignment places it over
                // the pill.
                Text(
                    "NEW", modifierCompanion, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    badgeTextStyle, usedComposer, 54, 0, 65532
                )
                // Closes the node opened by startReusableNode. It must run before the inner
                // replace group ends.
                usedComposer.endNode()
            }
            usedComposer.endReplaceGroup()
            usedComposer.endReplaceGroup()

            // onLayoutChanged is scheduled only when emitting the children changed the scope's
            // helpers hash. SideEffect runs it after the composition is applied, not during it.
            if (mUtils.helpersHashCode != hashBefore) {
                SideEffect(onLayoutChanged, usedComposer, 6)
            }
            // Mirrors the traceEventStart above, so it runs only while a trace is in progress.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
