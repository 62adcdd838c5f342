package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import app.loadstate.ListFooters

internal object SisterItemContent : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // A changed value of 16 with composer.skipping true skips. Any other masked value redraws.
        if (changed and 0b10001 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Draws the no-more-items footer, which marks the end of the list.
            ListFooters.noMoreFooter(null, 0, composer, 0, 3)
        }
    }
}
