package app.login2

import androidx.compose.runtime.Composable
import com.km.login.R
import n3.stringResource
import w1.Text

internal class PlainMaxLengthHintContent(
    private val text: String
) {
    @Composable
    fun Content() {
        Text(
            text = stringResource(
                R.string.core_please_input_s_with_max_d_token
            )
        )
    }
}
