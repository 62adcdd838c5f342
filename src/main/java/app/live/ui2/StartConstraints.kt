package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object StartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Both links use the same 6.dp margin.
        l().linkTo(k().e(), margin = 6.dp)
        h().linkTo(k().c(), margin = 6.dp)
    }
}
