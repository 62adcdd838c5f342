package app.map

import app.map3.MapMakeFriendState
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.Visibility
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SearchBarTrailingConstraints(
    private val state: MapMakeFriendState,
    private val chain: ConstrainedLayoutReference
) {
    fun constrainTrailing(scope: ConstrainScope) {
        // Uses the first value only while searching with an address selected; every other state
        // gets the second.
        scope.w(
            if (state.selectedAddress != null && state.searching)
                Visibility.b.c()
            else
                Visibility.b.a()
        )
        scope.d(chain)
        scope.m().d(chain.c(), Dp.k(10))
    }
}
