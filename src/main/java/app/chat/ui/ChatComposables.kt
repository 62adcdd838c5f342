/*
 * Exposes a composable lambda that hands the tab list to EmptyListComposable.content.
 */
package app.chat.ui

import androidx.compose.runtime.Composable
import app.tabs.ScrollTab

object ChatComposables {
    val composable: @Composable (List<ScrollTab>) -> Unit = { tabs -> EmptyListComposable.content(tabs) }
}
