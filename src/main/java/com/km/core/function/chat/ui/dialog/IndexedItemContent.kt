/*
 * Composes one mic-user row at full width and 68 dp height, passing both action callbacks straight
 * to MicUserItem. The LaunchedEffect is keyed on the page count, so it reruns in every composed
 * row when that count changes. Only the row at count minus one calls onLast with this list's type.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import com.km.core.function.chat.viewmodel.MicManageViewModel

private class IndexedItemContent(
    private val items: List<Any?>,
    private val pageCountState: State<Int>,
    private val onLast: (MicManageViewModel.ListType) -> Unit,
    private val listType: MicManageViewModel.ListType,
    private val onFirstAction: (MicManageViewModel.MicUser) -> Unit,
    private val onSecondAction: (MicManageViewModel.MicUser, Boolean) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Every item must be a MicUser, because any other type or a null makes this cast throw.
        val micUser = items[index] as MicManageViewModel.MicUser

        // Reports the list type once the last item is composed.
        LaunchedEffect(pageCountState.value) {
            // This compares against the page count, not items.size: with a count of 20, only index
            // 19 calls onLast.
            if (index == pageCountState.value - 1) {
                onLast(listType)
            }
        }

        MicUserItem(
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp),
            micUser = micUser,
            listType = listType,
            onFirstAction = onFirstAction,
            onSecondAction = onSecondAction
        )
    }
}
