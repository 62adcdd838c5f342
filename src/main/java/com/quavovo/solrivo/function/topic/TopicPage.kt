/*
 * Renders a topic detail screen. The screen has a collapsing header with the topic's cover, name
 * and description, a row of two tabs, and a two-column grid of moments for the selected tab, with
 * a bar and an optional publish button drawn on top. topicScreen takes a TopicState from
 * TopicDetailViewModel and turns UI events into navigation calls or view model calls. topicContent
 * and the composables below only read that state and report events. TopicState holds the snapshot
 * state they all share, with one TabState per TopicType, and the selected tab index doubles as the
 * position in TopicType.entries, so labels, enum and tab map must keep the same order.
 */
package com.quavovo.solrivo.function.topic

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import items.TopicItem
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.km.solrivo.R
import app.dialog3.LoadingDialog
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import app.loadstate.LoadStateHolder
import app.navigation.openAlbums
import app.navigation.openCirclePublish
import app.navigation.openMomentDetail
import app.comment.ui2.scoreDialog
import app.media.ui.LocalColorHolder
import app.media.ui.TopBar
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import theme.AppTheme
import unnamed.MomentItem
import unnamed.MyLastScoreState
import widget.IconTextButton

object TopicPage {
    /**
     * Label resources for the tab row. Position 0 is Hot and position 1 is Recent, matching the
     * order of TopicType.entries that MomentList indexes with tabIndex.
     */
    private val topicTypes = listOf(
        R.string.moment_topic_type_hot,
        R.string.moment_topic_type_recent
    )

    /**
     * Its declaration order matters because MomentList maps tabIndex to an entry by position.
     * Reordering or adding entries without doing the same to topicTypes and TopicState.tabs shows
     * the wrong list or throws.
     */
    enum class TopicType {
        Hot,
        Recent;
    }

    /** 选中的分类文字样式 */
    private val selectedTextStyle: TextStyle
        /**
         * This is a getter, not a stored value, so the style is rebuilt on each read and picks up
         * the current AppTheme colours. It can only be read from composable code.
         */
        @Composable get() = TextStyle(
            color = AppTheme.colors.primary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )

    /** 未选中的分类文字样式 */
    private val normalTextStyle: TextStyle
        @Composable get() = TextStyle(
            color = AppTheme.colors.secondaryText,
            fontSize = 15.sp
        )

    // 每个分类的动态列表及当前页码
    class TabState(type: TopicType) : LoadStateHolder() {
        private val type: TopicType = type
        // Because this is a snapshot list, any addition or removal recomposes MomentList and,
        // through its derived list size, restarts the load-more effects.
        val moments: SnapshotStateList<MomentItem> = mutableStateListOf()
        var page by mutableIntStateOf(1)
    }

    /**
     * All screen state lives in Compose snapshot fields, so writes from the view model or from
     * click handlers recompose only the readers, such as the header, the toolbar title and the
     * grid.
     */
    class TopicState {
        // 加载弹框文案，为 null 时不显示
        var loadingText: String? by mutableStateOf(null)

        // 当前选中的分类下标
        var tabIndex by mutableIntStateOf(0)
        /**
         * Shown as the toolbar title and, prefixed with "#", in the header. An empty name leaves
         * just "#".
         */
        var name: String by mutableStateOf("")
        var desc: String by mutableStateOf("")
        /**
         * Image source for the header. While it is empty, taps on the header image are ignored.
         */
        var cover: String by mutableStateOf("")
        var banner: String by mutableStateOf("")
        /**
         * When true, the publish button is drawn over the bottom centre of the screen.
         */
        var showPublish: Boolean by mutableStateOf(false)

        // 每个分类独立状态
        val tabs: Map<TopicType, TabState> = mapOf(
            TopicType.Hot to TabState(TopicType.Hot),
            TopicType.Recent to TabState(TopicType.Recent)
        )
        /**
         * Seeds the score dialog's fields and supplies the moment index and id sent on confirm.
         * The dialog shows only while this is non-null and showScoreDialog is true.
         */
        var lastScore: MyLastScoreState? by mutableStateOf(null)
        var showScoreDialog: Boolean by mutableStateOf(false)
    }

    /**
     * 话题详情页
     * @param model 话题详情 ViewModel
     * @param onClickBack 返回回调
     */
    @Composable
    fun topicScreen(
        modifier: Modifier = Modifier,
        model: TopicDetailViewModel = viewModel(),
        onClickBack: () -> Unit
    ) {
        val context = LocalContext.current
        // The view model owns this state object; the page reads and writes its fields but never
        // creates one.
        val state = model.topicState
        // Each callback below is a thin adapter: navigation goes through the context extensions,
        // data changes go to the view model, and list callbacks pass the tab index along.
        topicContent(
            modifier = modifier,
            state = state,
            onClickBack = onClickBack,
            onClickPublish = { context.openCirclePublish(model.topicId) },
            onClickTopic = { item ->
                context.openMomentDetail(item.id, item.momentType, item.score)
            },
            onClickScore = { index, bean -> model.clickScore(index, bean.id) },
            onScoreMoment = model::scoreMoment,
            onClickPic = { context.openAlbums(listOf(it), 0, 0) },
            onRefresh = { model.refresh(it) },
            onLoadMore = { model.loadMore(it) }
        )
    }

    /**
     * 话题详情内容布局
     * @param modifier 根容器修饰符
     * @param state 页面状态
     * @param onClickBack 返回回调
     * @param onClickPublish 发布按钮回调
     * @param onClickTopic 动态条目被点击回调
     * @param onClickScore 打分按钮回调
     * @param onScoreMoment 提交打分回调
     * @param onClickPic 图片点击回调
     * @param onRefresh 刷新回调（参数为分类下标）
     * @param onLoadMore 加载更多回调（参数为分类下标）
     */
    @Composable
    fun topicContent(
        modifier: Modifier = Modifier,
        state: TopicState,
        onClickBack: () -> Unit,
        onClickPublish: () -> Unit,
        onClickTopic: (MomentItem) -> Unit,
        onClickScore: (Int, MomentItem) -> Unit,
        onScoreMoment: (Int, String, Int, String, Boolean) -> Unit,
        onClickPic: (String) -> Unit,
        onRefresh: (Int) -> Unit,
        onLoadMore: (Int) -> Unit
    ) {
        // Shared by the scaffold, which writes the scroll progress, and isCollapsed, which reads
        // it.
        val collapsingState = rememberCollapsingToolbarScaffoldState()

        // 头部收起超过一定程度后视为已折叠
        val isCollapsed by remember {
            // Progress is near 1 when the header is expanded and 0 when collapsed, so at 0.5 the
            // bar switches to its collapsed look. derivedStateOf makes readers recompose only when
            // this boolean flips, not on every scroll frame.
            derivedStateOf { collapsingState.toolbarState.progress < 0.6f }
        }

        // 加载弹框
        state.loadingText?.let {
            // The dialog stays up for as long as loadingText is non-null; setting it back to null
            // removes it.
            LoadingDialog({}, text = it)
        }

        // 打分弹框
        val lastScore = state.lastScore
        if (state.showScoreDialog && lastScore != null) {
            // These three remembered fields live inside this branch, so they are created from
            // lastScore when the dialog appears and dropped once showScoreDialog turns false. The
            // next opening therefore starts from the then-current lastScore instead of earlier
            // edits.
            var inputScoreContent by remember { mutableStateOf(lastScore.content) }
            var score by remember { mutableIntStateOf(lastScore.score) }
            var isAnonymity by remember { mutableStateOf(lastScore.isAnonymity) }
            // Edits stay local until confirm. Confirm sends the index and id captured from
            // lastScore together with the edited values, and it does not itself set
            // showScoreDialog to false.
            scoreDialog(
                input = inputScoreContent,
                score = score,
                anonymous = isAnonymity,
                onInputChange = { inputScoreContent = it },
                onScoreChange = { score = it },
                onAnonymityChange = { isAnonymity = it },
                onDismissRequest = { state.showScoreDialog = false },
                onConfirm = {
                    onScoreMoment(
                        lastScore.index,
                        lastScore.id,
                        score,
                        inputScoreContent,
                        isAnonymity
                    )
                }
            )
        }

        // Children are stacked in order: the scrolling scaffold first, then the toolbar over its
        // top edge, then the publish button above both.
        Box(modifier = modifier.fillMaxSize()) {
            // With ExitUntilCollapsed the header shrinks as the content scrolls up, and the tab
            // row and grid scroll beneath what remains of it.
            CollapsingToolbarScaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                state = collapsingState,
                scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
                toolbar = {
                    TopicHeader(state = state, onClickPic = onClickPic)
                }
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // 分类区
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                    ) {
                        // Each label's position is the tab index written on click. MomentList
                        // turns that index into a TopicType, so a tap swaps the grid to that tab's
                        // list.
                        topicTypes.forEachIndexed { index, textId ->
                            Text(
                                text = stringResource(textId),
                                style = if (state.tabIndex == index) selectedTextStyle else normalTextStyle,
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .clickable { state.tabIndex = index }
                            )
                        }
                    }

                    // 内容区
                    com.quavovo.solrivo.function.topic.MomentList(
                        model = state,
                        onClickTopic = onClickTopic,
                        onClickScore = onClickScore,
                        onRefresh = onRefresh,
                        onLoadMore = onLoadMore
                    )
                }
            }

            // 折叠后标题栏背景由透明渐变为白色，内容颜色随之切换
            val barColor by animateColorAsState(
                if (isCollapsed) Color.White else Color.White.copy(alpha = 0f),
                label = ""
            )
            // Over the expanded cover the title is white. Once the white bar fades in, it switches
            // to the primary colour so it stays readable.
            val contentColor by animateColorAsState(
                if (isCollapsed) AppTheme.colors.primary else Color.White,
                label = ""
            )
            // Anything below that reads LocalColorHolder (the back icon's tint) gets the same animated colour as
            // contentColor.
            CompositionLocalProvider(LocalColorHolder provides contentColor) {
                // barColor fades between fully transparent white and opaque white, so the cover
                // shows through until the header is mostly collapsed.
                ToolBar(
                    title = state.name,
                    background = barColor,
                    contentColor = contentColor,
                    onClickBack = onClickBack
                )
            }

            // 发布按钮
            if (state.showPublish) {
                // Alignment comes before the bottom padding, so the 115 dp button sits centred 40
                // dp above the bottom edge of the Box.
                IconTextButton(
                    Modifier
                        .width(115.dp)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 40.dp),
                    { Icon(imageVector = Icons.Default.Add, contentDescription = null) },
                    content = { Text(text = stringResource(R.string.moment_publish)) },
                    onClick = { onClickPublish() }
                )
            }
        }
    }
}

/**
 * The moments of the selected tab ([TopicPage.TopicState.tabIndex]) as a two-column staggered
 * grid. The tab index is what onClickScore, onRefresh and onLoadMore receive.
 */
@Composable
fun MomentList(
    model: TopicPage.TopicState,
    onClickTopic: (MomentItem) -> Unit,
    onClickScore: (Int, MomentItem) -> Unit,
    onRefresh: (Int) -> Unit,
    onLoadMore: (Int) -> Unit
) {
    // The selected tab index is what every list callback receives, so the view model can tell
    // which tab to refresh or extend.
    val page = model.tabIndex
    // tabIndex must stay below the number of TopicType entries. The map holds an entry for each
    // type, so the lookup itself does not come back null.
    val tabState = model.tabs[TopicPage.TopicType.entries[page]]!!
    // Keyed on the tab, so each tab keeps its own scroll position and item count.
    val gridState = rememberLazyStaggeredGridState()
    // Keyed on tabState, so switching tabs builds a new derived value. Reading the size through
    // derivedStateOf lets the load-more effects restart only when the count changes.
    val listSize by remember(tabState) { derivedStateOf { tabState.moments.size } }

    // loadingFirst marks a failed first load, loadingMore an empty result, loadedOnce a refresh
    // in progress (see LoadStateHolder and tryStart).
    val screenState = when {
        // The checks run in this order and the first match wins. For example, a tab where both
        // isLoadingMore and isLoadedOnce hold with no moments shows the empty state, not the
        // loading state.
        tabState.isLoadingFirst() -> ScreenState.ErrorState
        tabState.isLoadingMore() -> ScreenState.EmptyState
        tabState.isLoadedOnce() && tabState.moments.isEmpty() -> ScreenState.LoadingState
        else -> ScreenState.ContentState
    }
    // Retry reloads the selected tab by calling onRefresh with its index.
    LoadingStateContainer(
        modifier = Modifier.fillMaxSize(),
        state = screenState,
        onRetry = { onRefresh(page) }
    ) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(start = 6.dp, top = 6.dp, end = 6.dp),
            verticalItemSpacing = 8.dp,
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // Reading the list inside the grid content lets the lazy grid observe additions to
            // this tab's snapshot list.
            val list = tabState.moments
            // Keys must be unique: duplicate moment ids make the lazy grid throw.
            itemsIndexed(list, key = { _, bean -> bean.id }) { index, bean ->
                if (!tabState.isRefreshing()) {
                    // Request the next page once the last item is composed
                    LaunchedEffect(listSize) {
                        // Every composed item starts an effect, but only the one at the last
                        // position fires. With 20 moments, composing index 19 calls onLoadMore;
                        // when the next page brings the size to 40, the effects restart and only
                        // index 39 calls it again. No effect starts while the tab is refreshing.
                        if (index == listSize - 1) {
                            onLoadMore(page)
                        }
                    }
                }
                // A tap on the item passes the moment straight through, while scores are reported
                // together with the tab index.
                TopicItem(
                    Modifier.fillMaxWidth(),
                    bean,
                    onClickTopic,
                    { onClickScore(page, it) }
                )
            }
            // Full-line rows span both columns instead of taking one cell of the grid.
            if (!tabState.isEnabled()) {
                item(span = StaggeredGridItemSpan.FullLine, content = TopicPublishComposables.placeholderItem)
            }
            if (tabState.isRefreshing()) {
                item(span = StaggeredGridItemSpan.FullLine, content = TopicPublishComposables.dividerItem)
            }
            // The trailing full-width spacer adds bottom room equal to the navigation bar inset,
            // so the last items can scroll clear of it. Its fixed string key must never equal a
            // moment id.
            item(key = "\u5360\u4f4d\u7b26", span = StaggeredGridItemSpan.FullLine) {
                Spacer(Modifier.navigationBarsPadding())
            }
        }
    }
}

/**
 * The collapsing header: the topic cover (tapping it shows the picture), then the topic name and
 * its description.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TopicHeader(state: TopicPage.TopicState, onClickPic: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        // The cover is cropped to fill a 200 dp band across the full width, with a flat colour
        // behind it. Taps open it only when cover is non-empty.
        GlideImage(
            model = state.cover,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(Color(0xFFD8D8D8))
                .clickable { if (state.cover.isNotEmpty()) onClickPic(state.cover) },
            contentScale = ContentScale.Crop
        )
        Text(
            text = "#" + state.name,
            modifier = Modifier.padding(start = 20.dp, top = 15.dp, end = 20.dp),
            style = TextStyle(color = AppTheme.colors.primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        )
        // When desc is empty the description row is left out, so the header shrinks instead of
        // keeping blank space.
        if (state.desc.isNotEmpty()) {
            Text(
                text = state.desc,
                modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
                style = TextStyle(color = AppTheme.colors.secondaryText, fontSize = 13.sp)
            )
        }
        // Bottom gap between the header text and the tab row.
        Spacer(Modifier.height(10.dp))
    }
}

/**
 * The bar over the header: back button and title in [contentColor] on [background].
 */
@Composable
private fun ToolBar(title: String, background: Color, contentColor: Color, onClickBack: () -> Unit) {
    // The title is kept to one line, so a long topic name does not make the bar taller.
    TopBar.WithNavigation(
        backgroundColor = background,
        content = { Text(text = title, color = contentColor, maxLines = 1) },
        onClickBack = onClickBack
    )
}
