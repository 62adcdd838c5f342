/*
 * Composes the content of a ConstraintLayout as four icon buttons, each inside AnimatedVisibility
 * and each constrained from the one before it. Each body run marks contentReady, resets the layout
 * scope, creates four refs and chains them: f is anchored by ConstrainBottomLambda, f2 follows f,
 * f4's constraint is built from f2 and f3's from f4. The first button's visibility comes from
 * isVisible; the other three come from derived states built from onDrag and swipeState and read
 * through MatchScreen helpers. Remembered values keep the derived states and constraint lambdas
 * across recompositions, and onRecomposed is scheduled as a side effect when the scope's helper
 * hash changes.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutContent(
    private val contentReady: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onRecomposed: () -> Unit,
    private val isVisible: Boolean,
    private val flags: Int,
    private val onDrag: () -> Unit,
    private val onClick: () -> Boolean,
    private val flag: Boolean,
    private val onSwipeLeft: () -> Unit,
    private val onSwipeRight: () -> Unit,
    private val swipeState: State<*>,
    private val onWink: (Boolean) -> Unit,
    private val winked: Boolean,
    private val onLike: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // The body runs unless skipping is true and the low two bits of i equal 2; otherwise
        // skipToGroupEnd() is called.
        if (!composer.skipping || (i and 3) != 2) {
            // traceEventStart here and traceEventEnd at the end run only when isTraceInProgress()
            // is true, so they stay paired.
            if (isTraceInProgress()) traceEventStart(
                1200550679,
                i,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
            )
            // Written before any ref is created, on every run of the body that is not skipped.
            contentReady.value = Unit
            // Captured before the children compose, then compared with scope.helpersHashCode
            // afterwards.
            val c = scope.helpersHashCode
            // Clears what the scope recorded on the previous pass, so the refs and constraints
            // below are built afresh on each composition.
            scope.reset()
            val l = scope
            composer.startReplaceGroup(-1204646912)
            composer.startReplaceGroup(930967803)
            var return2 = composer.rememberedValue()
            val return3 = Composer.Companion
            // Built only when rememberedValue() returns return3.Empty, with no check on onDrag, so a later onDrag
            // does not replace the stored value.
            if (return2 === return3.Empty) {
                // derivedStateOf recomputes t3 only when the states DragLeftPredicate reads
                // change, and readers of t3 are invalidated only when its Boolean result actually
                // changes.
                return2 = derivedStateOf(
                    DragLeftPredicate(
                        onDrag
                    )
                )
                composer.updateRememberedValue(return2)
            }
            // The cast holds because this group's slot is only ever filled with the derived
            // Boolean state built just above.
            val t3 = return2 as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(930972794)
            return2 = composer.rememberedValue()
            if (return2 === return3.Empty) {
                // Same pattern for the right-side predicate; t31 later decides the like button's
                // visibility through readPermissionPublic.
                return2 = derivedStateOf(
                    DragRightPredicate(
                        onDrag
                    )
                )
                composer.updateRememberedValue(return2)
            }
            val t31 = return2 as State<Boolean>
            composer.endReplaceGroup()
            // Destructured by position, which fixes the chain order used below: f is the first
            // button, f2 the second, f4 the third and f3 the fourth.
            val b = l.createRefs()
            val f = b.component1()
            val f2 = b.component2()
            val f3 = b.component3()
            val f4 = b.component4()
            val modifier = Modifier
            // constrainAs is a member extension of ConstraintLayoutScope, hence with(l); f's block
            // is the ConstrainBottomLambda object, so nothing needs remembering for it.
            val d = with(l) {
                modifier.constrainAs(
                    f,
                    ConstrainBottomLambda
                )
            }
            // Arguments map by position: onClick becomes FriendIconContent's enabled check,
            // isVisible and flag its two gating booleans, and onSwipeLeft the action run on click.
            val function3 = composableLambda(
                composer,
                -2091743138,
                true,
                FriendIconContent(
                    onClick,
                    isVisible,
                    flag,
                    onSwipeLeft
                )
            )
            // Only this first button takes its visibility straight from the isVisible parameter
            // rather than from a derived state.
            AnimatedVisibility(
                visible = isVisible,
                modifier = d,
                label = "",
                content = function3 as @Composable AnimatedVisibilityScope.() -> Unit
            )
            composer.startReplaceGroup(931018121)
            val changed = composer.changed(f)
            return2 = composer.rememberedValue()
            // Rebuilt when changed(f) reports a change, so the constraint never keeps an old f.
            if (changed || return2 === return3.Empty) {
                return2 = ConstrainStartToEndLambda(
                    f
                )
                composer.updateRememberedValue(return2)
            }
            val function = return2 as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            val a3 = with(l) { modifier.constrainAs(f2, function) }
            val e4 = composableLambda(
                composer,
                -443683129,
                true,
                CloseIconContent(
                    onClick,
                    onSwipeRight
                )
            )
            // The second button shows while MatchScreen.isWinkedPublic reports true for the
            // left-drag state t3.
            AnimatedVisibility(
                visible = MatchScreen.isWinkedPublic(
                    t3
                ),
                modifier = a3,
                label = "",
                content = e4 as @Composable AnimatedVisibilityScope.() -> Unit
            )
            composer.startReplaceGroup(931044939)
            return2 = composer.rememberedValue()
            if (return2 === return3.Empty) {
                // Built from swipeState, not onDrag; because it is remembered only on the first
                // pass, a different swipeState passed later is not picked up.
                return2 = derivedStateOf(
                    WinkStateProvider(
                        swipeState
                    )
                )
                composer.updateRememberedValue(return2)
            }
            val t33 = return2 as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(931056202)
            val changed2 = composer.changed(f2)
            return2 = composer.rememberedValue()
            if (changed2 || return2 === return3.Empty) {
                // f4's constraint is built from f2 and rebuilt whenever changed(f2) reports a
                // change, the same rule as for f2 above.
                return2 = ConstrainAfterRefLambda(
                    f2
                )
                composer.updateRememberedValue(return2)
            }
            val function1 = return2 as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            val a4 = with(l) { modifier.constrainAs(f4, function1) }
            // The wink button receives onClick for its enabled check along with onWink and the
            // current winked flag.
            val e5 = composableLambda(
                composer,
                -1215597346,
                true,
                WinkIconContent(
                    onClick,
                    onWink,
                    winked
                )
            )
            // The third button's visibility follows MatchScreen.isDismissedPublic applied to the
            // swipe-derived state t33.
            AnimatedVisibility(
                visible = MatchScreen.isDismissedPublic(
                    t33
                ),
                modifier = a4,
                label = "",
                content = e5 as @Composable AnimatedVisibilityScope.() -> Unit
            )
            composer.startReplaceGroup(931089240)
            val changed3 = composer.changed(f4)
            return2 = composer.rememberedValue()
            if (changed3 || return2 === return3.Empty) {
                // f3, the last ref, is constrained from f4, closing the chain f, f2, f4, f3.
                return2 = IndicatorConstraint(
                    f4
                )
                composer.updateRememberedValue(return2)
            }
            val function2 = return2 as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            val a5 = with(l) { modifier.constrainAs(f3, function2) }
            val e6 = composableLambda(
                composer,
                1297960069,
                true,
                LikeIconContent(
                    onClick,
                    onLike
                )
            )
            // The like button uses the right-drag state t31, so each drag direction feeds exactly
            // one of the last buttons besides the wink one.
            AnimatedVisibility(
                visible = MatchScreen.readPermissionPublic(
                    t31
                ),
                modifier = a5,
                label = "",
                content = e6 as @Composable AnimatedVisibilityScope.() -> Unit
            )
            // Balances startReplaceGroup(-1204646912); every start in this method has a matching
            // endReplaceGroup.
            composer.endReplaceGroup()
            // The scope's help value changed while composing, so notify after composition
            if (scope.helpersHashCode != c) {
                SideEffect(
                    onRecomposed
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            // Returns early so skipToGroupEnd() runs only on the skipped path.
            return
        }
        // Reached only when skipping with (i and 3) == 2; the children composed earlier are kept
        // as they are.
        composer.skipToGroupEnd()
    }
}
