/*
 * Positions an element with its start 0.5 dp after the shared center barrier and its bottom on the
 * parent's bottom edge.
 */
package app.chat.input

import androidx.compose.ui.unit.dp
import g4.CenterEndBarrierRefs
import androidx.constraintlayout.compose.ConstrainScope

class PaddedBottomConstraint(
    private val refs: CenterEndBarrierRefs
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(refs.centerBarrier, margin = 0.5.dp)
            bottom.linkTo(parent.bottom)
        }
    }
}
