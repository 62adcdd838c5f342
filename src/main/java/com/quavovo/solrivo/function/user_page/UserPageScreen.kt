package com.quavovo.solrivo.function.user_page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import bottombar.UserPageBottomBar
import dialog.PromptDialog
import fab.FabType
import fab.UserPageFab
import kotlinx.coroutines.flow.map
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import moment.MomentListViewModel
import topbar.UserPageTopBar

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
        isRefreshing = model.isRefreshing,
        onRefresh = { model.refresh() },
    ) {
        val context = LocalContext.current
        Box(modifier = Modifier.fillMaxSize()) {
            if (model.isSelf) {
                // The top bar comes before the scaffold in the Box, so zIndex is needed to draw it
                // above the scaffold.
                UserPageTopBar.SelfTopBar(
                    modifier = Modifier.zIndex(100f),
                    state = model.topBarState,
                    onClickEdit = listener::onClickEditData,
                    onClickBack = listener::onClickBack,
                    onClickShare = listener::onClickShare,
                    onClickMore = listener::onClickMore,
                )
            } else {
                UserPageTopBar.OtherTopBar(
                    modifier = Modifier.zIndex(100f),
                    state = model.topBarState,
                    onClickBack = listener::onClickBack,
                    onClickShare = listener::onClickShare,
                    onClickMore = listener::onClickMore,
                )
            }

            val toolbarScaffoldState = rememberCollapsingToolbarScaffoldState()
            // Keyed on Unit, so one collector lives as long as this composition; each event fully
            // expands the collapsing header.
            LaunchedEffect(Unit) {
                model.expandToolbarEvent.collect { toolbarScaffoldState.toolbarState.expand() }
            }

            // Four tab pages, shared by the tabs, the moment refresh and the button choice below.
            val pagerState = rememberPagerState(pageCount = { 4 })
            CollapsingToolbarScaffold(
                modifier = Modifier.fillMaxSize(),
                state = toolbarScaffoldState,
                scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
                toolbar = { UserPageHeader(model = model, listener = listener) },
                body = {
                    val momentViewModel: MomentListViewModel = viewModel()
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

            if (model.isSelf) {
                // Page 0 holds the photos, page 1 the moments; other pages show no button.
                val fabType by remember {
                    // Recomputed only when the current page or the photo or moment emptiness it
                    // reads changes, so page scrolling does not rebuild the button on every frame.
                    derivedStateOf {
                        when (pagerState.currentPage) {
                            0 -> if (model.photos.isEmpty()) FabType.AddPhoto else null
                            1 -> if (model.isMomentEmpty) FabType.PostMomentWhenEmpty else FabType.PostMoment
                            else -> null
                        }
                    }
                }
                UserPageFab(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 30.dp),
                    type = fabType,
                    onClick = listener::onClickFab,
                )
            }

            if (!model.isSelf) {
                // Collected only for other users' pages, so a page for the signed-in user never
                // subscribes to the follow state.
                val isFollowing = model.isFollowing.collectAsState().value
                UserPageBottomBar(
                    modifier = Modifier
                        .padding(bottom = 42.dp)
                        .align(Alignment.BottomCenter),
                    isFollowing = isFollowing,
                    onClickFollow = listener::onClickFollow,
                    onClickChat = listener::onClickChat,
                )
            }

            // derivedStateOf makes the Box recompose here only when the prompt switches between
            // present and absent, not on every new prompt value.
            val showPrompt by remember { derivedStateOf { model.pendingPrompt.value != null } }
            if (showPrompt) {
                val prompt = model.pendingPrompt.value
                // Code and message are remembered when the dialog enters composition and stay
                // fixed while it is shown; a null prompt falls back to code 0.
                val code = remember { prompt?.code ?: 0 }
                val message = remember { prompt?.message ?: "" }
                // Confirm and cancel clear the prompt before notifying the listener, while a plain
                // dismiss clears it without any listener call.
                PromptDialog.Show(
                    onDismissRequest = { model.pendingPrompt.value = null },
                    content = { PromptDialogText(code = code, message = message) },
                    confirmText = { Text(text = stringResource(android.R.string.ok)) },
                    dismissText = { Text(text = stringResource(android.R.string.cancel)) },
                    onConfirm = {
                        model.pendingPrompt.value = null
                        listener.onConfirmPrompt(true)
                    },
                    onCancel = {
                        model.pendingPrompt.value = null
                        listener.onCancelPrompt()
                    },
                )
            }
        }
    }
}
