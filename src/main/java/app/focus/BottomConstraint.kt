/*
 * Constrains a child to sit on the anchor's bottom edge and to span the full width of the parent.
 */
package app.focus

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BottomConstraint(
  private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constraintScope: ConstrainScope) {
    with(constraintScope) {
      // The -15dp margin pulls the top edge 15dp above the anchor's bottom, so the two overlap.
      top.linkTo(anchor.bottom, (-15).dp)
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      width = Dimension.fillToConstraints
    }
  }
}
