/*
 * Shows the given string as Material 3 Text with its lines centred horizontally.
 */
package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text

internal class PlainLabelContent(
    private val text: String
) {
    @Composable
    fun Content() {
        Text(
            text = text,
            textAlign = TextAlign.Center
        )
    }
}
