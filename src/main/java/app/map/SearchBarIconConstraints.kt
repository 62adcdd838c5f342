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
        scope.m().d(chain.c())
        scope.h().d(chain.c())
        scope.d(chain)
        // The address test is the opposite of the trailing constraints: here selectedAddress must
        // be null.
        scope.w(
            if (state.searching && state.selectedAddress == null)
                Visibility.b.c()
            else
                Visibility.b.a()
        )
    }
}
