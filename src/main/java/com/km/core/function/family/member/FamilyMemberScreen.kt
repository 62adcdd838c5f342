/*
 * Shows a family's member list as a scrolling screen that loads more rows as it is scrolled.
 * FamilyMemberState keeps the member rows in Compose state on top of the load flags from
 * LoadStateHolder. Screen derives a ScreenState from both and passes it to LoadingStateContainer,
 * which wraps the list. populateList emits one row per member keyed by uid, hands each composed
 * index to ListEndEffect with onLoadMore, and then appends placeholder items. Callers fill the
 * list by assigning members, and row taps and the private chat button hand the tapped item back
 * through the callbacks.
 */
package com.km.core.function.family.member

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.exitdialog.FamilyPanel
import app.loadstate.LoadStateHolder
import app.media.ui.ListEndEffect
import app.media.ui.TopBars
import app.media.ui.addPlaceholderItems
import app.media.ui.LocalCount
import app.navigation.stringResource
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.userhead.UserHeadByUrl
import com.km.core.R

object FamilyMemberScreen {
    /**
     * uid is also the lazy list key, so uids must be unique within one members list, because
     * LazyColumn throws on a duplicate key.
     */
    data class FamilyMemberListItem(
        val uid: Int,
        val head: String,
        val nick: String,
        val date: String,
        val role: FamilyPanel.Role
    )

    /**
     * Reads of members go through membersState, so composition and derivedStateOf track them and
     * update when a new list is assigned.
     */
    class FamilyMemberState(
        private val fid: String
    ) : LoadStateHolder() {
        private val membersState = mutableStateOf<List<FamilyMemberListItem>>(emptyList())
        /**
         * Only assigning a new list triggers an update, and an assigned list that equals the
         * current one causes no recomposition, since mutableStateOf compares values structurally
         * by default.
         */
        var members: List<FamilyMemberListItem>
            get() = membersState.value
            set(value) {
                membersState.value = value
            }
    }

    /**
     * Branches are tried in order and the first match wins; every state not matched by the first
     * two branches shows content.
     */
    private fun determineState(state: FamilyMemberState): ScreenState {
        return when {
            state.isLoadedOnce() && state.members.isEmpty() -> ScreenState.LoadingState
            state.isLoadingFirst() -> ScreenState.NeedLocationState
            else -> ScreenState.ContentState
        }
    }

    @Composable
    fun Screen(
        modifier: Modifier = Modifier,
        state: FamilyMemberState,
        onBack: (() -> Unit)? = null,
        onItemClick: ((FamilyMemberListItem) -> Unit)? = null,
        onPrivateChat: ((FamilyMemberListItem) -> Unit)? = null,
        onRetry: (() -> Unit)? = null,
        onLoadMore: (() -> Unit)? = null
    ) {
        // remember has no key, so this derivation stays bound to the first state object passed in;
        // it re-runs determineState whenever snapshot state it reads, such as members, changes.
        val screenState = remember { derivedStateOf { determineState(state) } }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // onNavigate is always supplied, so with onBack null the back action does nothing.
            TopBars.TopBar(
                title = { Text(text = stringResource(R.string.family_member)) },
                onNavigate = { onBack?.invoke() }
            )
            // The caller's modifier is applied here rather than to the outer Column; weight with
            // fill false lets the container take at most the height left under the top bar.
            LoadingStateContainer(
                modifier = modifier
                    .padding(top = 8.dp)
                    .weight(1f, fill = false)
                    .fillMaxSize(),
                state = screenState.value,
                onRetry = { onRetry?.invoke() },
                content = {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 40.dp)
                    ) {
                        // populateList is not an extension, so the LazyColumn receiver is passed
                        // in explicitly as its scope.
                        populateList(state, onLoadMore, onItemClick, onPrivateChat, this@LazyColumn)
                    }
                }
            )
        }
    }

    private fun populateList(
        state: FamilyMemberState,
        onLoadMore: (() -> Unit)?,
        onItemClick: ((FamilyMemberListItem) -> Unit)?,
        onPrivateChat: ((FamilyMemberListItem) -> Unit)?,
        lazyListScope: LazyListScope
    ) {
        // The count, the key lambda and the row content all index into this one captured list,
        // which keeps them consistent even if members is replaced before the items are composed.
        val list = state.members
        lazyListScope.items(
            count = list.size,
            key = { list[it].uid },
            contentType = { 1 }
        ) { index ->
            val item = list[index]
            // The size is passed as a lambda that reads members live rather than the captured
            // list, so it reflects rows added after this item was composed.
            ListEndEffect(index, { state.members.size }, { onLoadMore?.invoke() })
            // The signed-in user gets no private chat button on their own entry
            val isCurrent = LocalCount.current == item.uid
            // The whole row is one tap target with a ripple, calling onItemClick with this row's
            // item.
            Row(
                modifier = Modifier
                    .height(63.dp)
                    .fillMaxWidth()
                    .clickable(interactionSource = null, indication = ripple()) { onItemClick?.invoke(item) }
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                UserHeadByUrl(modifier = Modifier.size(48.dp), url = item.head)
                Spacer(modifier = Modifier.width(10.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                ) {
                    // The 64dp end padding reserves room on the right, and a long nickname is cut
                    // to one line with an ellipsis.
                    Text(
                        text = item.nick,
                        modifier = Modifier.padding(end = 64.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Theme.colors.textColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // The role label and the join date fill one formatted string; the when has no
                    // else branch, so a new Role value fails to compile until it gets a branch
                    // here.
                    Text(
                        text = stringResource(
                            R.string.family_role_and_join_date,
                            stringResource(
                                when (item.role) {
                                    FamilyPanel.Role.Patriarch -> R.string.family_patriarch
                                    FamilyPanel.Role.DeputyPatriarch -> R.string.family_deputy_patriarch
                                    FamilyPanel.Role.RegularMember -> R.string.family_member2
                                }
                            ), item.date
                        ),
                        style = TextStyle(
                            color = Theme.colors.textColor.copy(alpha = 0.3f),
                            fontSize = 12.sp
                        )
                    )
                }
                // The button's own clickable takes its taps, so pressing it calls onPrivateChat
                // and not the row's onItemClick.
                if (!isCurrent) {
                    Box(
                        modifier = Modifier
                            .height(32.dp)
                            .clip(RoundedCornerShape(50))
                            .border(0.5.dp, Theme.colors.divider, RoundedCornerShape(50))
                            .clickable(interactionSource = null, indication = ripple()) { onPrivateChat?.invoke(item) }
                            .padding(horizontal = 20.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.private_chat),
                            style = TextStyle(
                                color = Theme.colors.textColor,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                }
            }
        }
        // Placeholder items come after all real rows and receive the whole state to decide what to
        // show.
        lazyListScope.addPlaceholderItems(state)
    }
}
