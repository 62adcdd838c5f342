/*
 * A composable with an empty body: it draws nothing and ignores the tabs.
 */
package app.chat.ui

import androidx.compose.runtime.Composable
import app.tabs.ScrollTab

object EmptyListComposable {
    @Composable
    fun content(tabs: List<ScrollTab>) {
    }
}
