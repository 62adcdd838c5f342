@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package com.km.core.function.relationship

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.graphics.ImageBitmap
import app.design.Theme
import app.dialog3.LoadingDialog
import app.lorsatra.ScrollableTabRow
import app.lorsatra.ScrollableTabRow.tabIndicatorOffset
import app.lorsatra.rememberScrollableTabState
import app.media.ui.ToggleSwitch
import app.media.ui.TopBar
import app.media.ui.throttledClickable
import app.userhead.UserHead
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadBorder
import app.userhead.UserHeadProperties
import app.userhead.UserHeadState
import com.km.core.R
import com.km.core.model.RelationType
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * 友情值页面：两人的友情值卡片（头像、友情值、交流信息）、衰减提示、下一等级，以及任务 / 权益两个标签页。
 */
object FriendValueView {

    /** The task kinds; the chosen one goes back to the chat under "task_type_key". */
    enum class TaskType { SEND_MSG_EACH, SEND_GIFT, BE_FRIEND, BE_RELATION_FRIEND }

    /** The friend value is about to fade, or is fading. */
    enum class FadingStatus { StartingFade, Fading }

    data class FriendValueUserHeads(
        val self: UserHeadState,
        val friend: UserHeadState,
        val cpLevel: Int?,
        val levelImage: String?,
    )

    data class CommunicationsInfo(
        val firstMeetDate: String,
        val bindDate: String?,
        val relation: RelationType?,
        val textCount: Int,
        val surpassedPercent: Int,
    )

    data class NextFriendValueInfo(
        val current: Int,
        val next: Int,
        val nextUnlockContent: String,
    )

    data class FriendValueBaseInfo(
        val friendDegree: Int,
        val friendLvDesc: String,
        val heads: FriendValueUserHeads,
        val base: CommunicationsInfo,
        val status: FadingStatus?,
        val nextInfo: NextFriendValueInfo,
    )

    data class FriendValueTaskBean(
        val title: String,
        val desc: String?,
        val current: String,
        val type: TaskType,
        val hasFinished: Boolean,
        val limit: String,
        val gotTips: String,
        val gotButton: String,
    )

    /** Compose state of the page: read by the screen, written by FriendValueViewModel. */
    class FriendValueState {
        var isLoading by mutableStateOf(false)
        var baseInfo by mutableStateOf<FriendValueBaseInfo?>(null)
        val tasks: SnapshotStateList<FriendValueTaskBean> = mutableStateListOf()
        private val pageState = mutableIntStateOf(0)

        /** The selected tab, which is also the pager page. */
        val page: Int get() = pageState.intValue

        fun setPage(value: Int) {
            pageState.intValue = value
        }
    }

    /** The tab titles, in pager page order: the tasks, then the rights. */
    val friendValueTaskIds: List<Int> = listOf(R.string.friend_value_task, R.string.unlock_friend_value_right)

    private val quoteStyle = TextStyle(color = Color(0xFF111520).copy(alpha = 0.6f), fontSize = 12.sp)

    @Composable
    fun ShowFriendValueContent(
        uiState: FriendValueState,
        onBack: () -> Unit,
        onSaveImage: (ImageBitmap) -> Unit,
        onTaskClick: (FriendValueTaskBean) -> Unit,
    ) {
        var showShare by remember { mutableStateOf(false) }
        if (uiState.isLoading) {
            LoadingDialog()
        }
        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            TopBar.WithNavigation(
                content = { Text(text = stringResource(R.string.friend_value)) },
                actions = {
                    // Sharing needs the card, so the icon does nothing before the info arrives.
                    Image(
                        painter = painterResource(R.drawable.nav_icon_fx_def),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 18.dp)
                            .size(26.dp)
                            .throttledClickable { if (uiState.baseInfo != null) showShare = true },
                    )
                },
                onClickBack = onBack,
            )
            val info = uiState.baseInfo
            Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
                if (info != null) {
                    friendValueCard(Modifier.padding(horizontal = 15.dp, vertical = 10.dp), info)
                    info.status?.let { fadingTips(Modifier.padding(horizontal = 15.dp), it) }
                    nextLevel(Modifier.padding(horizontal = 15.dp, vertical = 10.dp), info.nextInfo)
                }
                taskPages(
                    state = uiState,
                    nextIsCompleted = info?.base?.bindDate != null,
                    onTaskClick = onTaskClick,
                )
            }
        }
        val info = uiState.baseInfo
        if (showShare && info != null) {
            shareDialog(info = info, onSaveImage = onSaveImage, onDismiss = { showShare = false })
        }
    }

    /** The two avatars, side by side and overlapping, with the CP ring between them when there is one. */
    @Composable
    fun userHeads(modifier: Modifier = Modifier, heads: FriendValueUserHeads) {
        val border = UserHeadProperties(border = UserHeadBorder(2.dp, Color.White, androidx.compose.foundation.shape.CircleShape))
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Row {
                UserHead(Modifier.size(56.dp), border, heads.self)
                UserHead(Modifier.offset(x = (-10).dp).size(56.dp), border, heads.friend)
            }
            heads.levelImage?.let {
                UserHeadByUrl(
                    modifier = Modifier.align(Alignment.BottomCenter).size(24.dp),
                    props = UserHeadProperties(shape = null),
                    url = it,
                )
            }
        }
    }

    @Composable
    private fun friendValueCard(modifier: Modifier = Modifier, info: FriendValueBaseInfo) {
        val brush = Brush.verticalGradient(listOf(Color(0xFFFFC8C8), Color(0xFFFFE1E1), Color(0xFFFFF4F4), Color.White))
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(brush, RoundedCornerShape(20.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            userHeads(heads = info.heads)
            Text(
                text = info.friendDegree.toString(),
                modifier = Modifier.padding(top = 10.dp),
                style = TextStyle(color = Theme.colors.primary, fontSize = 40.sp, fontWeight = FontWeight.Bold),
            )
            Text(text = stringResource(R.string.friend_value), style = TextStyle(color = Theme.colors.secondary, fontSize = 11.sp))
            if (info.friendLvDesc.isNotEmpty()) {
                Text(
                    text = info.friendLvDesc,
                    modifier = Modifier.padding(top = 6.dp),
                    style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp, fontWeight = FontWeight.Medium),
                    textAlign = TextAlign.Center,
                )
            }
            Image(
                painter = painterResource(R.drawable.friend_value_quato_top),
                contentDescription = null,
                modifier = Modifier.padding(top = 12.dp).size(16.dp, 10.dp).align(Alignment.Start),
            )
            communicationsInfo(info.base)
            Image(
                painter = painterResource(R.drawable.friend_value_quato_bottom),
                contentDescription = null,
                modifier = Modifier.size(16.dp, 10.dp).align(Alignment.End),
            )
        }
    }

    /** The lines about the two users: first meeting, the relation bound between them, messages sent. */
    @Composable
    private fun communicationsInfo(info: CommunicationsInfo) {
        Column(modifier = Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = stringResource(R.string.communicate_info_1_long, info.firstMeetDate), style = quoteStyle)
            val relationName = when (info.relation) {
                RelationType.BROTHER -> R.string.relationship_bro
                RelationType.SISTER -> R.string.relationship_sis
                RelationType.CP -> R.string.relationship_cp
                null -> null
            }
            if (info.bindDate != null && relationName != null) {
                Text(text = stringResource(R.string.communicate_info_2_long) + " " + info.bindDate + " " + stringResource(relationName), style = quoteStyle)
            }
            if (info.textCount > 0) {
                Text(text = stringResource(R.string.communicate_info_3_long, info.textCount), style = quoteStyle)
            }
            Text(text = stringResource(R.string.communicate_info_4_long, info.surpassedPercent), style = quoteStyle)
        }
    }

    @Composable
    private fun fadingTips(modifier: Modifier = Modifier, status: FadingStatus) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(Color(0xFFFFF4F4), RoundedCornerShape(12.dp))
                .padding(12.dp),
        ) {
            Text(
                text = stringResource(if (status == FadingStatus.Fading) R.string.fading else R.string.starting_fade),
                style = TextStyle(color = Color(0xFFDD3D3F), fontSize = 14.sp, fontWeight = FontWeight.Medium),
            )
            Text(text = stringResource(R.string.intimacy_will_decr_tips), style = quoteStyle)
        }
    }

    @Composable
    private fun nextLevel(modifier: Modifier = Modifier, next: NextFriendValueInfo) {
        Column(modifier = modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.next_friend_value_level_d, next.next),
                style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp, fontWeight = FontWeight.Medium),
            )
            Text(text = "${next.current}/${next.next}", style = quoteStyle)
            if (next.nextUnlockContent.isNotEmpty()) {
                Text(text = next.nextUnlockContent, style = quoteStyle)
            }
        }
    }

    /** The tab row and the pager under it, kept in step through [FriendValueState.page]. */
    @Composable
    private fun taskPages(state: FriendValueState, nextIsCompleted: Boolean, onTaskClick: (FriendValueTaskBean) -> Unit) {
        val pagerState = rememberPagerState { friendValueTaskIds.size }
        val tabState = rememberScrollableTabState()
        val scope = rememberCoroutineScope()
        // A tap sets the page; the tab row and the pager follow it.
        LaunchedEffect(state) {
            snapshotFlow { state.page }.collect(PageChangeCollector(scope, tabState, pagerState))
        }
        // A swipe sets the page too; the first value is the current page and is skipped.
        LaunchedEffect(state) {
            snapshotFlow { pagerState.currentPage }.drop(1).collect { state.setPage(it) }
        }
        ScrollableTabRow.ScrollableTabRow(
            modifier = Modifier.fillMaxWidth(),
            state = tabState,
            indicator = { positions ->
                Box(
                    Modifier
                        .tabIndicatorOffset(positions[tabState.selectedTabIndex]) { (it.width - 29.dp) / 2 }
                        .width(29.dp)
                        .height(3.dp)
                        .background(Color(0xFFDD3D3F), RoundedCornerShape(50)),
                )
            },
        ) {
            friendValueTaskIds.forEachIndexed { index, titleRes ->
                tabTitle(titleRes, tabState.selectedTabIndex == index) { state.setPage(index) }
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().height(420.dp)) { page ->
            if (page == 0) {
                showTaskList(Modifier.fillMaxSize(), nextIsCompleted, state.tasks, onTaskClick)
            } else {
                showEmptyTasks(Modifier.fillMaxSize())
            }
        }
    }

    @Composable
    private fun tabTitle(@StringRes titleRes: Int, selected: Boolean, onClick: () -> Unit) {
        Box(
            modifier = Modifier.padding(horizontal = 20.dp).height(30.dp).throttledClickable(onClick = onClick),
            contentAlignment = Alignment.TopCenter,
        ) {
            Text(
                text = stringResource(titleRes),
                style = TextStyle(
                    color = if (selected) Theme.colors.primary else Theme.colors.secondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
    }

    /**
     * The tasks; an unfinished task's button hands it to [onTaskClick]. [nextIsCompleted] marks that
     * the users already share a relation, which the rights text follows.
     */
    @Composable
    fun showTaskList(
        modifier: Modifier = Modifier,
        nextIsCompleted: Boolean,
        tasks: List<FriendValueTaskBean>,
        onTaskClick: (FriendValueTaskBean) -> Unit,
    ) {
        LazyColumn(
            modifier = modifier.padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(tasks) { task ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF5F5F5), RoundedCornerShape(12.dp))
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = task.title, style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp, fontWeight = FontWeight.Medium))
                        task.desc?.let { Text(text = it, style = quoteStyle) }
                        Text(
                            text = if (task.hasFinished) task.gotTips
                            else stringResource(R.string.friend_value_task_progress_s_s, task.current, task.limit),
                            style = quoteStyle,
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = task.gotButton,
                        modifier = Modifier
                            .background(
                                if (task.hasFinished) Color(0xFFCCCCCC) else Theme.colors.primary,
                                RoundedCornerShape(50),
                            )
                            .throttledClickable { if (!task.hasFinished) onTaskClick(task) }
                            .padding(horizontal = 12.dp, vertical = 5.dp),
                        style = TextStyle(color = Color.White, fontSize = 12.sp),
                    )
                }
            }
            item {
                Text(
                    text = stringResource(if (nextIsCompleted) R.string.more_friend_value_unlock_right else R.string.unlock_friend_value_right),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                    style = quoteStyle,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    /** The rights page, which has no entries of its own yet. */
    @Composable
    fun showEmptyTasks(modifier: Modifier = Modifier) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Text(text = stringResource(R.string.more_friend_value_unlock_right), style = quoteStyle)
        }
    }

    /**
     * The card drawn into a graphics layer; "save" hands the layer's image to [onSaveImage] and
     * closes the dialog.
     */
    @Composable
    private fun shareDialog(info: FriendValueBaseInfo, onSaveImage: (ImageBitmap) -> Unit, onDismiss: () -> Unit) {
        val layer = rememberGraphicsLayer()
        val scope = rememberCoroutineScope()
        Dialog(onDismissRequest = onDismiss) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier = Modifier.drawWithContent {
                        layer.record { this@drawWithContent.drawContent() }
                        drawLayer(layer)
                    },
                ) {
                    Column(modifier = Modifier.background(Color.White, RoundedCornerShape(20.dp))) {
                        friendValueCard(info = info)
                        Image(
                            painter = painterResource(R.drawable.small_logo_title),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterHorizontally).padding(10.dp).height(20.dp),
                        )
                    }
                }
                Spacer(Modifier.height(20.dp))
                ToggleSwitch(
                    modifier = Modifier.padding(horizontal = 40.dp),
                    content = { Text(text = stringResource(R.string.share)) },
                    onClick = {
                        // The dialog closes only after the image is handed over, since leaving the
                        // composition would cancel the capture.
                        scope.launch {
                            DeliverResultCoroutine(onSaveImage, layer)(this)
                            onDismiss()
                        }
                    },
                )
            }
        }
    }
}
