/*
 * Builds the content of a two-page pager, where page 0 uses the first UiState with the LIGHT theme
 * and page 1 uses the second with NOT_LIGHT. It passes both the state and the theme, along with
 * the callbacks, to LiveGiftPanel.showGiftPanel.
 */
package app.live.ui

import androidx.compose.runtime.Composable
import com.km.live.ui.live.LiveRoomTypes
import androidx.compose.foundation.pager.PagerScope

internal class TabPagerContent(
    private val first: LiveTabViewModel.UiState,
    private val second: LiveTabViewModel.UiState,
    private val onBottomReached: (LiveTabViewModel.ThemeType) -> Unit
) {
    @Composable
    fun renderPage(scope: PagerScope, page: Int) {
        // Any page other than 0 or 1 throws IllegalStateException through error.
        val state = when (page) {
            0 -> first
            1 -> second
            else -> error("没有这个Tab")
        }

        // The lambda captures page, so each bottom-reached report carries that page's theme.
        val onThemeReached = { notifyTheme(onBottomReached, page) }
        val onCalendarEvent = { event: LiveRoomTypes.CalendarEvent -> assertDefaultTab(event) }

        val panel = LiveGiftPanel.instance
        panel.showGiftPanel(
            state = state,
            onBottomReached = onThemeReached,
            onCalendarEvent = onCalendarEvent,
            themeType = when (page) {
                0 -> LiveTabViewModel.ThemeType.LIGHT
                1 -> LiveTabViewModel.ThemeType.NOT_LIGHT
                else -> error("没有这个Tab")
            }
        )
    }

    /**
     * Maps page to its theme using the same table as renderPage, then passes the theme to
     * onReached.
     */
    private fun notifyTheme(
        onReached: (LiveTabViewModel.ThemeType) -> Unit,
        page: Int
    ) {
        onReached.invoke(
            when (page) {
                0 -> LiveTabViewModel.ThemeType.LIGHT
                1 -> LiveTabViewModel.ThemeType.NOT_LIGHT
                else -> error("没有这个Tab")
            }
        )
    }

    private fun assertDefaultTab(event: LiveRoomTypes.CalendarEvent) {
        if (event == LiveRoomTypes.CalendarEvent.NetworkFailure) {
            return
        }
    }
}
