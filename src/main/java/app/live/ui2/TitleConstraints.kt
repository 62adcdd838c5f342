package app.live.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object TitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // The end link uses 24.dp and the other two links use 6.dp.
        top.linkTo(parent.top, margin = 6.dp)
        start.linkTo(parent.start, margin = 6.dp)
        end.linkTo(parent.end, margin = 24.dp)
        width = Dimension.fillToConstraints
    }
}
