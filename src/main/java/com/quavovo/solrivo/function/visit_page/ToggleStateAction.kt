package com.quavovo.solrivo.function.visit_page

import a2.s1_2
import g4.p_2

class ToggleStateAction(
    private val expanded: s1_2<Boolean>,
    private val state: p_2
) : Function0<Unit> {
    override fun invoke() {
        // Flipping rather than setting true makes every call a real change.
        expanded.value = !expanded.value
        state.j(true)
    }
}
