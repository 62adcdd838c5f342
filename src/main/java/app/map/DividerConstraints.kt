package app.map

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility
import app.map3.MapMakeFriendState

/**
 * Centers horizontally on the reference, 6dp above it; hidden unless the state asks for it.
 */
internal class DividerConstraints(
    private val chainRefs: ConstrainedLayoutReference,
    private val state: MapMakeFriendState
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.centerHorizontallyTo(chainRefs)
        // Its bottom is tied to the reference's top, so it sits 6dp above it.
        it.bottom.linkTo(chainRefs.top, 6.dp)
        // Gone removes it from layout, leaving no gap; re-read each time the block runs.
        it.visibility = if (state.showDivider) Visibility.Visible else Visibility.Gone
    }
}
