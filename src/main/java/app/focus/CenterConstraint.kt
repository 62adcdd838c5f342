/*
 * Constraint block that only pins a child's top to the parent's top, with no horizontal link.
 */
package app.focus

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterConstraint : (ConstrainScope) -> Unit {
  override fun invoke(constraintScope: ConstrainScope) {
    with(constraintScope) {
      top.linkTo(parent.top)
    }
  }
}
