/*
 * Pins a composable to the parent's top-end corner, inset 2.dp from both the top and end edges.
 */
package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TitleStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top, margin = 2.dp)
        end.linkTo(parent.end, margin = 2.dp)
    }
}
