package com.km.core.function.relationship.ui

import a2.m_2
import lorsatra.ScrollTab

/**
 * Ignores both the tab list and changed. It stands wherever an empty tab list needs a slot filled.
 */
internal object EmptyListContent : Function3<List<ScrollTab>, m_2, Int, Unit> {
    override fun invoke(
        it: List<ScrollTab>,
        composer: m_2,
        changed: Int,
    ) {
        // Draws nothing.
    }
}
