/*
 * Places the leading search icon on the chain reference's bottom edge, and shows it only while
 * searching with no address selected.
 */
package app.map

import app.map3.MapMakeFriendState
import androidx.constraintlayout.compose.Visibility
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SearchBarIconConstraints(
    private val chain: ConstrainedLayoutReference,
    private val state: MapMakeFriendState
) {
    fun constrainLeading(scope: ConstrainScope) {
        // Top and bottom both link to chain.bottom, which centers the icon vertically on that
        // edge.
        scope.top.linkTo(chain.bottom)
        scope.bottom.linkTo(chain.bottom)
        scope.centerHorizontallyTo(chain)
        scope.visibility =
            if (state.searching && state.selectedAddress == null)
                Visibility.Visible
            else
                Visibility.Gone
    }
}
