/*
 * Lays out one tab's users in a lazy column with one row per user keyed by userId. Extra trailing
 * items are added for the disabled state and the refreshing state. Each row runs an effect keyed
 * on the current list size, and the row at the last index asks for more data.
 */
package app.userfocus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class UserListContent(
    private val state: FocusPage.UserListState,
    private val listSize: State<Int>,
    private val onLoadMore: () -> Unit,
    private val onClickUser: (Int) -> Unit,
    private val onUnFocus: (Int) -> Unit,
    private val onFocus: (Int) -> Unit,
) {

    @Composable
    fun Content(scope: BoxScope) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            contentPadding = PaddingValues(
                start = 15.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 40.dp
            )
        ) {
            val users = state.users
            // userId is the item key, so ids must be unique within the list, because a lazy list
            // rejects duplicate keys.
            itemsIndexed(
                items = users,
                key = { _, item -> item.userId },
                contentType = { _, _ -> "用户" },
            ) { index, user ->
                LastItemEffect(listSize.value, index, onLoadMore, listSize)
                FocusPage.UserItemRow(
                    modifier = Modifier.fillMaxWidth(),
                    user = user,
                    onClickUser = onClickUser,
                    onUnFocus = onUnFocus,
                    onFocus = onFocus
                )
            }
            
            // These items come after all user rows. Both can appear at once when the state is
            // disabled and refreshing.
            if(!state.isEnabled()){
                item(content = ComposableSingletons.emptyItemLambda)
            }
            if(state.isRefreshing()){
                item(content = ComposableSingletons.itemLambda)
            }
        }
    }

    @Composable
    private fun LastItemEffect(
        key: Any?,
        index: Int,
        onLoadMore: () -> Unit,
        listSize: State<Int>,
    ) {
        // The effect restarts only when the list size changes, and only the row at index size
        // minus one calls onLoadMore. With 20 users, row 19 triggers a load. After growth to 40,
        // row 19 restarts but fails the check, so only row 39 triggers the next load.
        LaunchedEffect(key) {
            if (index == listSize.value - 1) {
                onLoadMore()
            }
        }
    }

}
