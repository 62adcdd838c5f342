package com.km.core.function.map

import a2.s1_2
import g4.p_2

internal class ToggleExpandedAction(private val expanded: s1_2<Boolean>, private val constraintSet: p_2) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
        // Runs after every flip, whether expanding or collapsing.
        constraintSet.j(true)
    }
}
