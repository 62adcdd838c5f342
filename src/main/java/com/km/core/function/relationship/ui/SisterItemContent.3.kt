package com.km.core.function.relationship.ui

import a2.m_2
import i1.c_2
import app.loadstate.ListFooters

internal object SisterItemContent : Function3<c_2, m_2, Int, Unit> {
    override fun invoke(
        itemScope: c_2,
        composer: m_2,
        changed: Int,
    ) {
        // A changed value of 16 with composer.j() true skips. Any other masked value redraws.
        if (changed and 0b10001 == 16 && composer.j()) {
            composer.K()
        } else {
            // Draws the no-more-items footer, which marks the end of the list.
            ListFooters.noMoreFooter(null, 0, composer, 0, 3)
        }
    }
}
