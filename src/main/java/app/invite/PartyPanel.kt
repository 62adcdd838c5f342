package app.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog3.LoadingDialog
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberScrollableTabState
import app.media.ui.ToggleSwitch
import app.userhead.UserHead
import com.km.core.R
import kotlinx.coroutines.launch

/**
 * The host's link-mic management sheet (CalvaRixManageDialogFragment): page 0 lists the users
 * the host may invite, page 1 the users applying to join; the switch opens or closes applying.
 */
object PartyPanel {
    /** Titles in page order: InviteAction.Invite is page 0, InviteAction.Apply page 1. */
    val tabTitles = listOf(R.string.live_mic_apply_invite, R.string.live_mic_apply_msg)

    val boldTextStyle = TextStyle(color = Color(0xFF111520), fontSize = 15.sp, fontWeight = FontWeight.Medium)
    val normalTextStyle = TextStyle(color = Color(0xFF111520).copy(alpha = 0.6f), fontSize = 15.sp)

    private val nickStyle = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
    private val labelStyle = TextStyle(color = Color(0xFF111520).copy(alpha = 0.5f), fontSize = 12.sp)

    /**
     * Each page shown (the first one included) is reported through onChangeAction, which
     * reloads its list; a tab tap moves the pager to that page.
     */
    @Composable
    fun renderPartyContent(
        model: InviteViewModel,
        onLoadMore: (InviteAction) -> Unit,
        onInviteParty: (Int) -> Unit,
        onPartyApplySwitch: (Boolean) -> Unit,
        onReplyApplyParty: (Boolean, Int) -> Unit,
        onChangeAction: (Int) -> Unit,
        onOpenUser: (Int) -> Unit
    ) {
        val scope = rememberCoroutineScope()
        val pagerState = rememberPagerState(initialPage = model.pageIndex) { tabTitles.size }
        val tabState = rememberScrollableTabState(model.pageIndex)

        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                tabState.scrollToTab(page)
                onChangeAction(page)
            }
        }

        if (model.refreshing) {
            LoadingDialog({})
        }

        Column(
            Modifier
                .fillMaxWidth()
                .height(420.dp)
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ScrollableTabRow.ScrollableTabRow(
                    modifier = Modifier.weight(1f),
                    state = tabState,
                    indicator = {},
                ) {
                    TabRowContent(
                        tabState,
                        { index -> scope.launch { pagerState.animateScrollToPage(index) } },
                        model
                    )()
                }
                Text(text = stringResource(R.string.live_mic_apply_switch), style = labelStyle)
                Spacer(Modifier.width(6.dp))
                // ToggleSwitch reports the current value; the new one is its negation.
                ToggleSwitch(
                    modifier = Modifier
                        .width(40.dp)
                        .height(22.dp),
                    checked = model.featureEnabled,
                    onClick = { checked -> onPartyApplySwitch(!checked) }
                )
            }
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val state = if (page == 0) model.inviteList else model.applyList
                Box(Modifier.fillMaxSize()) {
                    with(
                        InviteListContent(
                            state = state,
                            onLoadMore = onLoadMore,
                            onClickUser = onOpenUser,
                            onSeatAction = onInviteParty,
                            onClickApply = onReplyApplyParty
                        )
                    ) { renderContent() }
                    if (state.members.isEmpty() && (state.isEmpty || state.isError)) {
                        Text(
                            text = stringResource(if (state.isError) R.string.load_fail else R.string.empty_hint),
                            modifier = Modifier.align(Alignment.Center),
                            style = labelStyle
                        )
                    }
                }
            }
        }
    }

    /**
     * One invitable user; the button invites while volume (the invite status) is 0.
     */
    @Composable
    fun renderInvitePanel(item: PartySeatState, onClickUser: (Int) -> Unit, onSeatAction: (Int) -> Unit) {
        UserRow(item, onClickUser) {
            val invitable = item.volume == 0
            ActionButton(
                text = stringResource(if (invitable) R.string.invite_mic else R.string.live_already_invited),
                enabled = invitable,
                onClick = { onSeatAction(item.seatIndex) }
            )
        }
    }

    /**
     * One applying user with the requested link type; reject and accept answer the application.
     */
    @Composable
    fun renderApplyPanel(item: PartySeatState, onClickApply: (Boolean, Int) -> Unit, onClickUser: (Int) -> Unit) {
        UserRow(item, onClickUser) {
            item.streamType?.let { type ->
                Text(
                    text = stringResource(
                        if (type == StreamType.Video) R.string.live_party_type_video else R.string.live_party_type_mic
                    ),
                    style = labelStyle
                )
                Spacer(Modifier.width(8.dp))
            }
            ActionButton(
                text = stringResource(R.string.live_party_reject),
                enabled = true,
                onClick = { onClickApply(false, item.seatIndex) }
            )
            Spacer(Modifier.width(8.dp))
            ActionButton(
                text = stringResource(R.string.live_party_accept),
                enabled = true,
                onClick = { onClickApply(true, item.seatIndex) }
            )
        }
    }

    @Composable
    private fun UserRow(item: PartySeatState, onClickUser: (Int) -> Unit, actions: @Composable () -> Unit) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(68.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserHead(
                modifier = Modifier
                    .size(44.dp)
                    .clickable { onClickUser(item.seatIndex) },
                state = item.headState
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = item.nick,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = nickStyle
            )
            Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                actions()
            }
        }
    }

    @Composable
    private fun ActionButton(text: String, enabled: Boolean, onClick: () -> Unit) {
        Box(
            Modifier
                .height(28.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(if (enabled) Color(0xFFF02436) else Color(0xFFF5F5F5))
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = TextStyle(
                    color = if (enabled) Color.White else Color(0xFF111520).copy(alpha = 0.4f),
                    fontSize = 12.sp
                )
            )
        }
    }
}
