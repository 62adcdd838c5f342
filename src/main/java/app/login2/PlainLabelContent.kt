package app.login2

import androidx.compose.runtime.Composable
import c4.TextAlign
import w1.Text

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
