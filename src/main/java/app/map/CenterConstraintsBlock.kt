package app.map

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Pins to the parent's bottom, spanning from start to end.
 */
internal object CenterConstraintsBlock : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.bottom.linkTo(it.parent.bottom)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        // fillToConstraints stretches the width between the start and end links instead of
        // wrapping content.
        it.width = Dimension.fillToConstraints
    }
}
