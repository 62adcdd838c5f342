/*
 * Draws a 24 by 60 dp left-arrow image, only while visible is true, that scrolls the lazy list
 * backward when clicked, with no ripple. A click reads the first visible item, then launches a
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
internal fun LeftArrowIcon(
    visible: Boolean,
    screenState: LazyListState,
    coroutineScope: CoroutineScope
) {
    if (visible) {
        Image(
            painter = painterResource(id = R.drawable.mall_icon_left_def),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp, 60.dp)
                .clickable(
                    interactionSource = null,
                    indication = null,
                    onClick = remember(screenState, coroutineScope) {
                    {
                        // With no visible items the click does nothing, which also keeps the
                        // coerceIn upper bound at zero or above.
                        screenState.layoutInfo.visibleItemsInfo.firstOrNull()?.let { content ->
                            coroutineScope.launch {
                                // A partly scrolled first item is aligned first; otherwise step back one item.
                                val scrollOffset = screenState.firstVisibleItemScrollOffset
                                val index = if (scrollOffset != 0) content.index else content.index - 1
                                // Example: first visible index 0 at offset 0 gives -1, which is
                                // clamped to 0; index 5 at offset 12 stays 5.
                                screenState.animateScrollToItem(index.coerceIn(0, screenState.layoutInfo.totalItemsCount - 1))
                            }
                        }
                    }
                }
                )
        )
    }
}
