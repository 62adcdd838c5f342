/*
 * Calls onSelect(BROTHER) each time count changes while index is the last position.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.km.core.model.RelationType

@Composable
internal fun BrotherSelectEffect(
    index: Int,
    onSelect: (RelationType) -> Unit,
    count: State<Int>,
) {
    val currentCount = count.value
    LaunchedEffect(currentCount) {
        // Reads the live count, not the captured one; with count 3, only index 2 fires.
        if (index == count.value - 1) {
            onSelect(RelationType.BROTHER)
        }
    }
}
