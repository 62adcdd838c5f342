/*
 * Pins the gradient overlay's top to the parent's top; its width comes from fillMaxWidth.
 */
package app.moment.video

import androidx.constraintlayout.compose.ConstrainScope

object FillWidthConstraint : (ConstrainScope) -> Unit  {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }
}
