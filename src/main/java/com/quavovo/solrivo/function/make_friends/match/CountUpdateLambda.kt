/*
 * Jumps the pager straight to the given page index, with no animation.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.foundation.pager.PagerState

internal suspend fun CountUpdateLambda(pagerState: PagerState, count: Int) {
    pagerState.scrollToPage(count)
}
