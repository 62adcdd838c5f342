package app.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Aligns to the parent's end, 192dp above its bottom.
 */
internal object BottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.end.linkTo(it.parent.end)
        // No start link, so the width wraps content and grows toward start.
        it.bottom.linkTo(it.parent.bottom, 192.dp)
    }
}
