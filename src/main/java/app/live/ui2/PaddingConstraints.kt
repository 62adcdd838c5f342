/*
 * Anchors a composable 12 dp inside its parent's top, start and end edges, and zero horizontal
 * bias pushes it flush to the start side.
 */
package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object PaddingConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val margin = 12.dp

        scope.top.linkTo(scope.parent.top, margin)

        scope.start.linkTo(scope.parent.start, margin)

        scope.horizontalBias = 0f

        scope.end.linkTo(scope.parent.end, margin)
    }
}
