package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TitleStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Both links use the same 2.dp margin.
        m().linkTo(k().f(), margin = 2.dp)
        j().linkTo(k().d(), margin = 2.dp)
    }
}
