package app.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * A 50dp square centered horizontally in the parent, its top 50dp above the parent's top.
 */
internal object TitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.centerHorizontallyTo(it.parent)
        // Top and bottom are both linked, so vertical placement follows the default 0.5 bias
        // between them.
        it.top.linkTo(it.parent.top, (-50).dp)
        it.bottom.linkTo(it.parent.bottom)
        it.width = Dimension.value(50.dp)
        it.height = Dimension.value(50.dp)
    }
}
