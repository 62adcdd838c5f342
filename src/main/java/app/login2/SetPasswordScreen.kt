/*
 * Builds a Compose screen for setting or resetting a password, with two entry composables that
 * feed one shared layout. Each entry picks its own EditState from the LoginViewModel (editState or
 * resetState), its own confirm action (resetPasswordFlow or finishFlow) and an isReset flag that
 * only changes the title and button text. Only the first entry listens to view model events,
 * popping the back stack on reset success. The shared layout writes straight into the mutable
 * EditState: the text field stores space-free input in birthdayRange, the eye toggle flips
 * passwordVisible, and a derived length check sets the switch's checked value.
 */
package app.login2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.LoginViewModel
import app.dialog3.BasicDialog
import app.media.ui.ToggleSwitch
import app.screen.BackNavButton
import app.screen.TitleBar
import com.km.login.R
import androidx.compose.foundation.layout.statusBarsPadding
import kotlinx.coroutines.flow.filter
import androidx.navigation.NavController

object SetPasswordScreen {

    @Composable
    fun SetPasswordWithViewModel(
        modifier: Modifier = Modifier,
        viewModel: LoginViewModel,
        navController: NavController
    ) {
        // Keyed on viewModel and navController, so collection restarts if either changes and stops
        // when this composable leaves composition. Without it, a successful reset would not leave
        // the screen.
        LaunchedEffect(viewModel, navController) {
            // Only ResetSuccessEvent values get through, and each one calls navController.popBackStack()
            // again.
            viewModel.events
                .filter { it is LoginViewModel.ResetSuccessEvent }
                .collect {
                    navController.popBackStack()
                }
        }

        // With isReset = true, both the title and the confirm label use login_reset_password.
        SetPasswordContent(
            modifier = modifier.statusBarsPadding(),
            isReset = true,
            state = viewModel.editState,
            onClickBack = { navController.popBackStack() },
            onClickConfirm = { viewModel.resetPasswordFlow() }
        )
    }

    /**
     * Gets the same layout from resetState with isReset = false, so the title is
     * login_set_password and the button reads next. It collects no events, so this composable
     * itself navigates only through the back button.
     */
    @Composable
    fun ResetPasswordScreen(
        modifier: Modifier = Modifier,
        viewModel: LoginViewModel,
        navController: NavController
    ) {
        SetPasswordContent(
            modifier = modifier.statusBarsPadding(),
            isReset = false,
            state = viewModel.resetState,
            onClickBack = { navController.popBackStack() },
            onClickConfirm = { viewModel.finishFlow() }
        )
    }

    /**
     * Holds no state of its own beyond the derived flag. Every action goes through the caller's
     * lambdas or through writes to the passed EditState, so two screens sharing one state object
     * would see each other's edits.
     */
    @Composable
    fun SetPasswordContent(
        modifier: Modifier = Modifier,
        isReset: Boolean = false,
        state: LoginViewModel.EditState,
        onClickBack: () -> Unit,
        onClickConfirm: () -> Unit
    ) {
        // Shown only while state.isLoading is true, and the lambda passed to it is empty.
        if (state.isLoading) BasicDialog({})
        // The outer column gives the back button the full width. The inner column adds 20dp of
        // horizontal padding to everything below it.
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BackNavButton(
                onClickBack = onClickBack
            )
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(20.dp))
                TitleBar {
                    Text(
                        stringResource(
                            if (isReset) R.string.login_reset_password else R.string.login_set_password
                        )
                    )
                }

                Spacer(Modifier.height(20.dp))
                // Joins a 14sp label and an 18sp number in one Text, both the same color. The
                // number is "+" directly followed by nameValue and then phoneValue with no
                // separator, so "ab" and "123" show as "+ab123" and two empty values show just
                // "+".
                Text(
                    buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF111520),
                                fontSize = 14.sp
                            )
                        ) {
                            append(stringResource(R.string.login_auth_phone_num))
                        }

                        withStyle(
                            SpanStyle(
                                color = Color(0xFF111520),
                                fontSize = 18.sp
                            )
                        ) {
                            append("+" + state.nameValue + state.phoneValue)
                        }
                    }
                )

                Spacer(Modifier.height(20.dp))

                // onValueChange removes every space before storing, so typing "ab c" stores "abc"
                // while the copy keeps the incoming selection. The visibility callback stores the
                // negation of the value it receives.
                LoginScreen.showAreaCodeField(
                    value = state.birthdayRange,
                    onValueChange = {
                        state.birthdayRange = it.copy(
                            text = it.text.replace(" ", "")
                        )
                    },
                    placeholder = stringResource(R.string.login_set_password_hint),
                    passwordVisible = state.passwordVisible,
                    onChangePasswordVisible = {
                        state.passwordVisible = !it
                    },
                )

                Spacer(Modifier.height(20.dp))

                // The password needs at least 6 characters before confirming
                val isValid by remember(state) {
                    // remember is keyed on state, so a new state object rebuilds the check.
                    // derivedStateOf recomposes readers only when the comparison flips, for
                    // example at 5 characters (false) to 6 (true). Because spaces are stripped,
                    // "12 345" counts as 5.
                    derivedStateOf {
                        state.birthdayRange.text.length >= 6
                    }
                }

                // onClick forwards straight to onClickConfirm. isValid reaches ToggleSwitch only
                // through checked.
                ToggleSwitch(
                    content = {
                        Text(stringResource(if (isReset) R.string.login_reset_password else R.string.next))
                    },
                    checked = isValid,
                    onClick = {
                        onClickConfirm()
                    }
                )
            }
        }
    }

}
