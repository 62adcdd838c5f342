/*
 * Renders one brother row of a lazy list: renderItem takes the bean at its index, reports
 * RelationType.BROTHER once the last counted row is composed, and draws a RelationUserItemCard.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.State
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.km.core.model.RelationType
import com.km.core.model.RelationUserItemBean
import app.report.SensorsTracker
import app.navigation.openUserPageDefaults

class BrotherItemContent(
    private val items: List<RelationUserItemBean>,
    private val onSelect: (RelationType) -> Unit,
    private val context: Context,
    private val onNotSetClick: () -> Unit,
    private val countState: State<Int>
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val bean: RelationUserItemBean = items[index]
        LaunchedEffect(countState.value) {
            // Fires only for the last row: with a count of 4, index 3 matches; the effect is keyed
            // on the count, so a composed row rechecks whenever it changes.
            if (index == countState.value - 1) {
                onSelect(RelationType.BROTHER)
            }
        }
        // Rebuilt only when context or onNotSetClick changes; set items open their user's page,
        // unset ones call onNotSetClick.
        val onClick: (RelationUserItemBean) -> Unit = remember(context, onNotSetClick) {
            { item: RelationUserItemBean ->
                if (!item.isNotSet()) {
                    item.user?.let { user ->
                        SensorsTracker.trackEventPairs("open_relation", "toUid" to user.uid)
                        openUserPageDefaults(context, user.uid)
                    }
                } else {
                    onNotSetClick()
                }
            }
        }
        RelationComposables.RelationUserItemCard(
            bean = bean,
            onClick = onClick
        )
    }
}
