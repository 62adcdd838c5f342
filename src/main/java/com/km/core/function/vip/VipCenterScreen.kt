package com.km.core.function.vip

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.media.ui.TopBar
import com.km.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object VipCenterScreen {

    @Composable
    fun Content(
        onBack : () -> Unit = {},
        onClickDesc: () -> Unit = {}
    ) {
        val vipInfo by VipManager.vipInfo.collectAsState()

        // Computed only on first composition and restored from saved state afterwards, so later
        // changes to vipInfo do not reset it. It starts true when vipInfo is null or isVip1 is
        // false.
        var isDarkMode by rememberSaveable {
            mutableStateOf(
                !(vipInfo?.isVip1 ?: false)
            )
        }

        ConstraintLayout(
            modifier = Modifier.fillMaxSize(),
        ) {
            val (topBar, pager) = createRefs()

            Box(
                modifier = Modifier.constrainAs(topBar) {
                    start.linkTo(parent.start)
                }
            ) {
                drawContent(
                    onBack = onBack,
                    selected = isDarkMode,
                    onBackClick = onClickDesc
                )
            }

            // A click on an even page index turns dark mode on and an odd one turns it off. Both
            // the top bar and every card read the resulting flag.
            LazyVipLayout(
                modifier = Modifier.constrainAs(pager) {
                    start.linkTo(topBar.start)
                },
                selected = isDarkMode,
                onItemClick = {
                     isDarkMode = it % 2 == 0
                }
            )
        }
    }

    /**
     * Scrolls the pager to the currently selected index once.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun ScrollLaunched(
        pagerState: PagerState,
        state: VipCenterState
    ) {
        val scope = rememberCoroutineScope()
        // The Unit key runs this once each time the pager enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            scope.launch {
                pagerState.animateScrollToPage(state.selectedIndex)
            }
        }
    }

    /**
     * Advances the pager to the next page every five seconds, wrapping around at the end.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun InfiniteScrollLaunched(
        pagerState: PagerState
    ) {
        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) {
            // The first advance waits a full five seconds. Each scroll is launched separately
            // rather than awaited, so the five-second rhythm does not stretch with the animation
            // time.
            delay(1000L * 5)
            while (true) {
                scope.launch {
                    // The modulo wraps the last page to the first. With 4 pages, page 3 goes to (3
                    // + 1) % 4 = 0.
                    pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
                }
                delay(1000L * 5)
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun LazyVipLayout(
        modifier: Modifier = Modifier,
        state: VipCenterState = remember(true) {
            // The constant key means this default is created once per composition and kept across
            // recompositions.
            VipCenterState(
                selectedIndex = 0,
                isVip = true
            )
        },
        selected: Boolean,
        onItemClick: (Int) -> Unit
    ) {
        val pagerState = with(state) {
            // pageCount is a lambda, so the pager follows the current size of privilegeItems.
            rememberPagerState(
                initialPage = selectedIndex,
                initialPageOffsetFraction = 0f,
                pageCount = {
                    privilegeItems.size
                }
            )
        }

        ScrollLaunched(pagerState, state)
        InfiniteScrollLaunched(pagerState)

        // Each card carries 22.dp of its own horizontal padding, and the content padding subtracts
        // the same amount. With screenWidth 360 this gives (180 - 80.5) - 22 = 77.5 dp on each
        // side.
        androidx.compose.foundation.pager.HorizontalPager(
            state = pagerState,
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                horizontal = ((screenWidth / 2) - 80.5).dp - 22.dp
            ),
            verticalAlignment = Alignment.Top,
            key = { it }
        ) { pageIndex ->

            VipCenterCard(
                item = state.privilegeItems[pageIndex],
                isSelected = selected,
                modifier = Modifier.padding(
                    horizontal = 22.dp
                ).aspectRatio(1.3f)
            ) {
                // Reports the page index, not the item, so callers must index privilegeItems
                // themselves.
                onItemClick(pageIndex)
            }
        }
    }


    /** 
     * Top bar whose colours follow [selected].
     */
    @Composable
    private fun drawContent(
        onBack: () -> Unit,
        selected: Boolean,
        onBackClick: () -> Unit
    ) {
        // Animates the bar colour whenever the selection flips.
        val tintColor by animateColorAsState(if (selected) Color.White else Color.Transparent, label = "")
        // The navigation icon calls onBackClick, while onBack is passed to the top bar itself.
        TopBar.WithNavigation(
            color = tintColor,
            actions = {
                drawTitleContent(selected = selected)
            },
            navigation = {
                drawBackButton(onBack = onBackClick, selected = selected)
            },
            onBack = onBack
        )
    }

    @Composable
    private fun drawTitleContent(
        selected: Boolean
    ) {
        // Same colour rule as the icon tint: black when selected, white otherwise.
        Text(
            style = LocalTextStyle.current.copy(color = if (selected) Color.Black else Color.White),
            text =  stringResource(R.string.vip_center)
        )
    }

    @Composable
    private fun drawBackButton(
        onBack: () -> Unit = {},
        selected: Boolean
    ) {
        // The click lambda is remembered per onBack, so it changes only when onBack changes.
        Image(
            painterResource(com.km.core.R.drawable.comm_navigation_icon_qa),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 0.dp
                )
                .size(25.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = remember(onBack) { { onBack() } }
                ),
            colorFilter = ColorFilter.tint(if (selected) Color.Black else Color.White)
        )
    }
}
