/*
 * Draws a 24 by 60 dp right-arrow image, only while visible is true, that scrolls the lazy list
 * forward when clicked, with no ripple. A click reads the last visible item, then launches a
 * coroutine on the given scope to animate to a target index. The handler is remembered per list
 * state and scope.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.km.core.R

@Composable
internal fun RightArrowIcon(
    visible: Boolean,
    screenState: LazyListState,
    coroutineScope: CoroutineScope
) {
    if (visible) {
        Image(
            painter = painterResource(id = R.drawable.mall_icon_right_def),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp, 60.dp)
                .clickable(
                    interactionSource = null,
                    indication = null,
                    onClick = remember(screenState, coroutineScope) {
                    {
                        // The partial-scroll test uses the first visible item's offset, even
                        // though the target is taken from the last visible item.
                        screenState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { content ->
                            coroutineScope.launch {
                                // While partly scrolled, jump to the last visible item; otherwise step forward one item.
                                val scrollOffset = screenState.firstVisibleItemScrollOffset
                                val index = if (scrollOffset != 0) content.index else content.index + 1
                                // Example: last visible index 9 of 10 items at offset 0 gives 10,
                                // which is clamped to 9; with a nonzero offset it stays 9.
                                screenState.animateScrollToItem(index.coerceIn(0, screenState.layoutInfo.totalItemsCount - 1))
                            }
                        }
                    }
                }
                )
        )
    }
}
