package app.login2

import androidx.compose.runtime.Composable
import app.photos.UserApi.ProfileSessionOption
import c4.TextAlign
import w1.Text

internal class SelectionTitleContent(
    private val option: ProfileSessionOption
) {
    @Composable
    fun Content() {
        Text(
            text = option.optionName,
            textAlign = TextAlign.Center
        )
    }
}
