package app.login2

import androidx.compose.runtime.Composable
import w1.Text

internal class LabelTextContent(
    private val text: String
) {
    @Composable
    fun Content() {
        Text(text = text)
    }
}
