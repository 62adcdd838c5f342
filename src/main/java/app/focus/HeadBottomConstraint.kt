/*
 * Constraint block that sets a child's bottom 45dp above the anchor's bottom, with no horizontal
 * link.
 */
package app.focus

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class HeadBottomConstraint(
  private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constraintScope: ConstrainScope) {
    with(constraintScope) {
      bottom.linkTo(anchor.bottom, 45.dp)
    }
  }
}
