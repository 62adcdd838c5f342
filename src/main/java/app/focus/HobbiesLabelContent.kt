/*
 * Shows the hobbies joined with " / ", so ["a", "b"] becomes "a / b".
 */
package app.focus

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class HobbiesLabelContent(
    private val detail: ProfileEditState.UserBasicDataState,
) {
    @Composable
    fun renderContent() {
        Text(detail.hobbies.joinToString(" / "))
    }
}
