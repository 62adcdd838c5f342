package com.quavovo.solrivo.function.make_friends.match

import a2.s1_2
import g4.p_2

class ToggleStateAction(
    private val stateHolder: s1_2<Boolean>,
    private val scope: p_2
) : () -> Unit {
    override fun invoke() {
        val mutableState = stateHolder
        // Flipped before scope.j runs, so j sees the new value.
        mutableState.value = !mutableState.value
        scope.j(true)
    }
}
