package com.km.core.function.family.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
internal fun LoadMomentsEffect(
    index: Int,
    onLoadMore: () -> Unit,
    listSize: State<Int>
) {
    // Requests the next page once the last item has been composed
    LaunchedEffect(listSize.value) {
        // This runs once per list size change and only for the last composed index. For example,
        // with 20 moments only index 19 requests more.
        if (index == listSize.value - 1) {
            onLoadMore()
        }
    }
}
