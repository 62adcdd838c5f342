/*
 * Centers the loading indicator's element on its parent along both axes, as AnchorEndConstraint
 * does.
 */
package app.moment.video

import androidx.constraintlayout.compose.ConstrainScope

object AnchorStartConstraint : (ConstrainScope) -> Unit  {

    override fun invoke(scope: ConstrainScope) {
        scope.centerTo(scope.parent)
    }
}
