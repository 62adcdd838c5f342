package app.moment.ui

import android.app.Activity
import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.comment.ui.CommentListState
import app.comment.ui2.ScoreDialog
import app.media.ui.LocalUid
import app.media.ui.TopBar
import app.moment.ui2.MomentScreen
import app.navigation.MediaType
import app.navigation.navTo
import app.navigation.openAlbums
import app.navigation.openMomentDetail
import app.navigation.openMomentVideo
import app.navigation.openUserPageWithScene
import app.ui.ReportRequester
import app.dialog3.LoadingDialog
import app.ui.option.OptionDialog
import app.ui.sheet.MoreActionSheet
import com.km.core.common.extent.MomentVideoUserBundleBean
import app.moment.CommentItem
import com.km.core.function.moment.bean.NormalMomentState
import com.km.solrivo.R

/**
 * Stateless composables and helpers for searching moments. Each screen keeps its own dialog and
 * menu state in remember slots and passes events up through lambdas.
 */
object MomentComposables {

    private fun openSettingsPage(context: Context, requestCode: Int) {
        // The cast throws ClassCastException unless the context is an Activity.
        openUserPageWithScene(context as Activity, requestCode)
    }

    private fun shareMoment(context: Context, moment: CommentItem, requestCode: Int) {
        if (moment is NormalMomentState) {
            if (moment.media == MediaType.Pic) {
                // A missing raw picture becomes an empty string rather than being dropped, so the
                // list keeps one entry per image in the same order.
                val list = moment.images.map { it.rawPic ?: "" }
                // On the picture path a null momentUser throws here. The video path below falls
                // back to uid 0 and empty strings instead.
                openAlbums(context, list, moment.momentUser!!.uid, requestCode)
            } else {
                openMomentVideo(
                    context, MomentVideoUserBundleBean(
                        moment.video?.cover ?: "",
                        moment.video?.path ?: "",
                        moment.momentUser?.uid ?: 0,
                        moment.momentUser?.userHeadState?.img ?: "",
                        moment.momentUser?.userNickState?.nick ?: "",
                        moment.content
                    )
                )
            }
        }
    }

    private fun putTopicId(bundle: app.navigation.Bundle2, key: String, value: String) {
        bundle.put(key, value)
    }

    private fun openTopicPage(context: Context, topic: NormalMomentState.MomentTopic) {
        // The topic page reads the id under "topic_id_key", so both sides must use the same key.
        navTo(context, "/moment/topic") { putTopicId(this, "topic_id_key", topic.id) }
    }

    @Composable
    private fun InputTextField(
        modifier: Modifier = Modifier,
        hint: String,
        value: String,
        onValueChange: (String) -> Unit,
        onConfirm: (String) -> Unit
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
        // The Search IME action is the only way onConfirm fires. It passes the value as shown at
        // that moment, then hides the keyboard.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = TextStyle(color = Color(0xFF111520), fontSize = 14.sp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                onConfirm(value)
                keyboardController?.hide()
            }),
            maxLines = 1,
            decorationBox = { innerTextField ->
                // Hint is only visible while nothing has been typed
                Box(contentAlignment = Alignment.CenterStart) {
                    if (value.isEmpty()) {
                        Text(
                            text = hint,
                            style = TextStyle(color = Color(0xFF999999), fontSize = 14.sp)
                        )
                    }
                    // This is drawn after the hint in the same Box, so the cursor and typed text
                    // sit on top of the hint.
                    innerTextField()
                }
            }
        )
    }

    @Composable
    fun ActionButton(modifier: Modifier = Modifier, content: String, onClick: () -> Unit) {
        // Clip comes before clickable so the ripple stays inside the pill. Padding comes after
        // clickable so the whole padded area takes taps. RoundedCornerShape(50) means 50 percent,
        // which gives fully round ends.
        Text(
            text = content,
            modifier =
                modifier
                    .clip(RoundedCornerShape(50))
                    .border(0.5.dp, Color(0xFF999999), RoundedCornerShape(50))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple()
                    ) { onClick() }
                    .padding(horizontal = 10.dp, vertical = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color(0xFF999999), fontSize = 13.sp)
        )
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun SearchHistory(
        modifier: Modifier = Modifier,
        searchList: List<String>,
        onClickItemSearch: (String) -> Unit,
        onClearHistory: () -> Unit
    ) {
        var showClearHistoryDialog by remember { mutableStateOf(false) }
        if (showClearHistoryDialog) {
            // Confirm clears the history first and then hides the dialog. Cancel and outside
            // dismissal only hide it.
            OptionDialog.showOptionDialog(
                onDismissRequest = { showClearHistoryDialog = false },
                content = { Text(text = stringResource(id = R.string.clear_history_title)) },
                onCancel = { showClearHistoryDialog = false },
                onConfirm = {
                    onClearHistory()
                    showClearHistoryDialog = false
                }
            )
        }
        Column(modifier = modifier.fillMaxSize().padding(horizontal = 15.dp)) {
            Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {
                Text(
                    text = stringResource(id = R.string.search_history_title),
                    style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
                )
                // The weighted spacer pushes the clear label to the far end of the row.
                Spacer(Modifier.fillMaxWidth().weight(1f, fill = false))
                Text(
                    text = stringResource(id = R.string.clear_history_title),
                    modifier =
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(bounded = false)
                        ) {
                            // With an empty history the tap does nothing, so the confirmation
                            // dialog never opens for nothing.
                            if (searchList.isNotEmpty()) showClearHistoryDialog = true
                        },
                    style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
                )
            }
            // Items wrap onto new lines, and the block scrolls vertically once the history is
            // taller than the screen.
            FlowRow(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                searchList.forEach { item ->
                    ActionButton(content = item, onClick = { onClickItemSearch(item) })
                }
            }
        }
    }

    @Composable
    fun MomentList(
        modifier: Modifier = Modifier,
        momentListState: LazyListState,
        state: CommentListState,
        onClickMoment: (CommentItem) -> Unit,
        onClickShareMoment: (CommentItem) -> Unit,
        onDeleteMoment: (String) -> Unit,
        onClickComplain: (CommentItem) -> Unit,
        onSubmitComment: (String, String) -> Unit,
        onClickLikeOrUnLike: (String, Boolean) -> Unit,
        onTryOpenScoreDialog: (String) -> Unit,
        onLoadMore: () -> Unit,
        searchAgainIfFailure: () -> Unit,
        onScoreMoment: (String, Int, String, Boolean) -> Unit
    ) {
        val context = LocalContext.current
        val loadingText = state.loadingText
        if (loadingText != null) {
            // An empty dismiss handler means the user cannot close this dialog. It stays until
            // loadingText goes back to null.
            LoadingDialog(onDismissRequest = {}, text = loadingText)
        }
        if (state.isShowScoreDialog) {
            // These slots are created only while the dialog is in composition. Each opening
            // reseeds them from myLastScore, falling back to empty text, score 0 and not
            // anonymous.
            val inputScoreContent = remember { mutableStateOf(state.myLastScore?.content ?: "") }
            val score = remember { mutableIntStateOf(state.myLastScore?.score ?: 0) }
            val isAnonymity = remember { mutableStateOf(state.myLastScore?.isAnonymity ?: false) }
            ScoreDialog(
                content = readScoreContent(inputScoreContent),
                score = readScoreValue(score),
                isAnonymity = readAnonymityState(isAnonymity),
                onContentChange = { writeScoreContent(inputScoreContent, it) },
                onScoreChange = { writeScoreValue(score, it) },
                onAnonymityChange = { writeAnonymityState(isAnonymity, it) },
                onDismiss = { state.isShowScoreDialog = false },
                onConfirm = { onScoreSubmit(state, onScoreMoment, score, inputScoreContent, isAnonymity) }
            )
        }
        // Holds the moment whose "more" button was tapped. The sheet and the delete dialog both
        // act on it.
        val curEditMoreMoment = remember { mutableStateOf<CommentItem?>(null) }
        // The "more" menu offers deleting for the current user's own moments and reporting otherwise
        val isMine = if (LocalInspectionMode.current) {
            // Previews never read LocalUid and always get the report variant.
            false
        } else if (readCurrentMoment(curEditMoreMoment) != null) {
            // Any selected item that is not a NormalMomentState throws ClassCastException here.
            val user = (readCurrentMoment(curEditMoreMoment) as NormalMomentState).momentUser
            // A moment with no user counts as someone else's, so it gets the report action.
            user != null && user.uid == LocalUid.current
        } else {
            false
        }
        val isShowDeleteMomentDialog = remember { mutableStateOf(false) }
        val isEditMoreMoment = remember { mutableStateOf(false) }
        if (readDeleteDialogShown(isShowDeleteMomentDialog)) {
            OptionDialog.showOptionDialog(
                onDismissRequest = { writeDeleteDialogShown(isShowDeleteMomentDialog, false) },
                content = { Text(text = stringResource(id = R.string.delete)) },
                onCancel = { writeDeleteDialogShown(isShowDeleteMomentDialog, false) },
                onConfirm = { confirmDeleteMoment(onDeleteMoment, isShowDeleteMomentDialog, curEditMoreMoment) }
            )
        }
        // The sheet's first label and its action both follow isMine, so they always agree. That
        // value is computed from the selection during the current composition.
        MoreActionSheet.Show(
            readEditMenuShown(isEditMoreMoment),
            { writeEditMenuShown(isEditMoreMoment, false) },
            if (isMine) stringResource(id = R.string.delete) else stringResource(id = R.string.report),
            {
                handleMoreMomentClick(
                    curEditMoreMoment,
                    isMine,
                    onClickComplain,
                    isShowDeleteMomentDialog,
                    isEditMoreMoment
                )
            },
            { handleShareMoment(curEditMoreMoment, onClickShareMoment, isEditMoreMoment) }
        )
        // onClickMore stores the moment before opening the sheet, so the sheet actions always find
        // a selection.
        MomentScreen.renderMomentFeed(
            modifier = modifier.fillMaxSize(),
            state = state,
            listState = momentListState,
            onClickUserHead = { openSettingsPage(context, it) },
            onClickMedia = { moment, index -> shareMoment(context, moment, index) },
            onClickMoment = onClickMoment,
            onLoadMore = onLoadMore,
            onRetry = searchAgainIfFailure,
            onClickLikeOrUnLike = onClickLikeOrUnLike,
            onTryOpenScoreDialog = onTryOpenScoreDialog,
            onClickShare = onClickShareMoment,
            onClickMore = {
                writeCurrentMoment(curEditMoreMoment, it)
                writeEditMenuShown(isEditMoreMoment, true)
            },
            onSubmitComment = onSubmitComment,
            onClickTopic = { openTopicPage(context, it) }
        )
    }

    @Composable
    fun MomentSheet(
        modifier: Modifier = Modifier,
        moment: MomentViewModel = viewModel(),
        onClickCancel: () -> Unit,
        onClickShareMoment: (CommentItem) -> Unit
    ) {
        val context = LocalContext.current
        // The default view model comes from viewModel(), so it is shared with anything else using
        // the same owner.
        SearchScreen(
            modifier = modifier,
            state = moment.state,
            onClickCancel = onClickCancel,
            onClearHistory = moment::clearHistory,
            onSearch = moment::search,
            onLoadMore = moment::loadMore,
            onSearchAgainIfFailure = moment::searchAgainIfFailure,
            onClickLikeOrUnLike = moment::clickLikeOrUnLike,
            onClickMoment = {
                if (it is NormalMomentState) {
                    // Items that are not NormalMomentState are ignored for opening details and,
                    // below, for reporting.
                    openMomentDetail(context, it.id, it.media, it.scene)
                }
            },
            onClickShareMoment = onClickShareMoment,
            onClickComplain = {
                if (it is NormalMomentState) {
                    ReportRequester.report(context, it.id)
                }
            },
            onSubmitComment = moment::submitComment,
            onDeleteMoment = moment::deleteMoment,
            onTryOpenScoreDialog = moment::tryOpenScoreDialog,
            onScoreMoment = moment::scoreMoment
        )
    }

    @Composable
    fun SearchScreen(
        modifier: Modifier = Modifier,
        state: PanelState,
        onClickCancel: () -> Unit,
        onClearHistory: () -> Unit,
        onSearch: (String) -> Unit,
        onLoadMore: () -> Unit,
        onSearchAgainIfFailure: () -> Unit,
        onClickLikeOrUnLike: (String, Boolean) -> Unit,
        onClickMoment: (CommentItem) -> Unit,
        onClickShareMoment: (CommentItem) -> Unit,
        onClickComplain: (CommentItem) -> Unit,
        onSubmitComment: (String, String) -> Unit,
        onDeleteMoment: (String) -> Unit,
        onTryOpenScoreDialog: (String) -> Unit,
        onScoreMoment: (String, Int, String, Boolean) -> Unit
    ) {
        // The field starts empty and copies state.keyword once, after the first composition. Later
        // keyword changes never overwrite what the user has typed.
        var searchText by remember { mutableStateOf("") }
        LaunchedEffect(Unit) {
            searchText = state.keyword
        }
        Column(modifier = modifier.fillMaxSize()) {
            TopBar.Container(backgroundColor = Color.White) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    InputTextField(
                        modifier = Modifier.weight(1f),
                        hint = stringResource(id = R.string.search_hint),
                        value = searchText,
                        onValueChange = { searchText = it },
                        onConfirm = onSearch
                    )
                    ActionButton(content = stringResource(id = R.string.cancel), onClick = onClickCancel)
                }
            }
            // Only the current branch stays composed after the fade. Leaving the result list drops
            // its rememberLazyListState, so coming back starts at the top.
            Crossfade(
                targetState = state.isShowSearchResult,
                modifier = Modifier.fillMaxSize().background(Color.White).weight(1f, fill = false),
                label = ""
            ) { isShowSearchResult ->
                if (isShowSearchResult) {
                    MomentList(
                        momentListState = rememberLazyListState(),
                        state = state.searchState,
                        onClickMoment = onClickMoment,
                        onClickShareMoment = onClickShareMoment,
                        onDeleteMoment = onDeleteMoment,
                        onClickComplain = onClickComplain,
                        onSubmitComment = onSubmitComment,
                        onClickLikeOrUnLike = onClickLikeOrUnLike,
                        onTryOpenScoreDialog = onTryOpenScoreDialog,
                        onLoadMore = onLoadMore,
                        searchAgainIfFailure = onSearchAgainIfFailure,
                        onScoreMoment = onScoreMoment
                    )
                } else {
                    // Tapping a history entry puts it in the field as well, so the field matches
                    // the search that runs.
                    SearchHistory(
                        searchList = state.historyList,
                        onClickItemSearch = {
                            searchText = it
                            onSearch(it)
                        },
                        onClearHistory = onClearHistory
                    )
                }
            }
        }
    }

    private fun readScoreContent(state: MutableState<String>): String = state.value
    private fun writeScoreContent(state: MutableState<String>, value: String) { state.value = value }
    private fun readScoreValue(state: MutableIntState): Int = state.intValue
    private fun writeScoreValue(state: MutableIntState, value: Int) { state.intValue = value }
    private fun readAnonymityState(state: MutableState<Boolean>): Boolean = state.value
    private fun writeAnonymityState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /**
     * Scores against myLastScore.id. When there is no previous score, confirming does nothing.
     * This path never resets isShowScoreDialog.
     */
    private fun onScoreSubmit(state: CommentListState,
        onScoreMoment: (String, Int, String, Boolean) -> Unit,
        score: MutableIntState,
        inputScoreContent: MutableState<String>,
        isAnonymity: MutableState<Boolean>
    ) {
        val mine = state.myLastScore
        if (mine != null) {
            onScoreMoment(mine.id,
                readScoreValue(score),
                readScoreContent(inputScoreContent),
                readAnonymityState(isAnonymity)
            )
        }
    }

    private fun readCurrentMoment(state: MutableState<CommentItem?>): CommentItem? = state.value
    private fun writeCurrentMoment(state: MutableState<CommentItem?>, moment: CommentItem?) { state.value = moment }
    private fun readDeleteDialogShown(state: MutableState<Boolean>): Boolean = state.value
    private fun writeDeleteDialogShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    private fun readEditMenuShown(state: MutableState<Boolean>): Boolean = state.value
    private fun writeEditMenuShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    private fun confirmDeleteMoment(
        onDeleteMoment: (String) -> Unit,
        isShowDeleteMomentDialog: MutableState<Boolean>,
        curEditMoreMoment: MutableState<CommentItem?>
    ) {
        // The dialog is hidden before the checks below, so it closes even if they throw.
        writeDeleteDialogShown(isShowDeleteMomentDialog, false)
        // This needs a selected moment; it throws if the selection is null.
        val moment = readCurrentMoment(curEditMoreMoment)!!
        // Only NormalMomentState carries an id to delete. Any other item throws
        // IllegalStateException, and the message includes that item.
        check(moment is NormalMomentState) { "未适配:$moment" }
        onDeleteMoment(moment.id)
        // The selection is cleared only after onDeleteMoment has been called with its id.
        writeCurrentMoment(curEditMoreMoment, null)
    }

    private fun handleMoreMomentClick(
        curEditMoreMoment: MutableState<CommentItem?>,
        isDelete: Boolean,
        onClickComplain: (CommentItem) -> Unit,
        isShowDeleteMomentDialog: MutableState<Boolean>,
        isEditMoreMoment: MutableState<Boolean>
    ) {
        // With no selection nothing happens, and the sheet stays open.
        val moment = readCurrentMoment(curEditMoreMoment)
        if (moment != null) {
            // The delete path keeps the selection, because confirmDeleteMoment reads it later. The
            // report path also leaves it set.
            if (isDelete) {
                writeDeleteDialogShown(isShowDeleteMomentDialog, true)
                writeEditMenuShown(isEditMoreMoment, false)
            } else {
                onClickComplain(moment)
                writeEditMenuShown(isEditMoreMoment, false)
            }
        }
    }

    private fun handleShareMoment(
        curEditMoreMoment: MutableState<CommentItem?>,
        onClickShareMoment: (CommentItem) -> Unit,
        isEditMoreMoment: MutableState<Boolean>
    ) {
        // Sharing clears the selection and closes the sheet. With no selection nothing happens and
        // the sheet stays open.
        val moment = readCurrentMoment(curEditMoreMoment)
        if (moment != null) {
            onClickShareMoment(moment)
            writeCurrentMoment(curEditMoreMoment, null)
            writeEditMenuShown(isEditMoreMoment, false)
        }
    }

}
