package app.userfocus

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.flow.drop

// 展示关注粉丝tab
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FocusPage.ShowTabPage(
    defPosition: Int,
    focusState: FocusPage.FocusScreenState,
    tabState: ScrollableTabState,
    modifier: Modifier,
    onTabChanged: (Int) -> Unit,
    onTabSelected: (Int) -> Unit,
    onRefreshAfterFailure: (Int) -> Unit,
    onLoadMore: (Int) -> Unit,
    onUserItemClick: (Int) -> Unit,
    onFocusStateClick: (Int) -> Unit,
) {

    // 状态管理
    var selectedTab by remember { mutableIntStateOf(defPosition) }
    var unFocusUid by remember { mutableStateOf(0) }
    // 代码触发的翻页进行中
    var isScrolling by rememberSaveable { mutableStateOf(false) }

    // 设置标签页
    val pagerState = rememberPagerState(
        initialPage = defPosition,
        pageCount = { 3 },
    )
    // This is true only during a user drag gesture, not during animateScrollToPage.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    Column(modifier = modifier) {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    stringResource(
                        when (focusState.type) {
                            FocusPage.PageType.Focus -> R.string.my_focus
                            FocusPage.PageType.Fans -> R.string.my_fans
                        }
                    )
                )
            }
        )

        // 选中的tab变化时通知（忽略初始值）
        LaunchedEffect(Unit) {
            // drop(1) skips the initial defPosition value, so onTabChanged fires only on real
            // changes.
            snapshotFlow { selectedTab }
                .drop(1)
                .collect { onTabChanged(it) }
        }

        // 非代码触发的翻页时同步选中的tab
        LaunchedEffect(Unit) {
            // Pairing the flag with currentPage makes the flow emit again when isScrolling turns
            // false. selectedTab then catches up with the page shown at that moment.
            snapshotFlow { isScrolling to pagerState.currentPage }
                .collect { (scrolling, page) ->
                    if (!scrolling) selectedTab = page
                }
        }

        // 用户拖动时结束代码触发的翻页状态
        LaunchedEffect(Unit) {
            snapshotFlow { isDragged }
                .collect { dragged ->
                    if (dragged) isScrolling = false
                }
        }

        // 选项卡管理
        LaunchedEffect(Unit) {
            // There is no drop here, so the initial tab is also scrolled to and reported.
            snapshotFlow { selectedTab }
                .collect { index ->
                    tabState.scrollToTab(selectedTab)
                    onTabSelected(index)
                }
        }

        // Set isScrolling before changing selectedTab, so the page-sync effect ignores the pages
        // passed during the animation. Otherwise selectedTab would jump through them, for example
        // 0 to 1 to 2. The flag stays true until the user drags.
        LaunchedEffect(defPosition) {
            isScrolling = true
            selectedTab = defPosition
            pagerState.animateScrollToPage(defPosition)
        }

        // Pages 0 to 2 must match pageCount of 3. Any other index throws.
        HorizontalPager(state = pagerState) { page ->
            val userList = when (page) {
                0 -> focusState.defaultList
                1 -> focusState.distanceList
                2 -> focusState.activeTimeList
                else -> error("找不到")
            }
            showFocusList(
                Modifier.fillMaxSize(),
                userList,
                { onRefreshAfterFailure(page) },
                onUserItemClick,
                { onLoadMore(page) },
                { focusUid: Int -> unFocusUid = focusUid },
                onFocusStateClick
            )
        }
    }
}
