/*
 * Places the trailing element 10dp below the chain reference, centered horizontally, and shows it
 * only while searching with an address selected.
 */
package app.map

import app.map3.MapMakeFriendState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.Visibility
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SearchBarTrailingConstraints(
    private val state: MapMakeFriendState,
    private val chain: ConstrainedLayoutReference
) {
    fun constrainTrailing(scope: ConstrainScope) {
        // This is the opposite of the leading icon's rule on selectedAddress, so for one state at
        // most one of the two is Visible.
        scope.visibility =
            if (state.selectedAddress != null && state.searching)
                Visibility.Visible
            else
                Visibility.Gone
        scope.centerHorizontallyTo(chain)
        scope.top.linkTo(chain.bottom, 10.dp)
    }
}
