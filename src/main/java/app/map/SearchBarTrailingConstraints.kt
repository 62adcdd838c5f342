package app.map

import app.map3.MapMakeFriendState
import d4.h_2
import g4.e0_2
import g4.e_2
import g4.f_2

class SearchBarTrailingConstraints(
    private val state: MapMakeFriendState,
    private val chain: f_2
) {
    fun constrainTrailing(scope: e_2) {
        // Uses the first value only while searching with an address selected; every other state
        // gets the second.
        scope.w(
            if (state.selectedAddress != null && state.searching)
                e0_2.b.c()
            else
                e0_2.b.a()
        )
        scope.d(chain)
        scope.m().d(chain.c(), h_2.k(10))
    }
}
