package com.km.core.function.relationship.ui

import a2.m_2
import i1.c_2
import app.loadstate.ListFooters

internal object CpItemContent : Function3<c_2, m_2, Int, Unit> {
    override fun invoke(
        itemScope: c_2,
        composer: m_2,
        changed: Int,
    ) {
        // A changed value of 16 with composer.j() true skips. Values 0 and 17 always draw the
        // footer.
        if (changed and 0b10001 == 16 && composer.j()) {
            composer.K()
        } else {
            // Draws the loading footer, not CP data.
            ListFooters.loadingFooter(null, composer, 0, 1)
        }
    }
}
