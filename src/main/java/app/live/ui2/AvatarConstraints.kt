package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AvatarConstraints(
    private val chain: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Only the first link targets the passed reference; the rest target k(). The h link alone has
     * a 35.dp margin, and the others use the default.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        m().linkTo(chain.c())
        l().linkTo(k().e())
        j().linkTo(k().d())
        h().linkTo(k().c(), margin = 35.dp)
        t(Dimension.a())
        x(Dimension.a())
    }
}
