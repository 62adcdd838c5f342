/*
 * Nested-scroll hook that toggles the search bar on fast vertical drags before the sheet's list
 * scrolls. A drag larger than 20 px upward shows the bar. A drag larger than 20 px downward, while
 * the list sits exactly at its top, hides the bar and the keyboard. In both cases the full
 * vertical delta is consumed, so the list does not move for that event.
 */
package com.km.core.function.map

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.km.core.function.map.MapComposables.LocationSearchState
import scroll.CommentScreenState
import kotlin.math.abs

class SheetFlingConnection(
    private val state: LocationSearchState,
    private val sheetState: CommentScreenState,
    private val keyboardController: SoftwareKeyboardController?
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // 快速上滑到底部，强制显示搜索框
        if (abs(available.y) > 20f) {
            // For example, available.y = -35 with the bar hidden shows it. Once the bar is
            // visible, upward drags return Zero and the list scrolls normally.
            if (available.y < -0.0f && !state.isSearchBarVisible) {
                state.isSearchBarVisible = true
                return Offset(.0f, available.y)
            }
            // 向下拉动且列表位于顶部，强制隐藏搜索框
            else if (available.y > -0.0f && sheetState.firstVisibleItemIndex == 0 && sheetState.firstVisibleItemOffset == 0) {
                state.isSearchBarVisible = false
                keyboardController?.hide()  // 立即收起键盘
                return Offset(.0f, available.y)
            }
        }
        return Offset.Zero
    }
}
