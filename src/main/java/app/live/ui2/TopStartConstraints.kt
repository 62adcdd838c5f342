/*
 * Pins a composable to the parent's bottom-end corner, inset 12.dp from both the end and bottom
 * edges.
 */
package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end, margin = 12.dp)
        bottom.linkTo(parent.bottom, margin = 12.dp)
    }
}
