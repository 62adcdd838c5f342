package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AvatarConstraints(
    private val chain: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Only the first link targets the passed reference; the rest target parent. The bottom link alone has
     * a 35.dp margin, and the others use the default.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(chain.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom, margin = 35.dp)
        height = Dimension.fillToConstraints
        width = Dimension.fillToConstraints
    }
}
