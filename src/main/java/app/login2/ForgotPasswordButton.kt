/*
 * Draws a centered, tappable forgot-password label below a 21 dp gap and forwards taps to the
 * callback given at construction. The composable is an extension on AnimatedVisibilityScope, so it
 * can only be called from inside an AnimatedVisibility content block.
 */
package app.login2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.km.login.R.string

class ForgotPasswordButton(
    private val onClickResetPassword: () -> Unit
) {
    private fun clickResetPassword() {
        onClickResetPassword()
    }

    @Composable
    fun AnimatedVisibilityScope.showButton() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(21.dp))
            // Remembered so the same interaction source survives recomposition. It is passed
            // explicitly because indication is null, which leaves the tap with no ripple or other
            // press feedback.
            val interactionSource = remember { MutableInteractionSource() }
            // The clickable area is this 35 dp high box, with the text centered in it, rather than
            // only the text's own bounds.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(35.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { clickResetPassword() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(string.login_forget_password),
                    style = TextStyle(color = Color(0xFF858693), fontSize = 13.sp)
                )
            }
        }
    }
}
