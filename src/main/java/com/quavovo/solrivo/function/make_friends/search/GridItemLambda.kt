/*
 * Grid cell content for a lazy grid. For each index it draws FriendSearchPage.liveRoomItem at full
 * width for items[index] and passes the clicked bean to onLiveRoomClick. The index must be within
 * items, or the lookup throws.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class GridItemLambda(
    private val items: List<FriendSearchPage.LivingRoomBean>,
    private val onLiveRoomClick: (FriendSearchPage.LivingRoomBean) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        FriendSearchPage.liveRoomItem(
            modifier = Modifier.fillMaxWidth(),
            bean = items[index],
            onClickLiveRoom = onLiveRoomClick
        )
    }
}
