/*
 * Anchors a composable to the parent's bottom-start corner with a 6.dp inset from the start and
 * bottom edges.
 */
package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object StartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start, margin = 6.dp)
        bottom.linkTo(parent.bottom, margin = 6.dp)
    }
}
