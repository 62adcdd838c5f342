/*
 * Renders a lazily loaded column of party seat members, drawing each row as an invite panel or an
 * apply panel depending on the list's inviteType. renderContent remembers a derived member count
 * for each state instance. It passes that count and the callbacks into buildLazyList, which emits
 * one keyed row per member and then the optional end-of-list and loading footers. Each row runs an
 * effect keyed by the current count, so whenever the count changes, the row at the last index
 * calls onLoadMore with the list's InviteAction.
 */
package app.invite

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.loadstate.ListFooters

class InviteListContent(
    private val state: PartyInviteViewModel,
    private val onLoadMore: (InviteAction) -> Unit,
    private val onClickUser: (Int) -> Unit,
    private val onSeatAction: (Int) -> Unit,
    private val onClickApply: (Boolean, Int) -> Unit
) {
    companion object {
        private fun countItems(state: PartyInviteViewModel): Int = state.members.size

        private fun readSize(lazyListSize: State<Int>): Int = lazyListSize.value

        private fun getListSize(lazyListSize: State<Int>): Int = readSize(lazyListSize)

        /**
         * The row index is ignored, so seatIndex values must be unique within members, because
         * LazyColumn rejects duplicate keys.
         */
        private fun itemKey(index: Int, item: PartySeatState): Any = item.seatIndex

        private fun buildLazyList(
            state: PartyInviteViewModel,
            lazyListSize: State<Int>,
            onLoadMore: (InviteAction) -> Unit,
            onClickUser: (Int) -> Unit,
            onSeatAction: (Int) -> Unit,
            onClickApply: (Boolean, Int) -> Unit,
            scope: LazyListScope
        ) {
            val list = state.members
            scope.items(
                count = list.size,
                key = { index -> itemKey(index, list[index]) },
                contentType = { null }
            ) { index ->
                val item = list[index]

                // Request the next page once the last item is composed
                LaunchedEffect(getListSize(lazyListSize)) {
                    if (index == getListSize(lazyListSize) - 1) {
                        onLoadMore(state.inviteType)
                    }
                }

                if (state.inviteType == InviteAction.Invite) {
                    PartyPanel.renderInvitePanel(item, onClickUser, onSeatAction)
                } else {
                    PartyPanel.renderApplyPanel(item, onClickApply, onClickUser)
                }
            }

            // Both footers can appear at once, and the end-of-list footer is placed above the
            // loading indicator.
            if (state.hasNoMore()) {
                scope.item { ListFooters.EndOfListFooter() }
            }
            if (!state.isLoaded()) {
                scope.item { ListFooters.LoadingIndicator() }
            }
        }
    }

    @Composable
    fun BoxScope.renderContent() {
        // Keying remember by state gives a different PartyInviteViewModel its own derived count
        // rather than reusing the old one.
        val lazyListSize = remember(state) { derivedStateOf { countItems(state) } }

        LazyColumn(
            modifier = Modifier.Companion,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            buildLazyList(
                state,
                lazyListSize,
                onLoadMore,
                onClickUser,
                onSeatAction,
                onClickApply,
                this
            )
        }
    }
}
