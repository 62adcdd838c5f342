package app.map

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * A 44dp high bar below the given top spacing, with 20dp side margins.
 */
internal class SpacedConstraints(
    private val spacing: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // 3dp is added to the caller's spacing: spacing 40dp puts the bar's top 43dp below the
        // parent's.
        it.top.linkTo(it.parent.top, spacing + 3.dp)
        it.start.linkTo(it.parent.start, 20.dp)
        it.end.linkTo(it.parent.end, 20.dp)
        it.width = Dimension.fillToConstraints
        it.height = Dimension.value(44.dp)
    }
}
