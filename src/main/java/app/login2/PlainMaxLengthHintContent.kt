/*
 * Shows a hint taken from a string resource, with the given text and maximum length formatted into
 * it.
 */
package app.login2

import androidx.compose.runtime.Composable
import com.km.login.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

internal class PlainMaxLengthHintContent(
    private val text: String,
    private val maxLength: Int
) {
    @Composable
    fun Content() {
        // The text fills the first format argument and maxLength the second, in that order.
        Text(
            text = stringResource(
                R.string.core_please_input_s_with_max_d_token,
                text,
                maxLength
            )
        )
    }
}
