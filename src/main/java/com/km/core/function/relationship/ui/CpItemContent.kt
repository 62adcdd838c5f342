package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import app.loadstate.ListFooters

internal object CpItemContent : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // A changed value of 16 with composer.skipping true skips. Values 0 and 17 always draw the
        // footer.
        if (changed and 0b10001 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Draws the loading footer, not CP data.
            ListFooters.loadingFooter(null, composer, 0, 1)
        }
    }
}
