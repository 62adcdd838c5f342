package app.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.ab.GlobalConfigHelper

/**
 * The welcome page's form: whether the user agreed to the user and privacy agreements (every
 * login option needs it), and whether the uid login icon is offered, which it is while the app
 * runs in the audit state.
 */
class LoginState {
    @set:JvmName("storeAgreementChecked")
    private var agreementChecked by mutableStateOf(false)

    fun isAgreementChecked(): Boolean = agreementChecked

    fun setAgreementChecked(checked: Boolean) {
        agreementChecked = checked
    }

    fun toggleAgreement() {
        agreementChecked = !agreementChecked
    }

    fun isIdLoginEnabled(): Boolean = GlobalConfigHelper.getConfigValue() != 0
}
