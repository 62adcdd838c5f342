package com.km.core.function.chat.ui.dialog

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog3.TextDialog
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.function.chat.viewmodel.MicManageViewModel
import kotlinx.coroutines.launch

/**
 * Tabs of the mic management sheet: page 0 is the invite list, page 1 the apply list.
 */
object MicManageConfig {
    val tabIndices = listOf(R.string.invite_mic, R.string.apply_join_mic)

    val selectedTabStyle = TextStyle(color = Color(0xFF111520), fontSize = 15.sp, fontWeight = FontWeight.Medium)
    val unselectedTabStyle = TextStyle(color = Color(0xFF111520).copy(alpha = 0.6f), fontSize = 15.sp)
}

/**
 * Body of [MicManageDialogFragment]: the invite and apply lists of the room's owner or manager,
 * each loading its first page when shown and the next page when its last row is reached.
 */
@Composable
fun RoomNoticeBody(viewModel: MicManageViewModel = viewModel()) {
    val pagerState = rememberPagerState(pageCount = { MicManageConfig.tabIndices.size })
    val scope = rememberCoroutineScope()

    // Each page shown loads its list from the first page again.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            viewModel.loadFirstPage(listTypeOf(page))
        }
    }

    viewModel.loadingMessage?.let { message ->
        TextDialog(onDismissRequest = {}, text = message)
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
                .height(52.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MicManageConfig.tabIndices.forEachIndexed { index, titleRes ->
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .clickable { scope.launch { pagerState.animateScrollToPage(index) } }
                        .padding(horizontal = 15.dp),
                    style = if (pagerState.currentPage == index) {
                        MicManageConfig.selectedTabStyle
                    } else {
                        MicManageConfig.unselectedTabStyle
                    }
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val listType = listTypeOf(page)
            val state = if (listType == MicManageViewModel.ListType.INVITE_LIST) viewModel.inviteState else viewModel.applyState
            LazyColumn(Modifier.fillMaxSize()) {
                itemsIndexed(state.users) { index, user ->
                    // The last row asks for the next page while more can be loaded.
                    LaunchedEffect(state.users.size) {
                        if (index == state.users.size - 1 && state.isEnabled()) {
                            viewModel.loadMore(listType)
                        }
                    }
                    MicUserItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(68.dp),
                        micUser = user,
                        listType = listType,
                        onFirstAction = { viewModel.inviteUser(it) },
                        onSecondAction = { micUser, cancel -> viewModel.updateMicUser(micUser, cancel) }
                    )
                }
            }
        }
    }
}

private fun listTypeOf(page: Int) =
    if (page == 0) MicManageViewModel.ListType.INVITE_LIST else MicManageViewModel.ListType.APPLY_LIST

/**
 * One user row. In the invite list the single action invites the user ([onFirstAction]) while
 * the user is neither invited nor seated; in the apply list the user's application is accepted
 * or refused ([onSecondAction] with cancel false or true).
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MicUserItem(
    modifier: Modifier = Modifier,
    micUser: MicManageViewModel.MicUser,
    listType: MicManageViewModel.ListType,
    onFirstAction: (MicManageViewModel.MicUser) -> Unit,
    onSecondAction: (MicManageViewModel.MicUser, Boolean) -> Unit,
) {
    Row(modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        GlideImage(
            model = micUser.headState.img,
            contentDescription = null,
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = micUser.nick,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
        )
        if (listType == MicManageViewModel.ListType.INVITE_LIST) {
            val invitable = micUser.roomInvited == MicManageViewModel.MicStatus.UN_INVITED
            ActionButton(
                text = stringResource(
                    when (micUser.roomInvited) {
                        MicManageViewModel.MicStatus.ON_MIC -> R.string.is_on_mic_already
                        MicManageViewModel.MicStatus.INVITED -> R.string.apply_mic_already
                        MicManageViewModel.MicStatus.UN_INVITED -> R.string.invite_mic
                    }
                ),
                enabled = invitable,
                onClick = { onFirstAction(micUser) }
            )
        } else {
            ActionButton(
                text = stringResource(R.string.reject),
                enabled = true,
                onClick = { onSecondAction(micUser, true) }
            )
            Spacer(Modifier.width(8.dp))
            ActionButton(
                text = stringResource(R.string.agree),
                enabled = true,
                onClick = { onSecondAction(micUser, false) }
            )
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
            style = TextStyle(color = if (enabled) Color.White else Color(0xFF999999), fontSize = 12.sp)
        )
    }
}
