/*
 * Constraint block that lines up a child's bottom with the anchor's bottom.
 * ConstraintLayoutContent uses it to place the CP badge beside the avatar.
 */
package app.focus

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class NameConstraint(
  private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constraintScope: ConstrainScope) {
    with(constraintScope) {
      // Reaches 10dp past the anchor's end edge
      end.linkTo(anchor.end, (-10).dp)
      bottom.linkTo(anchor.bottom)
    }
  }
}
