/*
 * Shows the password-reset form in Compose and closes itself once the reset view model reports
 * success. A collector on resetResults starts before setContent. Confirm calls submitReset, and
 * back simply finishes the activity.
 */
package com.km.login.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import app.account.LoginViewModel
import app.account.ResetPasswordViewModel
import app.login2.SetPasswordScreen
import com.km.core.base.BasicActivity
import kotlinx.coroutines.launch

class SetPasswordActivity : BasicActivity() {

    private val viewModel: ResetPasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collector lives in lifecycleScope, so it is cancelled when the activity is
        // destroyed. Only ResetSuccessEvent is acted on, and any other emission is ignored.
        lifecycleScope.launch {
            viewModel.resetResults.collect {
                if (it is LoginViewModel.ResetSuccessEvent) {
                    finish()
                }
            }
        }
        setContent {
            // The second parameter of the screen is left at its default value.
            SetPasswordScreen.SetPasswordContent(
                modifier = Modifier.background(Color.White).statusBarsPadding(),
                state = viewModel.form, onClickBack = ::finishActivity, onClickConfirm = ::submitPassword)
        }
    }

    private fun finishActivity(){
        finish()
    }

    /**
     * The result is not returned here; it arrives through the resetResults flow collected in
     * onCreate.
     */
    private fun submitPassword() {
        viewModel.submitReset()
    }

}
