/*
 * Shows the given string as one unstyled Material 3 Text.
 */
package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

internal class PlainLabelTextContent(
    private val text: String
) {
    @Composable
    fun Content() {
        Text(text = text)
    }
}
