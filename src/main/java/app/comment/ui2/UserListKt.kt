/*
 * Renders a paged list of users, each row showing an avatar, a nickname, a time text and, for
 * other users, a follow button. userList maps the view model's refresh and load flags to a
 * ScreenState for LoadingStateContainer, then lays out one userItem per entry in a LazyColumn.
 * Composing the last row asks the caller for the next page through onLoadMore. Taps on the avatar
 * and the follow button are passed up as the row's uid, so the caller owns navigation and follow
 * actions.
 */
package app.comment.ui2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.userhead.UserHead
import app.chat.nick.UserNick
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

/**
 * One user row. It holds no state of its own: everything shown comes from UserItemState, and both
 * callbacks receive state.uid rather than the whole item.
 */
@Composable
fun userItem(
    modifier: Modifier = Modifier,
    state: UserItemState,
    onClickUser: (Int) -> Unit,
    onFocus: (Int) -> Unit,
) {
    // The caller's modifier is chained before the padding, so a size modifier such as fillMaxWidth
    // sets the outer bounds and the 15/10 dp padding sits inside them.
    Row(
        modifier = Modifier
            .then(modifier)
            .padding(horizontal = 15.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The unbounded ripple can spread past the 38 dp avatar. clip(CircleShape) comes after
        // size, so the avatar content is drawn as a circle.
        UserHead(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = {
                        onClickUser(state.uid)
                    }
                )
                .size(38.dp)
                .clip(CircleShape),
            state = state.userHeadState
        )
        Spacer(modifier = Modifier.width(10.dp))
        // With weight(1f, fill = false) the text column takes at most the width left after the
        // avatar and the follow button, but no more than its content needs.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
            horizontalAlignment = Alignment.Start
        ) {
            UserNick(state = state.userNickState)
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = state.time,
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                ),
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The follow button is not built for the viewer's own entry, so onFocus can only fire for
        // other users.
        if (!state.isMe) {
            // RoundedCornerShape(50) means 50 percent corners, which gives a pill. Clipping before
            // border and clickable keeps the ripple inside that pill.
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .clip(RoundedCornerShape(50))
                    .border(1.dp, Color(0xFFF02436), RoundedCornerShape(50))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = {
                            onFocus(state.uid)
                        }
                    )
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.focus),
                    modifier = Modifier.padding(bottom = 2.dp),
                    style = TextStyle(
                        color = Color(0xFFF02436),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}

@Composable
fun userList(
    modifier: Modifier = Modifier,
    state: UserListViewModel,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,

    onNavToUserPage: (Int) -> Unit,
    onFocus: (Int) -> Unit,
) {

    var loadState: ScreenState by remember {
        mutableStateOf<ScreenState>(ScreenState.ContentState)
    }

    loadState = when {
        (state.isRefreshing() || state.isLoadedOnce()) && state.items.isEmpty() -> ScreenState.LoadingState
        state.isLoadingFirst() -> ScreenState.ErrorState
        else -> ScreenState.ContentState
    }

    // Keyed on the view model instance. derivedStateOf makes readers recompose only when the item
    // count changes, not on every change to the list contents.
    val listSize by remember(state) { derivedStateOf { state.items.size } }

    LoadingStateContainer(
        modifier = modifier,
        state = loadState,
        onRetry = onRefresh,
    ) {

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 5.dp, bottom = 40.dp),
        ) {

            itemsIndexed(
                items = state.items,
            ) { idx, item ->
                // Request the next page once the last item has been composed
                LaunchedEffect(listSize) {
                    if (idx == listSize - 1) {
                        onLoadMore()
                    }
                }
                userItem(
                    modifier = Modifier.fillMaxWidth(),
                    state = item,
                    onClickUser = onNavToUserPage,
                    onFocus = onFocus
                )
            }

            // This spinner row is added only while refreshing with items already present. An empty
            // list while refreshing becomes LoadingState above instead.
            if (state.isRefreshing() && state.items.isNotEmpty()) {
                item {
                    LoadingIndicator()
                }
            }

            // The footer row goes after all items whenever isEnabled() returns false.
            if (!state.isEnabled()) {
                item {
                    EndOfListFooter()
                }
            }
        }
    }

}
