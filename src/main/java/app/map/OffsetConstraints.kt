package app.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places a 34dp wide element 8dp below the reference, aligned to its end.
 */
internal class OffsetConstraints(
    private val chainRefs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // Only top and end are linked, so the fixed 34dp width extends toward start from the
        // reference's end.
        it.top.linkTo(chainRefs.bottom, 8.dp)
        it.end.linkTo(chainRefs.end)
        it.width = Dimension.value(34.dp)
    }
}
