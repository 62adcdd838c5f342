/*
 * Centers the constrained composable on its parent, horizontally and vertically, with no margins.
 */
package app.live.ui2

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.centerTo(scope.parent)
}
