/*
 * Renders a small vertical carousel of task cards, plus a collapsed summary bar. The carousel
 * loops by mapping a large virtual page range onto the real task list. c_pager is the entry point:
 * it sets the virtual page count to tasks.size times VIRTUAL_PAGE_MULTIPLIER, starts the pager in
 * the middle of that range, and maps each virtual page back to a task index with b_floorMod.
 * Coroutines launched from c_pager move the pager back to the middle when it reaches either end,
 * and advance it every six seconds while the user is not dragging. The passed SharingState is
 * shared with the click handlers: its isExpanded flag chooses between the VerticalPager of
 * c_eventItem cards and the c_pageIndicator bar, and d_expand and d_collapse change that flag. The
 * small d_ helpers wrap single State reads or writes, flag changes, or null-safe callback calls.
 */
package app.zalvavo

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.delay
import modifiers.indicationClickable
import task.TaskData.TaskItem
import task.TaskData.TaskStatus
import app.design.Theme

/**
 * ZalvaVoComponents - 任务轮播UI组件集合
 */
object ZalvaVoComponents {
    // ============================================================================
    // 常量层
    // ============================================================================

    /** 虚拟页面乘数 */
    const val VIRTUAL_PAGE_MULTIPLIER = 1000

    /** 关闭按钮图标宽度 */
    val CLOSE_ICON_WIDTH = 17.dp

    /** 轮播容器尺寸 */
    val PAGER_SIZE = Pair(88.dp, 38.dp)

    /** 页间距 */
    val PAGE_SPACING = 15.dp

    /** 进度条圆角半径 */
    val PROGRESS_CORNER_RADIUS = 1.25.dp

    // ============================================================================
    // 辅助层
    // ============================================================================

    /** b: 安全取模（除数为 0 时返回 0） */
    private fun b_floorMod(y: Int, m: Int): Int {
        // Guards the zero divisor, which Math.floorMod would reject with an ArithmeticException.
        // With no tasks every index becomes 0, and the pager's getOrNull then finds no task to
        // draw.
        if (m == 0) return 0
        // floorMod keeps the result between 0 and m-1 even for negative y. The virtual-page
        // mapping relies on this because it subtracts the whole virtual count first: floorMod(-1,
        // 3) is 2, not -1.
        return Math.floorMod(y, m)
    }

    /** d: 执行回调（第一个按钮） */
    private fun d_invokeFirstAction(onAction: (() -> Unit)?) = onAction?.invoke()

    /** d: 执行回调（第二个按钮） */
    private fun d_invokeSecondAction(onAction: (() -> Unit)?) = onAction?.invoke()

    /** d: 读取虚拟页面总数 */
    private fun d_readVirtualPageCount(virtualPageCount: State<Int>): Int = virtualPageCount.value

    /** d: 读取真实任务数量 */
    private fun d_readPageCount(pageCount: State<Int>): Int = pageCount.value

    /** d: 获取虚拟页面总数（外部调用） */
    private fun d_getVirtualPageCount(virtualPageCount: State<Int>): Int = d_readVirtualPageCount(virtualPageCount)

    /** d: 获取真实任务数量（外部调用） */
    private fun d_getPageCount(pageCount: State<Int>): Int = d_readPageCount(pageCount)

    /** d: 获取分页器页数 */
    private fun d_getMaxPage(virtualPageCount: State<Int>): Int = d_readVirtualPageCount(virtualPageCount)

    /** d: 更新当前页码 */
    private fun d_storeCurrentPage(currentPage: MutableIntState, page: Int) {
        currentPage.intValue = page
    }

    /** d: 更新当前页码（外部调用） */
    private fun d_setCurrentPage(currentPage: MutableIntState, page: Int) {
        // Publishes the mapped real task index into the state remembered in c_pager.
        d_storeCurrentPage(currentPage, page)
    }

    // ============================================================================
    // 处理层
    // ============================================================================

    /** d: 读取拖动状态（用于分支判断） */
    private fun d_readDraggedState(draggedState: State<Boolean>): Boolean = draggedState.value

    /** d: 折叠轮播（点击关闭） */
    private fun d_collapse(state: SharingState) {
        // c_pager reads this flag to pick its branch; false selects the collapsed indicator bar.
        state.isExpanded = false
    }

    /** d: 展开轮播（点击图标） */
    private fun d_expand(state: SharingState) {
        // true selects the VerticalPager branch in c_pager.
        state.isExpanded = true
    }

    // ============================================================================
    // 渲染层
    // ============================================================================

    /** c: 渲染进度条 */
    @Composable
    fun c_progressBar(
        modifier: Modifier,
        progress: Float
    ) {
        val density = LocalDensity.current
        // Converts the 1.25dp constant to pixels with the current density, e.g. 2.5px at density
        // 2. Both rectangles use it as the x and y corner radius, so the thin bar gets rounded
        // ends.
        val lineHeight = density.run { PROGRESS_CORNER_RADIUS.toPx() }

        // Draws the full-size translucent track first, then the yellow fill over it from the left
        // edge, sized to width times progress. Progress 0.5 on a 40dp bar fills 20dp. Progress is
        // used as given, with no clamping.
        Canvas(modifier = modifier) {
            // 背景轨道
            drawRoundRect(
                color = Color.Black.copy(alpha = 0.3f),
                cornerRadius = CornerRadius(lineHeight, lineHeight)
            )

            // 已完成部分
            drawRoundRect(
                color = Color(0xFFFFD74C),
                size = Size(size.width * progress, size.height),
                cornerRadius = CornerRadius(lineHeight, lineHeight)
            )
        }
    }

    /** c: 渲染单个任务项 */
    @OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    fun c_eventItem(
        modifier: Modifier = Modifier,
        item: TaskItem
    ) {
        // The card's rounded translucent background holds the text column, and the status badge is
        // overlaid at the bottom-end corner of the same Box.
        Box(
            modifier = modifier
                .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(6.dp))
        ) {
            // The 20dp end padding keeps the title marquee and the progress text clear of the
            // badge drawn at the bottom end.
            Column(
                modifier = Modifier.padding(start = 4.dp, top = 4.dp, end = 20.dp, bottom = 4.dp)
            ) {
                // 第一行：标题
                Text(
                    text = item.title,
                    modifier = Modifier.basicMarquee(
                        iterations = Int.MAX_VALUE,
                        spacing = MarqueeSpacing.fractionOfContainer(0.2f)
                    ),
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 10.sp
                    )
                )

                // 第二行：进度
                Row {
                    // Progress and target are separate Texts in one Row so they can take different
                    // colors: the count is yellow, and the slash and target are white, as in 3/10.
                    Text(
                        text = "${item.progress}",
                        style = TextStyle(
                            color = Color(0xFFFFD74C),
                            fontSize = 10.sp
                        )
                    )
                    Text(
                        text = "/${item.target}",
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 10.sp
                        )
                    )
                }

                // 进度条
                val progress = item.progress.toFloat() / item.target
                // Fraction of the target reached. 3 of 10 gives 0.3, which c_progressBar turns
                // into a 12dp fill on the 40dp bar.
                c_progressBar(
                    modifier = Modifier.size(40.dp, 1.5.dp),
                    progress = progress
                )
            }

            // 右下角：奖励图标/领取按钮
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = if (item.status == TaskStatus.TASK_STATUS_NORMAL.ordinal) 11.dp else 3.dp,
                        bottom = 2.5.dp
                    )
            ) {
                // status is an Int compared with the ordinal of TASK_STATUS_NORMAL. Only that
                // value shows the Glide-loaded reward icon; any other value shows the receive
                // label. The padding above switches between 11dp and 3dp on the same test.
                if (item.status == TaskStatus.TASK_STATUS_NORMAL.ordinal) {
                    // 普通状态：显示奖励图标
                    GlideImage(
                        model = item.icon,
                        contentDescription = null,
                        modifier = Modifier
                            .background(Color.White.copy(alpha = 0.16f), CircleShape)
                            .size(18.dp)
                    )
                } else {
                    // 其他状态：显示领取按钮
                    Text(
                        text = stringResource(com.km.core.R.string.receive),
                        modifier = Modifier
                            .background(Theme.getColors().primary, RoundedCornerShape(10.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 9.sp
                        )
                    )
                }
            }
        }
    }

    /** c: 渲染折叠状态下的任务数量控制栏 */
    @Composable
    fun c_pageIndicator(
        modifier: Modifier = Modifier,
        currentPage: Int,
        pageCount: Int,
        onAction: (() -> Unit)? = null,
        onClose: (() -> Unit)? = null
    ) {
        // The collapsed bar holds an expand icon, a count pair and a close icon in one vertically
        // centered row.
        Row(
            modifier = modifier
                .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(6.dp))
                .padding(start = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 展开按钮
            Image(
                painter = painterResource(
                    id = com.km.core.R.drawable.zb_icon_zrwy_def
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(17.dp)
                    .clickable { d_invokeFirstAction(onAction) }
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Shows the currentPage argument as given. c_pager passes the number of finished tasks
            // here, not a pager position, so the bar reads finished/total.
            Text(
                text = "$currentPage",
                style = TextStyle(
                    color = Color(0xFFFFD74C),
                    fontSize = 11.sp
                )
            )
            Text(
                text = "/$pageCount",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 11.sp
                )
            )
            Spacer(modifier = Modifier.width(4.dp))
            // 关闭按钮
            Image(
                painter = painterResource(
                    id = com.km.core.R.drawable.task_icon_close
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(17.dp, 19.dp)
                    .clickable { d_invokeSecondAction(onClose) }
            )
        }
    }

    /** c: 渲染主轮播控件 */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun c_pager(
        modifier: Modifier = Modifier,
        state: SharingState,
        onDismiss: (() -> Unit)? = null
    ) {
        // Providing null for the overscroll configuration turns off the overscroll effect for
        // everything inside, including the VerticalPager. Reaching either end therefore draws no
        // stretch or glow.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // rememberUpdatedState keeps these values current across recompositions. The
            // long-lived effects and the pageCount lambda below read them, so a changed task list
            // is seen without restarting those coroutines. With 3 tasks the virtual count is 3000.
            val virtualPageCount = rememberUpdatedState(state.tasks.size * VIRTUAL_PAGE_MULTIPLIER)
            val pageCount = rememberUpdatedState(state.tasks.size)
            // The middle of the virtual range, 1500 for 3 tasks, leaves room to scroll either way.
            // rememberPagerState uses it only when the state is first created.
            val initialPage = d_readVirtualPageCount(virtualPageCount) / 2
            // The page count is a lambda, so the pager queries the latest virtual count rather
            // than the value at creation.
            val pagerState = rememberPagerState(
                initialPage = initialPage,
                pageCount = { d_getMaxPage(virtualPageCount) }
            )

            // 监听无限滚动位置
            LaunchedEffect(Unit) {
                // Watches the current page. On reaching the first or last virtual page it animates
                // to the middle, so the pager does not run out of pages; for 3 tasks that means
                // moving from 0 or 2999 to 1500.
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    if (page == d_getVirtualPageCount(virtualPageCount) - 1 ||
                        page == 0
                    ) {
                        pagerState.animateScrollToPage(d_getVirtualPageCount(virtualPageCount) / 2)
                    }
                }
            }

            // 页码状态
            val currentPage = remember { mutableIntStateOf(0) }
            LaunchedEffect(Unit) {
                snapshotFlow {
                    // Maps the virtual page to a real task index. For 3 tasks, page 1501 gives
                    // floorMod(1501 - 3000, 3) = floorMod(-1499, 3) = 1. snapshotFlow emits only
                    // when this derived value changes.
                    b_floorMod(pagerState.currentPage - d_getVirtualPageCount(virtualPageCount), d_getPageCount(pageCount))
                }.collect { page ->
                    d_setCurrentPage(currentPage, page)
                }
            }

            // The outer Box calls onDismiss for taps that no child handles. The close icon in the
            // expanded view has its own click handler, which collapses instead.
            Box(
                modifier = modifier.indicationClickable(
                    indication = ripple(),
                    onClick = { onDismiss?.invoke() }
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // 初始滚动到中间页
                LaunchedEffect(Unit) {
                    // Snaps to the middle once after the first composition, matching initialPage.
                    // Because it does not animate, no page change is visible.
                    pagerState.scrollToPage(d_getVirtualPageCount(virtualPageCount) / 2)
                }

                // 自动滚动逻辑：未拖动且多于一页时每 6 秒翻到下一页
                val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
                // This branch leaves composition while a drag is in progress or when there is at
                // most one task, which cancels the auto-scroll effect below. When dragging stops
                // it re-enters, and the 6-second wait starts over. The pager's user scrolling is
                // likewise disabled for a single task.
                if (!d_readDraggedState(isDragged) && d_readPageCount(pageCount) > 1) {
                    // Keyed on the real task count, so a change in the number of tasks cancels and
                    // restarts the loop.
                    LaunchedEffect(d_readPageCount(pageCount)) {
                        delay(6000L)
                        while (true) {
                            // Skips a tick while any scroll, by the user or by code, is running,
                            // so it does not interrupt an animation in progress. The next attempt
                            // comes 6 seconds later.
                            if (!pagerState.isScrollInProgress) {
                                // Advances by one virtual page. If this reaches the last page, the
                                // edge watcher above moves the pager back to the middle.
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                            delay(6000L)
                        }
                    }
                }

                // 展开/折叠状态
                if (state.isExpanded) {
                    LaunchedEffect(Unit) {
                        // Runs each time the expanded branch enters composition. Scrolling to the
                        // current page resets any partial page offset left from before the pager
                        // was shown.
                        pagerState.scrollToPage(pagerState.currentPage)
                    }

                    // 多页轮播视图
                    Box(modifier = Modifier) {
                        // 垂直分页器
                        VerticalPager(
                            state = pagerState,
                            modifier = Modifier.size(PAGER_SIZE.first, PAGER_SIZE.second),
                            pageSpacing = PAGE_SPACING,
                            userScrollEnabled = d_readPageCount(pageCount) > 1
                        ) { page ->
                            val actualIndex = b_floorMod(page - d_getVirtualPageCount(virtualPageCount), state.tasks.size)
                            // Pages map back to tasks the same way as the index flow above. When
                            // tasks is empty, b_floorMod returns 0 and getOrNull yields null, so
                            // the page stays blank.
                            state.tasks.getOrNull(actualIndex)?.let { info ->
                                c_eventItem(
                                    modifier = Modifier.fillMaxSize(),
                                    item = info
                                )
                            }
                        }

                        // 右上角收起按钮
                        Image(
                            painter = painterResource(id = com.km.core.R.drawable.task_icon_close),
                            contentDescription = null,
                            modifier = Modifier
                                .size(CLOSE_ICON_WIDTH, 19.dp)
                                .align(Alignment.TopEnd)
                                .indicationClickable(
                                    indication = ripple(),
                                    onClick = { d_collapse(state) }
                                )
                        )
                    }
                } else {
                    // 折叠状态：任务数量控制栏
                    c_pageIndicator(
                        modifier = Modifier,
                        currentPage = state.finishedTasks.size,
                        pageCount = state.tasks.size,
                        onAction = { d_expand(state) },
                        onClose = onDismiss
                    )
                }
            }
        }
    }
}
