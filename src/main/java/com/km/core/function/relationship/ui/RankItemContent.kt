/*
 * A composable row of the rank list. It renders the bean at index through
 * RelationShipScreen.renderRankItem, using the sub type from state. Each time the list size
 * changes, it asks a BottomReachEffect whether this row is the last one.
 */
package com.km.core.function.relationship.ui

import order.UserProfile
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.km.core.function.relationship.viewmodel.RelationShipViewModel
import com.km.core.model.RelationRankUiBean

/**
 * One row of the rank list; reports reaching the bottom when the last row is shown.
 */
class RankItemContent(
    private val list: List<RelationRankUiBean>,
    private val lazyListSize: State<Int>,
    private val onBottomReach: () -> Unit,
    private val state: RelationShipViewModel.SubTypeState,
    private val onToUserClick: (UserProfile) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within list, because the bean is read directly.
        val listVal = list[index]
        val listSizeVal = lazyListSize.value
        val effectVal = remember(index, onBottomReach, lazyListSize) {
            BottomReachEffect(index, onBottomReach, lazyListSize)
        }
        // Keyed on the size read above, so the check reruns whenever the size changes. With 20
        // rows, row 19 calls onBottomReach; when the size becomes 40 the effect reruns, and 19 no
        // longer matches 39.
        LaunchedEffect(listSizeVal) {
            effectVal.invoke(this)
        }
        RelationShipScreen.renderRankItem(
            modifier = Modifier.fillMaxWidth(),
            type = state.subType,
            bean = listVal,
            onClick = onToUserClick
        )
    }
}
