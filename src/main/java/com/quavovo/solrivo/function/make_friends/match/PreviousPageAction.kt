package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

/**
 * Steps the page index back by one. On page 0 it bounces instead.
 */
internal class PreviousPageAction(
    private val pagerState: MutableIntState,
    private val dragOffset: MutableFloatState
) : () -> Unit {

    override fun invoke() {
        if (pagerState.intValue == 0) {
            // Already on the first page: change the offset so a bounce is shown instead of paging
            val delta = -(kotlin.math.abs(dragOffset.floatValue) + 0.1f)
            dragOffset.floatValue = delta

        } else {
            pagerState.intValue = pagerState.intValue - 1
        }
    }

}
