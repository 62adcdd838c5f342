package com.quavovo.solrivo.function.user_page

import androidx.compose.foundation.background
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import app.focus.UserPageComposables
import app.media.ui.TopBar
import app.media.ui.getNavigationBarHeight
import app.lorsatra.ScrollableTabState
import app.post.PostListViewModel
import app.tabs.TabRow
import kotlinx.coroutines.launch
import app.profile.ui.ProfileToolbar
import com.km.tim.ui.chat.PermissionTipContent
import kotlinx.coroutines.flow.map
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import moment.CenterStartView
import moment.PostAction
import permission.PermissionDialogs
import wink.Buttons

/** Listener whose callbacks all keep the interface's default behavior. */
val EmptyTopicListener: TopicActionListener = object : TopicActionListener {}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserPageScreen(
    modifier: Modifier = Modifier,
    model: UserPageViewModel = viewModel(),
    listener: TopicActionListener = EmptyTopicListener,
) {
    PullToRefreshBox(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        isRefreshing = model.loadingState,
        onRefresh = { model.refreshInfo() },
    ) {
        val context = LocalContext.current
        Box(modifier = Modifier.fillMaxSize()) {
            val topBarState = remember { ProfileToolbar.ToolbarState() }
            // The fragment's handler gives the meaning of each callback: onReset closes the page,
            // onDismiss opens the data editor, onClose the share menu, onLoadMore the dress-up mall.
            if (model.isSelfProfile) {
                // The top bar comes before the scaffold in the Box, so zIndex is needed to draw it
                // above the scaffold.
                ProfileToolbar.ShowFullBar(
                    modifier = Modifier.zIndex(100f),
                    state = topBarState,
                    onReturnClick = listener::onReset,
                    onPenClick = listener::onDismiss,
                    onSecondShareClick = listener::onClose,
                    onDressClick = listener::onLoadMore,
                )
            } else {
                ProfileToolbar.ShowCompactBar(
                    modifier = Modifier.zIndex(100f),
                    state = topBarState,
                    onMoreClick = listener::onClose,
                    onBackClick = listener::onReset,
                    onShareClick = listener::onClose,
                )
            }

            val toolbarScaffoldState = rememberCollapsingToolbarScaffoldState()
            // The bar turns opaque once the header has fully collapsed under it.
            LaunchedEffect(toolbarScaffoldState) {
                snapshotFlow { toolbarScaffoldState.toolbarState.progress == 0f }
                    .collect { topBarState.expandedState = it }
            }

            // Four tab pages, shared by the tabs, the moment refresh and the button choice below.
            val pagerState = rememberPagerState(pageCount = { 4 })
            val momentViewModel: PostListViewModel = viewModel()
            CollapsingToolbarScaffold(
                modifier = Modifier.fillMaxSize(),
                state = toolbarScaffoldState,
                scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
                // The header: a spacer covering the top bar and the status bar, then the user info
                // over the background picture.
                toolbar = {
                    Column {
                        Spacer(Modifier.height(TopBar.barHeight + getNavigationBarHeight()))
                        UserPageComposables.UserInfoSection(Modifier.fillMaxWidth(), model.pager, model.cpInfoState, listener)
                    }
                },
                body = {
                    // Reload the moments whenever their page (index 1) becomes current.
                    LaunchedEffect(pagerState) {
                        // snapshotFlow emits the starting page and then only changed values, so
                        // the moments refresh once each time page 1 becomes current, including at
                        // start.
                        snapshotFlow { pagerState.currentPage }
                            .map { it == 1 }
                            .collect { isMomentPage ->
                                if (isMomentPage) {
                                    momentViewModel.refresh()
                                }
                            }
                    }
                    UserPageTabs(pagerState = pagerState, model = model, listener = listener, context = context)
                },
            )

            if (model.isSelfProfile) {
                // Page 0 holds the photos, page 1 the moments; other pages show no button.
                val fabType by remember {
                    // Recomputed only when the current page or the photo or moment emptiness it
                    // reads changes, so page scrolling does not rebuild the button on every frame.
                    derivedStateOf {
                        when (pagerState.currentPage) {
                            0 -> if (model.relationsList.isEmpty()) PostAction.AddPhoto else null
                            1 -> if (momentViewModel.listState.items.isEmpty()) PostAction.PostMomentWhenEmpty else PostAction.PostMoment
                            else -> null
                        }
                    }
                }
                CenterStartView(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 30.dp),
                    action = fabType,
                    onClick = listener::onTypeSelected,
                )
            }

            if (!model.isSelfProfile) {
                // Collected only for other users' pages, so a page for the signed-in user never
                // subscribes to the wink state.
                val winkEnable = model.allowWink.collectAsState().value
                // onRefreshingChanged sends the wink (or shows the limit toast);
                // onVisibilityChanged(false) opens the chat without the gift panel.
                Buttons(
                    modifier = Modifier
                        .padding(bottom = 42.dp)
                        .align(Alignment.BottomCenter),
                    winkEnable = winkEnable,
                    onClickWink = listener::onRefreshingChanged,
                    onClickChat = { listener.onVisibilityChanged(false) },
                )
            }

            // derivedStateOf makes the Box recompose here only when the prompt switches between
            // present and absent, not on every new prompt value.
            val showPrompt by remember { derivedStateOf { model.blockStatus.value != null } }
            if (showPrompt) {
                // The refused check is remembered when the dialog enters composition and stays
                // fixed while it is shown.
                val prompt = remember { model.blockStatus.value }
                val message = remember { prompt?.popupMessage ?: "" }
                // Confirm and cancel clear the prompt before notifying the listener, while a plain
                // dismiss clears it without any listener call. Confirm opens the chat with the gift
                // panel (onVisibilityChanged(true)); cancel and the task link open the friend value
                // page (onComplete).
                PermissionDialogs.PermissionDialog(
                    onDismiss = { model.blockStatus.value = null },
                    content = { PermissionTipContent(prompt, message) },
                    confirmContent = { Text(text = stringResource(android.R.string.ok)) },
                    cancelContent = { Text(text = stringResource(android.R.string.cancel)) },
                    onConfirm = {
                        model.blockStatus.value = null
                        listener.onVisibilityChanged(true)
                    },
                    onCancel = {
                        model.blockStatus.value = null
                        listener.onComplete()
                    },
                    onTaskClick = {
                        model.blockStatus.value = null
                        listener.onComplete()
                    },
                    isBuy = false,
                )
            }
        }
    }
}

/**
 * The tab row (album, moments, honor, relations) above the pager of the four pages that
 * HorizontalPagerContent renders. A tab tap scrolls the pager; the tabs follow the current page.
 */
@Composable
private fun UserPageTabs(
    pagerState: PagerState,
    model: UserPageViewModel,
    listener: TopicActionListener,
    context: Context,
) {
    val scope = rememberCoroutineScope()
    val tabState = rememberSaveable(saver = ScrollableTabState.Saver) { ScrollableTabState() }
    val postList: PostListViewModel = viewModel()
    LaunchedEffect(pagerState, tabState) {
        snapshotFlow { pagerState.currentPage }.collect(IndexFlowCollector(this, tabState))
    }
    val pageContent = remember(model, postList, listener, context) {
        HorizontalPagerContent(model, postList, listener, context)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        TabRow(
            state = tabState,
            onClickTab = { page -> scope.launch { ScrollToIndexCoroutine(pagerState, page).execute() } },
        )
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            pageContent.renderPage(this, page)
        }
    }
}
