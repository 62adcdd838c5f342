/*
 * Constraint block that pins a child's top and start edges to the parent's top and start.
 */
package app.focus

import androidx.constraintlayout.compose.ConstrainScope

internal object FullCenterConstraint : (ConstrainScope) -> Unit {
  override fun invoke(constraintScope: ConstrainScope) {
    with(constraintScope) {
      top.linkTo(parent.top)
      start.linkTo(parent.start)
    }
  }
}
