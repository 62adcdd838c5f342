/*
 * Positions an element 2.5 dp in from the parent's start edge and 0.5 dp below the shared bottom
 * barrier from the refs.
 */
package app.chat.input

import androidx.compose.ui.unit.dp
import g4.CenterEndBarrierRefs
import androidx.constraintlayout.compose.ConstrainScope

class PaddedStartConstraint(
    private val refs: CenterEndBarrierRefs
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = 2.5.dp)
            top.linkTo(refs.bottomBarrier, margin = 0.5.dp)
        }
    }
}
