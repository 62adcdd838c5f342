/*
 * Turns events from the settings view model into navigation. A ToResetPasswordPageEvent opens SMS
 * verification with request code 100 and the event's phone and code, so the result returns to
 * SettingActivity.onActivityResult. Every other event is ignored.
 */
package com.quavovo.solrivo.function.user_page.setting

import kotlinx.coroutines.flow.FlowCollector
import app.ui.WalletEvent
import app.account.LoginViewModel
import app.navigation.openSmsVerification

class SmsResultCollector(private val activity: SettingActivity) : FlowCollector<WalletEvent> {
    override suspend fun emit(value: WalletEvent) {
        value.handleResult()
    }

    private fun WalletEvent.handleResult() = when (this) {
        is LoginViewModel.ToResetPasswordPageEvent -> {
            activity.openSmsVerification(
                from = 3,
                requestCode = 100,
                scene = 2,
                phone = phone,
                countryCode = code
            )
        }

        else -> Unit
    }
}
