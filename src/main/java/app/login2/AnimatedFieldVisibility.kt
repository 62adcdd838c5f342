/*
 * Renders the area code field inside an AnimatedVisibility block. It reads the field's value and
 * visibility flag from the shared AreaCodeState and writes edits back to it.
 */
package app.login2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.LoginViewModel

class AnimatedFieldVisibility(
    private val state: LoginViewModel.AreaCodeState
) {
    @Composable
    fun AnimatedVisibilityScope.showContent() {
        // The visibility callback receives the current flag and stores its inverse, so a value of
        // true is saved as false.
        LoginScreen.showAreaCodeField(
            modifier = Modifier.padding(top = 22.5.dp),
            value = state.getPassword(),
            onValueChange = { state.setPassword(it) },
            passwordVisible = state.isPasswordVisible(),
            onChangePasswordVisible = { state.setPasswordVisible(!it) }
        )
    }
}
