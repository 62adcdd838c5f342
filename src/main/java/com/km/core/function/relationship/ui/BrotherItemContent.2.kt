package com.km.core.function.relationship.ui

import androidx.compose.runtime.State
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.km.core.model.RelationType
import com.km.core.model.RelationUserItemBean

internal class BrotherItemContent(
    private val list: List<*>,
    private val onSelect: (RelationType) -> Unit,
    private val context: Context,
    private val count: State<Int>,
) {
    @Composable
    fun itemContent(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if an element is not a RelationUserItemBean.
        val item = list[index] as RelationUserItemBean
        // Placed per item so the effect can fire when the matching item is composed.
        BrotherSelectEffect(index = index, onSelect = onSelect, count = count)
        RelationComposables.RelationUserItemCard(
            item = item,
            onClick = remember(context) { BrotherItemClickHandler(context) },
        )
    }
}
