package app.score.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.nick.UserNick
import app.chat.nick.UserNickState
import app.comment.ui2.scoreDialog
import app.dialog3.LoadingDialog
import app.dialog2.ListDialog
import app.loadstate.LoadStateHolder
import app.media.ui.LocalFlag
import app.media.ui.ToggleSwitch
import app.media.ui.TopBar
import app.media.ui.VipStatus
import app.media.ui.dinFontFamily
import app.model.ConfirmDialog
import app.navigation.openUserPageDefaults
import app.ui.ReportRequester
import app.userhead.UserHead
import app.userhead.UserHeadState
import com.km.solrivo.R
import com.quavovo.solrivo.function.user_page.setting.ScoreManageActivity
import com.quavovo.solrivo.function.user_score.UserScoreViewModel

/**
 * One score left on a user's page. A record the author left anonymously has no head or nick.
 * likeNum and liked are snapshot state, so a like toggled on the server updates the row in place.
 */
class ScoreRecord(
    val id: String,
    val uid: Int,
    val headState: UserHeadState?,
    val nickState: UserNickState?,
    val anonymous: Boolean,
    val isMine: Boolean,
    val content: String,
    val score: Int,
    likeNum: Int,
    liked: Boolean,
) {
    var likeNum by mutableIntStateOf(likeNum)
    var liked by mutableStateOf(liked)
}

/**
 * The scores of one user ([targetUserId], shown with [userNick] and [userHeadImg]). The paging flags
 * follow [app.loadstate.tryStart]: loadedOnce while page 1 loads, refreshing while the next page
 * loads, enabled while more pages exist, loadingMore when a successful load left the list empty.
 */
class ScoreListState(
    val targetUserId: Int,
    val userNick: String,
    val userHeadImg: String,
) : LoadStateHolder() {
    var vipType: VipStatus by mutableStateOf(VipStatus.NoVip)
    val records = mutableStateListOf<ScoreRecord>()
    var scoreCount by mutableIntStateOf(0)
    var animatedAvgScore by mutableFloatStateOf(0f)

    /** The viewer may leave a score (the server's allow_evaluate). */
    var anonymityEnabled by mutableStateOf(false)

    /** A request started from this screen (score, like, delete) is running. */
    var loading by mutableStateOf(false)

    /** Counts the reloads of page 1; the list scrolls back to its top on each ([ScoreFlowLoader]). */
    var totalScore by mutableIntStateOf(0)

    /** The last page loaded. */
    var page by mutableIntStateOf(1)
}

object UserScoreScreen {

    /**
     * The scores of the user in [model]: the user's avatar and nick in the top bar (with the "close
     * score" entry on one's own page), the average and the number of scores, the records with their
     * likes and a menu to report or delete one, and, when the viewer may score, the button that
     * opens the score dialog. [LocalFlag] tells whether the page is the viewer's own.
     */
    @Composable
    fun showScreen(
        modifier: Modifier = Modifier,
        model: UserScoreViewModel = viewModel(),
        onBack: () -> Unit,
    ) {
        val context = LocalContext.current
        val state = model.uiState
        val isSelf = LocalFlag.current
        val listState = rememberLazyListState()
        LaunchedEffect(state) {
            with(ScoreFlowLoader(state, listState)) { invoke() }
        }

        val curEditScoreRecord = remember { mutableStateOf<ScoreRecord?>(null) }
        val isShowMoreDialog = remember { mutableStateOf(false) }
        val isShowDeleteScoreDialog = remember { mutableStateOf(false) }
        var isShowScoreDialog by remember { mutableStateOf(false) }

        if (state.loading) {
            LoadingDialog(onDismissRequest = {})
        }

        if (isShowScoreDialog) {
            var input by remember { mutableStateOf("") }
            var score by remember { mutableIntStateOf(0) }
            var anonymous by remember { mutableStateOf(false) }
            scoreDialog(
                title = stringResource(R.string.score_for_him),
                input = input,
                score = score,
                anonymous = anonymous,
                onInputChange = { input = it },
                onScoreChange = { score = it },
                onAnonymityChange = { anonymous = it },
                onDismissRequest = { isShowScoreDialog = false },
                onConfirm = {
                    isShowScoreDialog = false
                    model.sendScore(score, input, anonymous)
                }
            )
        }

        ListDialog.showDialog(
            isVisible = isShowMoreDialog.value,
            onDismiss = { isShowMoreDialog.value = false }
        ) {
            with(
                ScoreMoreDialog(
                    isSelf = isSelf,
                    onReport = { id -> ReportRequester.reportUserScore(context, id) },
                    curEditScoreRecord = curEditScoreRecord,
                    isShowDeleteScoreDialog = isShowDeleteScoreDialog,
                    isShowMoreDialog = isShowMoreDialog,
                )
            ) { RenderDialog() }
        }

        if (isShowDeleteScoreDialog.value) {
            ConfirmDialog.show(
                onDismissRequest = { isShowDeleteScoreDialog.value = false },
                title = ScoreComposables.deleteUserScoreHintLambda,
                confirmText = ScoreComposables.deleteLambda,
                dismissAction = { isShowDeleteScoreDialog.value = false },
                confirmAction = {
                    isShowDeleteScoreDialog.value = false
                    curEditScoreRecord.value?.let { model.removeUser(it.id) }
                }
            )
        }

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBar.WithNavigation(
                content = {
                    ScoreItemContent(state, onClickUser = { uid -> context.openUserPageDefaults(uid) })
                        .RenderContent()
                },
                actions = {
                    CloseScoreButton(visible = isSelf, onClick = {
                        context.startActivity(Intent(context, ScoreManageActivity::class.java))
                    }).RenderCloseButton()
                },
                onClickBack = onBack
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = String.format("%.1f", state.animatedAvgScore),
                    style = TextStyle(
                        color = Color(0xFF111520),
                        fontSize = 35.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = dinFontFamily
                    )
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.user_score_record_num_d, state.scoreCount),
                    modifier = Modifier.padding(bottom = 6.dp),
                    style = TextStyle(color = Color(0xFF999999), fontSize = 13.sp)
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                if (state.isLoadingMore()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        NoScoreText(isSelf).RenderNoScoreText()
                    }
                } else {
                    val records = state.records
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 20.dp)
                    ) {
                        itemsIndexed(records, key = { _, record -> record.id }) { index, record ->
                            // The last record asks for the next page while more pages exist.
                            if (state.isEnabled() && !state.isRefreshing()) {
                                LaunchedEffect(records.size) {
                                    if (index == records.size - 1) model.loadMore()
                                }
                            }
                            ScoreRecordRow(
                                record = record,
                                onClickUser = { uid -> context.openUserPageDefaults(uid) },
                                onClickLike = { model.updateFollowState(!record.liked, record.id) },
                                onClickMore = {
                                    curEditScoreRecord.value = record
                                    isShowMoreDialog.value = true
                                }
                            )
                        }
                        if (state.isRefreshing()) {
                            item(content = ScoreComposables.placeholderItemLambda)
                        }
                        if (!state.isEnabled() && records.isNotEmpty()) {
                            item(content = ScoreComposables.spacerItemLambda)
                        }
                    }
                }
            }

            if (!isSelf && state.anonymityEnabled) {
                ToggleSwitch(
                    modifier = Modifier.padding(horizontal = 32.dp, vertical = 20.dp),
                    content = ScoreComposables.iWantToScoreLambda,
                    onClick = { isShowScoreDialog = true }
                )
            }
        }
    }

    /**
     * One record: the author (or the anonymous mark), the score, the text, the like count with the
     * like toggle and the menu button.
     */
    @Composable
    private fun ScoreRecordRow(
        record: ScoreRecord,
        onClickUser: (Int) -> Unit,
        onClickLike: () -> Unit,
        onClickMore: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val headModifier = Modifier.size(36.dp)
                if (record.anonymous) {
                    UserHead(modifier = headModifier, state = null)
                } else {
                    UserHead(
                        modifier = headModifier.clickable { onClickUser(record.uid) },
                        state = record.headState
                    )
                }
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    if (record.anonymous) {
                        Text(
                            text = stringResource(R.string.anonymity_score),
                            style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
                        )
                    } else {
                        UserNick(
                            state = record.nickState,
                            style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
                        )
                    }
                    Spacer(Modifier.height(2.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.ic_star_yellow),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp)
                        )
                        Spacer(Modifier.width(2.dp))
                        Text(
                            text = record.score.toString(),
                            style = TextStyle(color = Color(0xFFFF9900), fontSize = 12.sp, fontFamily = dinFontFamily)
                        )
                    }
                }
                Row(
                    modifier = Modifier.clickable(onClick = onClickLike),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(if (record.liked) R.drawable.comm_icon_like_02 else R.drawable.comm_icon_like),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(Modifier.width(2.dp))
                    Text(
                        text = record.likeNum.toString(),
                        style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp)
                    )
                }
                Spacer(Modifier.width(12.dp))
                Image(
                    painter = painterResource(R.drawable.comm_icon_more),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(onClick = onClickMore)
                )
            }
            if (record.content.isNotEmpty()) {
                Text(
                    text = record.content,
                    modifier = Modifier.padding(start = 46.dp, top = 6.dp),
                    style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp)
                )
            }
        }
    }
}
