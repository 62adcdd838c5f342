/*
 * Constraint block that hangs a child from the anchor's bottom edge and centers it horizontally on
 * the anchor. ConstraintLayoutContent uses it for the live label.
 */
package app.focus

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class HeadConstraint(
  private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constraintScope: ConstrainScope) {
    with(constraintScope) {
      // Overlaps the anchor's bottom edge by 10dp
      bottom.linkTo(anchor.bottom, (-10).dp)
      centerHorizontallyTo(anchor)
    }
  }
}
