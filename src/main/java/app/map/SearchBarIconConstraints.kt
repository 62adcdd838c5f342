package app.map

import app.map3.MapMakeFriendState
import g4.e0_2
import g4.e_2
import g4.f_2

class SearchBarIconConstraints(
    private val chain: f_2,
    private val state: MapMakeFriendState
) {
    fun constrainLeading(scope: e_2) {
        scope.m().d(chain.c())
        scope.h().d(chain.c())
        scope.d(chain)
        // The address test is the opposite of the trailing constraints: here selectedAddress must
        // be null.
        scope.w(
            if (state.searching && state.selectedAddress == null)
                e0_2.b.c()
            else
                e0_2.b.a()
        )
    }
}
