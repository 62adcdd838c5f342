/*
 * Draws the list element at the given index as a recommended-family row, passing the two callbacks
 * through as its like and click handlers.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import familyui.FamilyData

class LazyItemContent(
    private val list: List<*>,
    private val mutableState: (FamilyData.RankingState) -> Unit,
    private val rateList: (FamilyData.RankingState) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The unchecked cast throws if the element at this index is of any other type.
        val recommendFamilyUiState = this.list[index] as FamilyData.PremiumRechargeInfoBean
        FamilyPanel.RecommendItem(
            familyItem = recommendFamilyUiState,
            onLike = mutableState,
            onClick = rateList
        )
    }

}
