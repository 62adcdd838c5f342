/*
 * Centers the buffering indicator's element on its parent along both axes.
 */
package app.moment.video

import androidx.constraintlayout.compose.ConstrainScope

object AnchorEndConstraint : (ConstrainScope) -> Unit  {

    override fun invoke(scope: ConstrainScope) {
        scope.centerTo(scope.parent)
    }
}
