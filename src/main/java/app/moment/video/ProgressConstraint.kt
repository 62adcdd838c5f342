/*
 * Places the seek slider's top 25dp below the parent's top edge.
 */
package app.moment.video

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ProgressConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 25.dp)
    }
}
