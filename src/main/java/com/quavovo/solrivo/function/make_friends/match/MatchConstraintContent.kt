/*
 * Lays out the match screen for one MatchUiState as a pager of user cards that the user cannot
 * swipe. A page indicator, an optional tag, card actions, an overlay and a bottom action bar are
 * stacked over the pager, and a random background appears when the list is empty. A local index
 * counter drives the page: the two card-action callbacks raise it, and a collected snapshot flow
 * animates the pager to it. When hideBar is true, every overlay and action is hidden and the 86 dp
 * bottom margin drops to zero, so the pager fills the parent. The action callbacks also write 0f
 * or 1f into the caller's flash state.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.quavovo.solrivo.function.make_friends.match.MatchScreen.MatchUiState
import kotlinx.coroutines.launch
import kotlin.random.Random

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MatchConstraintContent(
    modifier: Modifier,
    isLimitReached: () -> Boolean,
    user: MatchUiState,
    hideBar: Boolean,
    onClick: (MatchUiState) -> Unit,
    flash: MutableFloatState
) {
    ConstraintLayout(modifier = modifier) {
        val (pagerRef, indicatorRef, overlayRef, bottomRef) = createRefs()

        // This counter is the only input that changes the page. It starts at 0 and is remembered
        // without keys, so it survives recomposition.
        val currentIndex = remember { mutableIntStateOf(0) }
        // The page count is read through a lambda, so it follows the size of the current user
        // list.
        val pagerState = rememberPagerState(pageCount = { user.users.size })
        val coroutineScope = rememberCoroutineScope()

        // pages are switched by the action buttons only, the pager itself is not scrollable
        LaunchedEffect(Unit) {
            // snapshotFlow emits whenever the index changes. Each scroll runs in its own launched
            // coroutine, so collection keeps running while an animation is in progress.
            snapshotFlow { currentIndex.intValue }.collect { index ->
                coroutineScope.launch { pagerState.animateScrollToPage(index) }
            }
        }

        // The pager keeps 3 pages composed beyond the viewport while the limit is reached, and 1
        // page otherwise.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .constrainAs(pagerRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The 86 dp margin matches the minimum height given to BottomActions, so cards
                    // end above that bar.
                    bottom.linkTo(parent.bottom, margin = if (hideBar) 0.dp else 86.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(Color(0xFF858693).copy(alpha = 0.06f)),
            beyondViewportPageCount = if (isLimitReached()) 3 else 1,
            userScrollEnabled = false
        ) { page ->
            MatchScreen.MatchCard(user = user.users[page], hideBar = hideBar)
        }

        // The indicator shows only when the limit is reached, there is more than one user and bars
        // are visible. It fades in but has no exit transition, so it disappears at once.
        AnimatedVisibility(
            visible = isLimitReached() && user.users.size > 1 && !hideBar,
            modifier = Modifier.constrainAs(indicatorRef) {
                top.linkTo(parent.top, margin = 10.dp)
                centerHorizontallyTo(parent)
            },
            enter = fadeIn(),
            exit = ExitTransition.None,
            label = ""
        ) {
            MatchScreen.PageIndicator(count = user.users.size, currentIndex = currentIndex.intValue)
        }

        // The value is recomputed whenever hideBar or user changes, because both are remember
        // keys.
        val showTag by remember(hideBar, user) { derivedStateOf { !hideBar && user.tagImage != null } }
        if (showTag) {
            MatchScreen.renderMatchTag(
                Modifier.constrainAs(createRef()) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                user.tagImage
            )
        }

        if (!hideBar) {
            // The limit is read once per composition and passed to CardActions as a plain value.
            val limitReached = isLimitReached()
            MatchScreen.CardActions(
                Modifier.constrainAs(createRef()) {
                    bottom.linkTo(pagerRef.bottom)
                    centerHorizontallyTo(pagerRef)
                },
                {
                    // The first action sets flash to 0f and advances the index with no upper
                    // check.
                    flash.floatValue = 0f
                    currentIndex.intValue += 1
                },
                {
                    // The second action sets flash to 1f and advances only before the last card.
                    // For example, with 3 users the index goes 0 to 1 to 2 and then stays at 2.
                    flash.floatValue = 1f
                    if (currentIndex.intValue < user.users.lastIndex) {
                        currentIndex.intValue += 1
                    }
                },
                limitReached
            )
            MatchScreen.CardOverlay(
                Modifier.constrainAs(overlayRef) {
                    top.linkTo(pagerRef.top)
                    centerHorizontallyTo(pagerRef)
                }
            )
            // The same 20 dp is used as horizontal padding on both sides of BottomActions.
            val padding = 20
            MatchScreen.BottomActions(
                Modifier
                    .constrainAs(bottomRef) {
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxWidth()
                    .padding(start = padding.dp, end = padding.dp)
                    .heightIn(min = 86.dp),
                user,
                onClick
            )
        }

        val showBackground by remember(hideBar, user) { derivedStateOf { !hideBar && user.users.isEmpty() } }
        if (showBackground) {
            // Random.nextInt(5) yields 0 to 4. It is called during composition, so each
            // recomposition while this shows can pick another image.
            GlideImage(
                modifier = Modifier.fillMaxSize(),
                model = MatchScreen.backgroundImages[Random.nextInt(5)],
                contentDescription = null,
                contentScale = ContentScale.Crop,
                requestBuilderTransform = { it }
            )
        }
    }
}
