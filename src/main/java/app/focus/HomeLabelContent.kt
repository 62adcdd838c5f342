/*
 * Shows the home value as text, with null shown as an empty string.
 */
package app.focus

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class HomeLabelContent(
    private val detail: ProfileEditState.UserBasicDataState,
) {
    @Composable
    fun renderContent() {
        Text(detail.home.orEmpty())
    }
}
