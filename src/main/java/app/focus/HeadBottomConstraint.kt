package app.focus

import d4.dp
import g4.ConstrainScope
import g4.ConstrainedLayoutReference

internal class HeadBottomConstraint(
  private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constraintScope: ConstrainScope) {
    val scope = constraintScope
    with(scope) {
      // A positive margin places this bottom edge 45dp above the anchor's bottom.
      bottom.linkTo(anchor.bottom, 45.dp)
    }
  }
}
