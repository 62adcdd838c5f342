/*
 * Builds a moment search screen: a top bar with a one-line search field and a cancel button, above
 * a crossfade between search-history chips and a paged list of results. MomentSheet maps a
 * MomentDetailViewModel's methods onto SearchScreen's callbacks. SearchScreen passes its pager
 * state to MomentList, which keeps its own dialog state for the score dialog, the "more" menu and
 * the delete confirmation, and hands feed drawing to MomentScreen.renderMomentFeedContent. Small
 * read/write helpers let private functions and lambdas share the same MutableState objects. The
 * item picked through "more" must be stored before the menu opens, because delete and share read
 * it back later and then clear it.
 */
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
import androidx.compose.material.ripple
import androidx.compose.foundation.text.BasicText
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
import app.comment.ui2.scoreDialog
import app.media.ui.LocalCount
import app.media.ui.TopBar
import app.moment.ui2.MomentScreen
import app.navigation.MediaType
import app.navigation.navTo
import app.navigation.openAlbums
import app.navigation.openMomentDetail
import app.navigation.openMomentVideo
import app.navigation.openUserPageWithSceneDefaults
import app.model.ConfirmDialog
import app.ui.ReportRequester
import app.dialog3.LoadingDialog
import app.ui.option.OptionDialog
import com.km.core.common.extent.MomentVideoUserBundleBean
import app.moment.CommentItem
import app.moment.MomentItemState
import com.km.solrivo.R

/**
 * Declares no properties, so all UI state lives either in remember slots inside each composable or
 * in the state objects passed in.
 */
object MomentComposables {

    private fun openSettingsPage(context: Context, uid: Int) {
        // Precondition: LocalContext must be an Activity, since this unchecked cast throws
        // ClassCastException for any other Context.
        openUserPageWithSceneDefaults(fromActivity = context as Activity, toUid = uid)
    }

    /**
     * Opens a viewer for the tapped media. Pictures go to the album viewer and anything else goes
     * to the video viewer. Items that are not MomentItemState do nothing, and requestCode is only
     * forwarded in the picture branch.
     */
    private fun shareMoment(context: Context, moment: CommentItem, requestCode: Int) {
        if (moment is MomentItemState) {
            if (moment.type == MediaType.Pic) {
                // A null rawPic becomes an empty string rather than being dropped, so the list
                // keeps one entry per image and positions still line up.
                val list = moment.images.map { it.rawPic ?: "" }
                // Here momentUser!! throws NullPointerException for a picture moment without a
                // user. The video branch below falls back to uid 0 instead.
                context.openAlbums(list, moment.momentUser!!.uid, requestCode)
            } else {
                // Every missing video field falls back to an empty string, or 0 for the uid, so
                // the bundle is always built; subtitle is passed through unchanged.
                context.openMomentVideo(
                    MomentVideoUserBundleBean(
                        moment.media?.path ?: "",
                        moment.media?.cover ?: "",
                        moment.momentUser?.uid ?: 0,
                        moment.momentUser?.userHeadState?.img ?: "",
                        moment.momentUser?.userNickState?.nick ?: "",
                        moment.subtitle
                    )
                )
            }
        }
    }

    private fun openTopicPage(context: Context, topic: MomentItemState.MomentTopic) {
        // The topic id travels to the topic route as a string extra under "topic_id_key".
        context.navTo("/moment/topic") { withString("topic_id_key", topic.id) }
    }

    /**
     * A controlled one-line field where the caller owns the text and gets every edit through
     * onValueChange. The Search IME action passes the current text to onConfirm and then hides the
     * keyboard.
     */
    @Composable
    private fun InputTextField(
        modifier: Modifier = Modifier,
        hint: String,
        value: String,
        onValueChange: (String) -> Unit,
        onConfirm: (String) -> Unit
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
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
                    // innerTextField must be invoked for the editable text to be drawn at all. The
                    // hint sits in the same Box beneath it, both aligned to the start.
                    innerTextField()
                }
            }
        )
    }

    /**
     * A pill-shaped outlined label that acts as a button. The clip comes before clickable so the
     * ripple stays inside the rounded shape. Padding comes after clickable, so the padded area is
     * part of the tap target. Long text is cut to one line with an ellipsis.
     */
    @Composable
    fun ActionButton(modifier: Modifier = Modifier, content: String, onClick: () -> Unit) {
        Text(
            text = content,
            modifier =
                modifier
                    .clip(RoundedCornerShape(50))
                    .border(0.5.dp, Color(0xFF999999), RoundedCornerShape(50))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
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
        // The dialog flag is local to this composable. The dialog is composed only while the flag
        // is true, and every one of its three callbacks resets it. Confirm runs onClearHistory
        // before hiding.
        var showClearHistoryDialog by remember { mutableStateOf(false) }
        if (showClearHistoryDialog) {
            ConfirmDialog.show(
                onDismissRequest = { showClearHistoryDialog = false },
                title = DialogComposables.clearHistoryContent,
                dismissAction = { showClearHistoryDialog = false },
                confirmAction = {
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
                // The spacer takes up the row's leftover width, which pushes the clear label to
                // the right edge.
                Spacer(Modifier.fillMaxWidth().weight(1f, fill = false))
                Text(
                    text = stringResource(id = R.string.clear_history_title),
                    modifier =
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false)
                        ) {
                            // With an empty history the tap does nothing, so the confirmation
                            // never appears when there is nothing to clear.
                            if (searchList.isNotEmpty()) showClearHistoryDialog = true
                        },
                    style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
                )
            }
            // Chips wrap onto new lines with 10dp gaps both ways, and the vertical scroll lets a
            // long history grow past the screen height.
            FlowRow(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each chip's lambda captures its own string, so a tap searches exactly that
                // entry.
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
        // LocalContext is read once here and captured by the navigation lambdas passed to the feed
        // below.
        val context = LocalContext.current
        val loadingText = state.statusText
        if (loadingText != null) {
            // The dismiss handler is empty, so the loading dialog stays up until the state sets
            // statusText back to null.
            LoadingDialog(onDismissRequest = {}, text = loadingText)
        }
        if (state.isShowScoreDialog) {
            // These remember calls sit inside the if, so their slots leave composition when the
            // dialog closes. Reopening seeds them again from myLastScore, or from an empty text,
            // score 0 and not anonymous when there is none.
            val inputScoreContent = remember { mutableStateOf(state.myLastScore?.content ?: "") }
            val score = remember { mutableIntStateOf(state.myLastScore?.score ?: 0) }
            val isAnonymity = remember { mutableStateOf(state.myLastScore?.isAnonymity ?: false) }
            scoreDialog(
                input = readScoreContent(inputScoreContent),
                score = readScoreValue(score),
                anonymous = readAnonymityState(isAnonymity),
                onInputChange = { writeScoreContent(inputScoreContent, it) },
                onScoreChange = { writeScoreValue(score, it) },
                onAnonymityChange = { writeAnonymityState(isAnonymity, it) },
                onDismissRequest = { state.isShowScoreDialog = false },
                onConfirm = { onScoreSubmit(state, onScoreMoment, score, inputScoreContent, isAnonymity) }
            )
        }
        // Holds the item whose "more" button was tapped. Delete confirmation and share clear it;
        // report leaves it set.
        val curEditMoreMoment = remember { mutableStateOf<CommentItem?>(null) }
        // The "more" menu offers deleting for the current user's own moments and reporting otherwise
        val isMine = if (LocalInspectionMode.current) {
            // Previews never read LocalCount and always get the report variant.
            false
        } else if (readCurrentMoment(curEditMoreMoment) != null) {
            // Any selected item that is not a MomentItemState throws ClassCastException here.
            val user = (readCurrentMoment(curEditMoreMoment) as MomentItemState).momentUser
            // A moment without a user counts as someone else's, so the menu offers reporting.
            user != null && user.uid == LocalCount.current
        } else {
            false
        }
        // The delete-confirmation flag and the menu-visibility flag are independent. The delete
        // path shows the first and hides the second in the same call.
        val isShowDeleteMomentDialog = remember { mutableStateOf(false) }
        val isEditMoreMoment = remember { mutableStateOf(false) }
        // Dismissing the confirmation keeps the selected item; only confirmDeleteMoment clears it.
        if (readDeleteDialogShown(isShowDeleteMomentDialog)) {
            ConfirmDialog.show(
                onDismissRequest = { writeDeleteDialogShown(isShowDeleteMomentDialog, false) },
                title = DialogComposables.confirmDeleteContent,
                dismissAction = { writeDeleteDialogShown(isShowDeleteMomentDialog, false) },
                confirmAction = { confirmDeleteMoment(onDeleteMoment, isShowDeleteMomentDialog, curEditMoreMoment) }
            )
        }
        // isMine is computed during this composition, so the label and the action that
        // onReportOrDelete takes always agree for the selected item.
        OptionDialog.showOptionDialog(
            isVisible = readEditMenuShown(isEditMoreMoment),
            onDismissRequest = { writeEditMenuShown(isEditMoreMoment, false) },
            reportOrDeleteText = if (isMine) stringResource(id = R.string.delete) else stringResource(id = R.string.report),
            onReportOrDelete = {
                handleMoreMomentClick(
                    curEditMoreMoment,
                    isMine,
                    onClickComplain,
                    isShowDeleteMomentDialog,
                    isEditMoreMoment
                )
            },
            onShare = { handleShareMoment(curEditMoreMoment, onClickShareMoment, isEditMoreMoment) }
        )
        // Feed rendering is handed over entirely; this function only supplies callbacks and the
        // dialogs around it.
        MomentScreen.renderMomentFeedContent(
            modifier = modifier.fillMaxSize(),
            state = state,
            listState = momentListState,
            onClickUser = { openSettingsPage(context, it) },
            onClickMomentPhotoArea = { moment, index -> shareMoment(context, moment, index) },
            onClickMoment = onClickMoment,
            onLoadMore = onLoadMore,
            onRefresh = searchAgainIfFailure,
            onClickLikeOrUnLike = onClickLikeOrUnLike,
            onTryOpenScoreDialog = onTryOpenScoreDialog,
            onClickShareMoment = onClickShareMoment,
            onClickMore = {
                writeCurrentMoment(curEditMoreMoment, it)
                writeEditMenuShown(isEditMoreMoment, true)
            },
            onSubmitComment = onSubmitComment,
            onClickTopic = { openTopicPage(context, it) }
        )
    }

    /**
     * The default view model comes from viewModel(), scoped to the nearest ViewModelStoreOwner.
     * Callbacks are bound by method reference, so a changed view model signature must still match
     * the callback types below.
     */
    @Composable
    fun MomentSheet(
        modifier: Modifier = Modifier,
        moment: MomentDetailViewModel = viewModel(),
        onClickCancel: () -> Unit,
        onClickShareMoment: (CommentItem) -> Unit
    ) {
        val context = LocalContext.current
        SearchScreen(
            modifier = modifier,
            state = moment.stateHolder,
            onClickCancel = onClickCancel,
            onClearHistory = moment::observeHistory,
            onSearch = moment::search,
            onLoadMore = moment::reload,
            onSearchAgainIfFailure = moment::refresh,
            onClickLikeOrUnLike = moment::updateLike,
            onClickMoment = {
                if (it is MomentItemState) {
                    // Items that are not MomentItemState are ignored for opening details and,
                    // below, for reporting.
                    context.openMomentDetail(it.id, it.type, it.aspectRatio)
                }
            },
            onClickShareMoment = onClickShareMoment,
            onClickComplain = {
                if (it is MomentItemState) {
                    // Reporting is done by id only, and it is started straight from the
                    // composable's Context.
                    ReportRequester.reportMoment(context, it.id)
                }
            },
            onSubmitComment = moment::addComment,
            onDeleteMoment = moment::deleteMoment,
            onTryOpenScoreDialog = moment::loadReply,
            onScoreMoment = moment::addReply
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
        // The field starts empty. Whenever it becomes empty again the panel collapses back to the
        // search history.
        val searchTextState = remember { mutableStateOf("") }
        // The delegate and collapseWhenInputEmpty share one MutableState. The effect receives the
        // state object rather than a String, so later edits remain reachable through it.
        var searchText by searchTextState
        // Keyed on Unit, the effect starts once when SearchScreen enters composition and is not
        // restarted by text or state changes.
        LaunchedEffect(Unit) {
            collapseWhenInputEmpty(searchTextState, state)
        }
        Column(modifier = modifier.fillMaxSize()) {
            TopBar.Container(backgroundColor = Color.White) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight lets the field take all the width the cancel button leaves.
                    // Confirming passes the field text straight to onSearch.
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
            // state.isExpanded selects the branch: true shows results and false shows history,
            // cross-fading between them.
            Crossfade(
                targetState = state.isExpanded,
                modifier = Modifier.fillMaxSize().background(Color.White).weight(1f, fill = false),
                label = ""
            ) { isShowSearchResult ->
                if (isShowSearchResult) {
                    // Each new search (counter bump) scrolls the result list back to the top.
                    val momentListState = rememberLazyListState()
                    // Because it lives in this branch, this Unit-keyed effect starts again each
                    // time results re-enter composition.
                    LaunchedEffect(Unit) {
                        counterEffect(state, momentListState)
                    }
                    MomentList(
                        momentListState = momentListState,
                        state = state.pager,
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
                    // Tapping a history entry first writes it into the field, so the field shows
                    // what was searched, and then searches it.
                    SearchHistory(
                        searchList = state.query,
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

    /**
     * These are plain accessors. A read made while composing still subscribes the caller, because
     * Compose tracks reads on the state object itself.
     */
    private fun readScoreContent(state: MutableState<String>): String = state.value
    private fun writeScoreContent(state: MutableState<String>, value: String) { state.value = value }
    private fun readScoreValue(state: MutableIntState): Int = state.intValue
    private fun writeScoreValue(state: MutableIntState, value: Int) { state.intValue = value }
    private fun readAnonymityState(state: MutableState<Boolean>): Boolean = state.value
    private fun writeAnonymityState(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /**
     * Submits the score dialog under the id of the user's previous score. For example, with
     * myLastScore present, 4 chosen, "nice" typed and anonymous on, it calls
     * onScoreMoment(mine.id, 4, "nice", true). With no myLastScore the confirm does nothing.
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

    /**
     * Same accessor pattern for the "more" menu's selected item and its two visibility flags.
     */
    private fun readCurrentMoment(state: MutableState<CommentItem?>): CommentItem? = state.value
    private fun writeCurrentMoment(state: MutableState<CommentItem?>, moment: CommentItem?) { state.value = moment }
    private fun readDeleteDialogShown(state: MutableState<Boolean>): Boolean = state.value
    private fun writeDeleteDialogShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    private fun readEditMenuShown(state: MutableState<Boolean>): Boolean = state.value
    private fun writeEditMenuShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

    /**
     * Closes the dialog first, then deletes the selected moment by id and clears the selection.
     * The !! relies on handleMoreMomentClick opening this dialog only while an item is selected.
     */
    private fun confirmDeleteMoment(
        onDeleteMoment: (String) -> Unit,
        isShowDeleteMomentDialog: MutableState<Boolean>,
        curEditMoreMoment: MutableState<CommentItem?>
    ) {
        writeDeleteDialogShown(isShowDeleteMomentDialog, false)
        val moment = readCurrentMoment(curEditMoreMoment)!!
        // Only MomentItemState carries an id to delete. Any other item throws
        // IllegalStateException, and the message includes that item.
        check(moment is MomentItemState) { "未适配:$moment" }
        onDeleteMoment(moment.id)
        writeCurrentMoment(curEditMoreMoment, null)
    }

    /**
     * isDelete is the isMine value from the composition that built the menu. With no selected item
     * nothing happens and the menu stays open. The delete path keeps the selection for
     * confirmDeleteMoment, and the report path closes the menu but leaves the selection set.
     */
    private fun handleMoreMomentClick(
        curEditMoreMoment: MutableState<CommentItem?>,
        isDelete: Boolean,
        onClickComplain: (CommentItem) -> Unit,
        isShowDeleteMomentDialog: MutableState<Boolean>,
        isEditMoreMoment: MutableState<Boolean>
    ) {
        val moment = readCurrentMoment(curEditMoreMoment)
        if (moment != null) {
            if (isDelete) {
                writeDeleteDialogShown(isShowDeleteMomentDialog, true)
                writeEditMenuShown(isEditMoreMoment, false)
            } else {
                onClickComplain(moment)
                writeEditMenuShown(isEditMoreMoment, false)
            }
        }
    }

    /**
     * Forwards the selected item to the share callback, then clears the selection and closes the
     * menu. With no selection it does nothing.
     */
    private fun handleShareMoment(
        curEditMoreMoment: MutableState<CommentItem?>,
        onClickShareMoment: (CommentItem) -> Unit,
        isEditMoreMoment: MutableState<Boolean>
    ) {
        val moment = readCurrentMoment(curEditMoreMoment)
        if (moment != null) {
            onClickShareMoment(moment)
            writeCurrentMoment(curEditMoreMoment, null)
            writeEditMenuShown(isEditMoreMoment, false)
        }
    }

}
