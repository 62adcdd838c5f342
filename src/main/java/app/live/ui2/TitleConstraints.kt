package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object TitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // The j link uses 24.dp and the other two links use 6.dp.
        m().linkTo(k().f(), margin = 6.dp)
        l().linkTo(k().e(), margin = 6.dp)
        j().linkTo(k().d(), margin = 24.dp)
        x(Dimension.a())
    }
}
