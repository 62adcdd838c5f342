/*
 * Pins a composable to its parent's top-end corner, while start and bottom stay unlinked.
 */
package app.live.ui2

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterConstraints2 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)

        scope.end.linkTo(scope.parent.end)
    }
}
