/*
 * Builds the VIP center card inside a ConstraintLayout: a full-width banner image, a header placed
 * over it, and a white sheet whose top follows the header's bottom. The header shows user info
 * when the state has price items with positive remaining hours, and a hint banner otherwise. The
 * sheet holds a pager that scrolls to the state's selected index and auto-advances every five
 * seconds unless dragged. It also holds an indicator bar that follows the current page, a title
 * and a flow grid of up to four items per row. The pager and the indicator share one PagerState,
 * and every scroll animation is launched in one composition-scoped coroutine scope.
 */
package com.km.core.function.vip

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.km.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * This is an extension on ConstraintLayoutScope so it can call createRefs and constrainAs, which
 * means it must be called inside a ConstraintLayout's content. The opt-in is needed for FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ConstraintLayoutScope.VipCardContent(
    state: VipCenterScreen.State,
) {
    // Three references: const1 for the image, const2 for the header and const3 for the white
    // sheet.
    val constraintReferences = createRefs()
    val const1 = constraintReferences.component1()
    val const2 = constraintReferences.component2()
    val const3 = constraintReferences.component3()
    // FillWidth scales the image so its height follows its aspect ratio at full width. It is
    // pinned to the parent top, the same as the header, so it lies behind it.
    Image(
        painter = painterResource(R.drawable.common_vip_center),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .constrainAs(const1) { top.linkTo(parent.top) },
        contentScale = ContentScale.FillWidth,
    )
    // The status bar inset plus 50dp of padding sits outside the 105dp height. The header's bottom
    // edge, which the sheet links to, is therefore at status bar + 155dp.
    val headerModifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
        .padding(top = 50.dp)
        .height(105.dp)
        .constrainAs(const2) { top.linkTo(parent.top) }
    Box(
        modifier = headerModifier.padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterStart,
        content = {
            val remainHours = state.priceItems
            if (remainHours != null && remainHours.remainHours > 0L) {
                VipCenterScreen.renderUserInfo(Modifier, remainHours)
            } else {
                VipCenterScreen.renderHintBanner()
            }
        },
    )
    // The padding comes after background, so it stays inside the white rounded area. Linking to
    // const2.bottom lets the sheet overlap the lower part of the image.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .constrainAs(const3) { top.linkTo(const2.bottom) }
            .padding(vertical = 15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This scope belongs to the composition, not to any LaunchedEffect. A scroll it launched
        // keeps running when the effect that launched it is cancelled, for example when a drag
        // starts.
        val scope = rememberCoroutineScope()
        // The count is read through a lambda, so the pager sees the current size of privilegeItems
        // on each read.
        val pagerState = rememberPagerState(pageCount = { VipCenterScreen.privilegeItems.size })
        // Index 0 is skipped because a new pager state starts at page 0. Out-of-range indices are
        // skipped too: with 3 items, index 3 scrolls nowhere.
        if (state.selectedIndex != 0 && state.selectedIndex < VipCenterScreen.privilegeItems.size) {
            // Keyed on selectedIndex, so the effect restarts and scrolls again each time the
            // selection changes.
            LaunchedEffect(state.selectedIndex) {
                scope.launch { pagerState.animateScrollToPage(state.selectedIndex) }
            }
        }
        // This is true while a drag gesture on the pager is in progress. A change recomposes this
        // block.
        val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
        // Advance to the next page every 5 seconds while the user is not dragging.
        if (!isDragged) {
            // Keyed on Unit, the loop starts when this branch enters composition. It is cancelled
            // when a drag removes the branch, and it restarts after the drag with a fresh
            // five-second wait.
            LaunchedEffect(Unit) {
                while (true) {
                    delay(5000L)
                    // With 4 pages, page 3 advances to (3 + 1) % 4 = 0.
                    scope.launch {
                        pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
                    }
                }
            }
        }
        Box {
            // This is declared before the pager in the same Box, so the grey 150dp panel is drawn
            // behind it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .padding(horizontal = 15.dp)
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            )
            // key = { it } uses the page index itself as the page's key.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                pageSpacing = 18.dp,
                key = { it },
            ) {
            }
        }
        // A 120dp by 3dp track with a faint red tint that holds the moving thumb.
        Box(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .size(120.dp, 3.dp)
                .background(Color(0xFFF02436).copy(alpha = 0.1f), RoundedCornerShape(50)),
        ) {
            // The indicator moves 5dp per page.
            val indicatorOffset by animateIntOffsetAsState(
                IntOffset(LocalDensity.current.run { (pagerState.currentPage * 5).dp.roundToPx() }, 0),
                label = "",
            )
            // The thumb is 5dp wide, and page 3 gives 15dp. It stays within the 120dp track for
            // pages 0 to 23. The offset lambda reads the animated value during placement.
            Box(
                modifier = Modifier
                    .offset { indicatorOffset }
                    .size(5.dp, 3.dp)
                    .background(AppTheme.colors.primary, RoundedCornerShape(50))
            )
        }
        // The title is aligned to the start, overriding the column's centered alignment.
        val function_title = stringResource(R.string.vip_function_title)
        Text(
            text = function_title,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .align(Alignment.Start),
            style = TextStyle(
                color = AppTheme.colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        // A fixed 20dp gap between the title and the grid.
        Spacer(
            modifier = Modifier.height(20.dp)
        )
        // Each row holds at most 4 items spread with space between, and rows are 15dp apart.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.spacedBy(15.dp),
            maxItemsInEachRow = 4,
        ) {
        }
    }
}
