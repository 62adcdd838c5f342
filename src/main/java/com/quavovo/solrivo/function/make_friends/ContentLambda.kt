/*
 * Invoking it draws the section header from the held state's span count and ad visibility.
 */
package com.quavovo.solrivo.function.make_friends

import androidx.compose.runtime.Composable

private class ContentLambda(
    private val state: MakeFriendViewModel.UiState,
) {
    @Composable
    operator fun invoke() {
        MakeFriendScreen.drawSectionHeader(spanCount = state.spanCount, isAdVisible = state.isAdVisible)
    }
}
