package app.focus

import d4.dp
import g4.ConstrainScope
import g4.ConstrainedLayoutReference

internal class HeadConstraint(
  private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constraintScope: ConstrainScope) {
    val scope = constraintScope
    with(scope) {
      // Overlaps the anchor's bottom edge by 10dp
      bottom.linkTo(anchor.bottom, (-10).dp)
      // Horizontal centring keeps the element centred on the anchor whatever its width.
      centerHorizontallyTo(anchor)
    }
  }
}
