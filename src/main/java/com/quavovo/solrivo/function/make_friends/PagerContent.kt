/*
 * Renders a scrollable tab row above an exposure badge, and keeps the tab row, the pager and
 * state.pageIndex in step. Two effects join them: page changes from the pager are copied into
 * state.pageIndex, and each pageIndex change animates the pager and scrolls the tab row to that
 * index. A tab tap writes pageIndex directly, so both paths meet in that one field. The badge
 * under the tabs is picked from state.exposure.
 */
package com.quavovo.solrivo.function.make_friends

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.lorsatra.PagerTabSource
import app.lorsatra.ScrollableTabRow.ScrollableTabRow
import app.lorsatra.rememberCurrentTab
import app.lorsatra.rememberScrollableTabState
import com.km.solrivo.R
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@Composable
internal fun PagerContent(state: MakeFriendViewModel.ViewState, pagerState: PagerState, onMarkTipShow: () -> Unit) {
    // The tab row's scroll state starts at the stored page index, so the row opens on the selected
    // tab.
    val tabState = rememberScrollableTabState(state.pageIndex)
    val rememberPagerTabState = remember { PagerTabSource(pagerState) }
    val currentPage = rememberCurrentTab(rememberPagerTabState)

    // drop(1) skips the value snapshotFlow emits at start, so only later page changes are written
    // back to pageIndex.
    LaunchedEffect(Unit) {
        snapshotFlow { currentPage.intValue }.drop(1).collect {
            state.pageIndex = it
        }
    }

    // Animate switching
    LaunchedEffect(Unit) {
        // Each pageIndex change launches the pager animation and the tab scroll as separate child
        // coroutines, so they run together rather than one after the other.
        snapshotFlow { state.pageIndex }.drop(1).collect {
            launch { pagerState.animateScrollToPage(it) }
            launch { tabState.scrollToTab(it) }
        }
    }

    Column(Modifier, Arrangement.Top, Alignment.CenterHorizontally) {
        ScrollableTabRow(
            state = tabState,
            indicator = {},
            edgePadding = 18.dp,
            modifier = Modifier.padding(start = 8.dp, top = 6.dp, bottom = 6.dp),
            tabs = {
                MakeFriendScreen.tabTitles.forEachIndexed { index, item ->
                    val text = stringResource(item)
                    // The tab whose index equals pageIndex gets titleStyle. For example, with
                    // pageIndex 2 the third title uses titleStyle and the others use
                    // subtitleStyle.
                    val style = when (state.pageIndex) {
                        index -> MakeFriendScreen.titleStyle
                        else -> MakeFriendScreen.subtitleStyle
                    }
                    val interactionSource = remember { MutableInteractionSource() }
                    // Passing null as the indication removes the click ripple, and each tab keeps
                    // its own remembered interaction source.
                    Text(text = text, modifier = Modifier.clickable(interactionSource, null) {
                        rememberPagerTabState.onSelected()
                        state.pageIndex = index
                        // Only a tap on the tab at index 1 calls onMarkTipShow. Reaching that page
                        // by swiping does not.
                        if (index ==1)
                        {
                            onMarkTipShow()
                        }
                    }, style = style
                    )
                }
            })


        // NEW_RECOMMEND and TODAY_EXPOSED both show a pill badge, differing only in text and
        // background color. Any other exposure renders an empty Box.
        when (state.exposure) {
            MakeFriendViewModel.ExposureType.NEW_RECOMMEND ->{
                Text(
                    text = stringResource(id = R.string.new_recommend),
                    modifier = Modifier
                        .background(Theme.colors.primary,shape = RoundedCornerShape(50) )
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    style = TextStyle(color = Color.White,fontSize = 11.sp))
            }

            MakeFriendViewModel.ExposureType.TODAY_EXPOSED ->{
                Text(
                    text = stringResource(id = R.string.today_exposed),
                    modifier = Modifier
                        .background(Theme.colors.primaryVariant,shape = RoundedCornerShape(50) )
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    style = TextStyle(color = Color.White,fontSize = 11.sp))
            }


            else -> {
               Box {}
            }
        }
    }
}
