/*
 * Shows the basic data's birthday as text, with null shown as an empty string.
 */
package app.focus

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class BirthdayLabelContent(
    private val detail: ProfileEditState.UserBasicDataState,
) {
    @Composable
    fun renderContent() {
        Text(detail.birthday.orEmpty())
    }
}
