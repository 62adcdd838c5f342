/*
 * Shows a bottom sheet that lists users who can be invited, built with Compose. pkInviteScreen
 * connects a PrileTecInviteViewModel to renderInviteSheet. The model's inviteList becomes the
 * sheet state. loadInvites(false) runs when the last row is composed, and loadInvites(true) runs
 * on retry. inviteUser runs when a row's button is tapped. renderInviteSheet draws a header with a
 * back icon, chooses a ScreenState for LoadingStateContainer and renders each user with
 * renderInviteStatus. That row picks one of two pill buttons from the item's selected flag, and
 * both buttons hand the same item back through onStateChange.
 */
package invite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.design.Theme
import app.dialog3.TextDialog
import app.media.ui.throttledClickable
import app.ui.state.ScreenState
import app.ui.state.LoadingStateContainer
import app.userhead.UserHead
import com.km.core.R as CoreR
import com.km.live.R
import com.km.live.ui.pk.invite.PrileTecInviteViewModel

/**
 * The default model comes from viewModel(), so recompositions under the same ViewModelStoreOwner
 * reuse one instance instead of creating a new model each time.
 */
@Composable
fun pkInviteScreen(
    modifier: Modifier = Modifier,
    model: PrileTecInviteViewModel = viewModel(),
    onDismiss: () -> Unit = {}
) {
    // Paging and retry both go through loadInvites and differ only in the Boolean: false for the
    // end-of-list trigger, true for the retry button.
    renderInviteSheet(
        modifier = modifier,
        state = model.inviteList,
        onStop = { model.loadInvites(false) },
        onRetry = { model.loadInvites(true) },
        onStateChange = model::inviteUser,
        onBack = onDismiss
    )
}

/**
 * One 57dp row: a 39dp avatar with 15dp/12dp side padding, then the nick. Because of weight(1f)
 * the nick takes the leftover width and is cut to one ellipsized line, so a long nick never pushes
 * the button off the row.
 */
@Composable
fun renderInviteStatus(
    modifier: Modifier = Modifier,
    state: InviteUserItem,
    onStateChange: (InviteUserItem) -> Unit = {}
) {
    Row (
        modifier = modifier.height(57.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserHead(
            modifier = Modifier
                .padding(
                    start = 15.dp,
                    end = 12.dp
                )
                .size(39.dp),
            state = state.headState
        )
        Text(
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            text = state.nick,
            style = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                color = Theme.colors.textPrimary,
            )
        )
        // The click area follows modifier order. Here throttledClickable comes before the end
        // padding, so the 15dp margin is tappable too. In the else branch the padding and clip
        // come first, so the margin is outside the tap area and the ripple stays inside the
        // rounded shape.
        if (state.selected) {
            Box(
                modifier = modifier
                    .throttledClickable {
                        // The grey pending pill still reports the item, so the callback gets taps
                        // in both states.
                        onStateChange(state)
                    }
                    .padding(end = 15.dp)
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(50))
                    .padding(horizontal = 8.dp)
                    .widthIn(min = 60.dp)
                    .height(28.dp)
                , contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.pk_inviting),
                    style = TextStyle(
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        color = colorResource(id = R.color.color_999999)
                    )
                )
            }
        } else {
            // RoundedCornerShape(50) is a 50 percent radius. At 28dp height that gives 14dp
            // corners and fully round ends at any width of 60dp or more.
            Box(
                modifier = modifier
                    .padding(end = 15.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable(
                        remember { MutableInteractionSource() },
                        indication = ripple(),
                    ) {
                        onStateChange(state)
                    }
                    .background(Theme.colors.primary)
                    .widthIn(min = 60.dp)
                    .padding(horizontal = 14.dp)
                    .height(28.dp)
                , contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.invite_mic),
                    style = TextStyle(
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        color = Color.White
                    )
                )
            }
        }
    }
}

/**
 * Every callback defaults to a no-op. The state is read directly, and its flags decide the dialog,
 * the container state and the list footer.
 */
@Composable
fun renderInviteSheet(
    modifier: Modifier = Modifier,
    state: InviteViewModel,
    onStop: () -> Unit = {},
    onRetry: () -> Unit = {},
    onStateChange: (InviteUserItem) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // Whenever isRefreshing2 is true, the dialog is composed in addition to the sheet, not instead
    // of it. Its first argument is an empty lambda.
    if (state.isRefreshing2) {
        TextDialog({}, text = stringResource(id = CoreR.string.submiting))
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(0.80818963f)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp,
                )
            )
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // The 13dp padding comes before clickable, so only the icon itself takes taps.
            // indication = null means the tap shows no ripple.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(13.dp)
                    .clickable(
                        remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        onBack()
                    }
                ,
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.comm_navigation_icon_back),
                    contentDescription = null,
                )
            }
            // The title is centred in the 52dp header on its own, not placed next to the back
            // icon.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = R.string.pk_invite_friend),
                style = TextStyle(color = Theme.colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium,)
            )
        }
        LoadingStateContainer(
            modifier = modifier,
            when {
                // The full-screen loader shows only while nothing is loaded. Once users exist, a
                // later load keeps the content on screen. Order sets priority: loading-while-empty
                // wins over error, and error wins over the empty hint.
                state.isLoadedOnce() && state.users.isEmpty() -> ScreenState.LoadingState
                // Reached only when the first branch is false, meaning either isLoadedOnce() is
                // false or users is not empty.
                state.isLoadingFirst() -> ScreenState.ErrorState
                state.isLoadingMore() -> ScreenState.EmptyState
                else -> ScreenState.ContentState
            },
            onRetry = onRetry,
        ) {
            // Keyed on state, so passing a different state object rebuilds the derived size. The
            // same state object keeps it.
            val lazyListSize by remember(state) {
                derivedStateOf { state.users.size }
            }
            LazyColumn(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val list = state.users
                items(
                    count = list.size,
                    key = { index -> list[index].id },
                ) { index ->
                    val item = list[index]
                    // Reaching the last loaded entry requests the next page
                    if (index == lazyListSize - 1) {
                        // Keyed on the list size, so each size fires onStop at most once while the
                        // last row stays composed. With 20 users, index 19 fires it. If the next
                        // load brings the list to 40, index 39 fires it again. A load that adds
                        // nothing leaves the size at 20 and fires nothing more, unless the last
                        // row scrolls out and back in.
                        LaunchedEffect(lazyListSize) {
                            onStop()
                        }
                    }
                    renderInviteStatus(state = item, onStateChange = onStateChange)
                }
                // The spinner is appended as a separate item after the users, so it appears below
                // the last row.
                if (state.isRefreshing()) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
                // While isEnabled() is false, a 16dp spacer closes the list.
                if (!state.isEnabled()) {
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}
