/*
 * Pins a composable to the parent's bottom-start corner, inset 12.dp from both the start and
 * bottom edges.
 */
package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BottomEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, margin = 12.dp)
        bottom.linkTo(parent.bottom, margin = 12.dp)
    }
}
