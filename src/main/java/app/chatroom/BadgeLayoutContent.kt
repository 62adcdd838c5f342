package app.chatroom

import a2.j_2
import androidx.compose.runtime.Composer
import a2.p0_2
import a2.p_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import androidx.compose.ui.unit.dp
import d4.w_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import t2.a2_2
import androidx.compose.ui.graphics.Color
import w1.d0_2
import androidx.compose.ui.text.font.FontWeight

/**
 * Composable body for a text label with an optional "NEW" badge. Each child is placed through
 * scope with its own constraint reference.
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
            if (p_2.J()) {
                p_2.S(
                    1200550679, p2, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
                )
            }
            // This is written on every composition that is not skipped, before any child is built.
            flag.value = Unit
            val mUtils = scope
            // This is compared with mUtils.c() after the children are emitted, to decide whether
            // onLayoutChanged runs.
            val hashBefore = mUtils.c()
            mUtils.d()
            usedComposer.startReplaceGroup(-1388393178)
            val refs = mUtils.g()
            val textRef = refs.a()
            val badgeRef = refs.b()
            val modifierCompanion = d_2.a_5

            val textModifier = mUtils.e(o_2.j(modifierCompanion, 17.dp, 0f, 2, null), textRef, TextRefConstraints)
            // The text color depends only on dark; each case is a fixed ARGB value.
            val textColor = if (dark) a2_2.d(4279309600L) else a2_2.d(4288256409L)
            val textStyle = TextStyle(
                textColor, w_2.d(14), FontWeight.Medium, null, null, null, null, 0L, null, null, null, 0L, null, null,
                null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null
            )
            d0_2.a(
                text, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                usedComposer, (changed shr 3) and 0xe, 0, 65532
            )

            usedComposer.startReplaceGroup(1894894218)
            if (showNew) {
                val boxModifier = mUtils.e(modifierCompanion, badgeRef, BadgeRefConstraints)
                // The badge container Box is emitted as a layout node directly on the composer
                val measurePolicy = androidx.compose.foundation.layout.d_2.h(Alignment.Center, false)
                val compositeKeyHash = j_2.a(usedComposer, 0)
                val localMap = usedComposer.currentCompositionLocalMap
                val materializedModifier = androidx.compose.ui.c_2.e(usedComposer, boxModifier)
                val nodeFactory = ComposeUiNode.q0
                val nodeConstructor = nodeFactory.a()
                // This check runs before H() opens the node.
                if (usedComposer.applier !is a2.f_2<*>) {
                    j_2.c()
                }
                usedComposer.startReusableNode()
                if (usedComposer.inserting) {
                    usedComposer.createNode(nodeConstructor)
                } else {
                    usedComposer.useNode()
                }
                val updater = Updater.a(usedComposer)
                Updater.c(updater, measurePolicy, nodeFactory.c())
                Updater.c(updater, localMap, nodeFactory.e())
                val setCompositeKeyHash = nodeFactory.b()
                // The hash is written on first insertion or when it changed, and is left alone
                // otherwise.
                if (updater.f() || updater.B() != compositeKeyHash) {
                    updater.s(compositeKeyHash)
                    updater.o(compositeKeyHash, setCompositeKeyHash)
                }
                Updater.c(updater, materializedModifier, nodeFactory.d())

                val bgColor = a2_2.d(4293927990L)
                val bgModifier = q_2.u(modifierCompanion, 21.dp, 10.dp)
                val bgShape = n1.g_2.c(11.dp)
                androidx.compose.foundation.layout.d_2.a(b_2.c(bgModifier, bgColor, bgShape), usedComposer, 0)

                val badgeTextSize = w_2.d(7)
                val badgeTextColor = Color.White
                val badgeTextStyle = TextStyle(
                    badgeTextColor, badgeTextSize, null, null, null, null, null, 0L, null, null, null, 0L, null,
                    null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null
                )
                d0_2.a(
                    "NEW", modifierCompanion, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    badgeTextStyle, usedComposer, 54, 0, 65532
                )
                // This closes the node opened by H(); both run only when showNew is true.
                usedComposer.endNode()
            }
            // Each U() above has one O() here, and both run whether or not showNew is set.
            usedComposer.endReplaceGroup()
            usedComposer.endReplaceGroup()

            if (mUtils.c() != hashBefore) {
                p0_2.i(onLayoutChanged, usedComposer, 6)
            }
            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
