/*
 * Shows the name of the given profile option as centred Material 3 Text, with no other formatting
 * or click handling.
 */
package app.login2

import androidx.compose.runtime.Composable
import app.photos.UserApi.ProfileSessionOption
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text

internal class TextFromSelectionContent(
    private val option: ProfileSessionOption
) {
    @Composable
    fun Content() {
        Text(
            text = option.name,
            textAlign = TextAlign.Center
        )
    }
}
