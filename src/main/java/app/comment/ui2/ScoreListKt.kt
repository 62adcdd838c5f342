package app.comment.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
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
import app.chat.nick.UserNick
import app.dialog2.ListDialog
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.userhead.UserHead
import com.km.solrivo.R

/**
 * One score of the moment's score tab: the scorer (none for an anonymous score), the time, the
 * score given and its text. A long press opens a menu that deletes the user's own score and
 * reports anyone else's.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun scoreItem(
    modifier: Modifier = Modifier,
    state: ScoreItemState,
    onClickUser: (Int) -> Unit,
    onLongClick: (ScoreItemState) -> Unit,
) {
    Row(
        modifier = Modifier
            .then(modifier)
            .combinedClickable(onLongClick = { onLongClick(state) }, onClick = {})
            .padding(horizontal = 15.dp, vertical = 10.dp),
    ) {
        UserHead(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    // An anonymous score has no user to open.
                    onClick = { if (state.userHeadState != null) onClickUser(state.uid) }
                )
                .size(38.dp)
                .clip(CircleShape),
            state = state.userHeadState
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (state.userNickState != null) {
                    UserNick(state = state.userNickState)
                } else {
                    Text(
                        text = stringResource(R.string.anonymity),
                        style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.score.toString(),
                    style = TextStyle(color = Color(0xFFF02436), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = state.time,
                style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp),
            )
            if (!state.content.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = state.content,
                    style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp),
                )
            }
        }
    }
}

/**
 * The moment's score tab, paged like [userList]: the next page is asked for when the last row
 * is composed.
 */
@Composable
fun scoreList(
    modifier: Modifier = Modifier,
    state: ScoreListViewModel,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onNavToUserPage: (Int) -> Unit,
    onDeleteScore: (ScoreItemState) -> Unit,
    onReportScore: (ScoreItemState) -> Unit,
) {
    val loadState: ScreenState = when {
        (state.isRefreshing() || state.isLoadedOnce()) && state.items.isEmpty() -> ScreenState.LoadingState
        state.isLoadingFirst() -> ScreenState.ErrorState
        else -> ScreenState.ContentState
    }
    val listSize by remember(state) { derivedStateOf { state.items.size } }
    var menuTarget by remember { mutableStateOf<ScoreItemState?>(null) }

    LoadingStateContainer(
        modifier = modifier,
        state = loadState,
        onRetry = onRefresh,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 5.dp, bottom = 40.dp),
        ) {
            itemsIndexed(items = state.items) { idx, item ->
                LaunchedEffect(listSize) {
                    if (idx == listSize - 1) {
                        onLoadMore()
                    }
                }
                scoreItem(
                    modifier = Modifier.fillMaxWidth(),
                    state = item,
                    onClickUser = onNavToUserPage,
                    onLongClick = { menuTarget = it }
                )
            }
            if (state.isRefreshing() && state.items.isNotEmpty()) {
                item { LoadingIndicator() }
            }
            if (!state.isEnabled()) {
                item { EndOfListFooter() }
            }
        }
    }

    val target = menuTarget
    ListDialog.showDialog(target != null, { menuTarget = null }) {
        if (target != null) renderListContent(Modifier) {
            Text(
                text = stringResource(if (target.isMe) R.string.delete else R.string.report),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        menuTarget = null
                        if (target.isMe) onDeleteScore(target) else onReportScore(target)
                    }
                    .padding(16.dp)
            )
        }
    }
}
