/*
 * Trailing icon for a password field that appears only when text is present and reports taps to a
 * callback. The icon reflects the current visibility. A tap passes that current flag, not its
 * inverse, so the callback must flip it itself.
 */
package app.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.km.login.R.drawable

class PasswordVisibilityToggle(
    private val textFieldValue: TextFieldValue,
    private val passwordVisible: Boolean,
    private val onChangePasswordVisible: (Boolean) -> Unit
) : (@Composable () -> Unit) {
    private fun toggleVisibility() {
        onChangePasswordVisible(passwordVisible)
    }

    @Composable
    override fun invoke() {
        // The toggle is only shown once a password has been entered.
        if (textFieldValue.text.isNotEmpty()) {
            // For example, passwordVisible true picks comm_icon_visible and false picks
            // comm_icon_hide.
            val iconId = if (passwordVisible) {
                drawable.comm_icon_visible
            } else {
                drawable.comm_icon_hide
            }
            // Padding comes before size, so the 15 dp end gap lies outside the 17 dp clickable
            // icon. The unbounded ripple lets press feedback spread past those 17 dp.
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 15.dp)
                    .size(17.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { toggleVisibility() }
                    )
            )
        }
    }
}
