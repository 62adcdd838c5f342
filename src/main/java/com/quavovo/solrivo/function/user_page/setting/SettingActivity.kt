/*
 * Hosts the settings screen in Compose and maps each screen callback to navigation: SMS
 * verification, web pages, the assistant chat or the ping test. In onCreate, the activity sets the
 * content and then collects viewModel.eventFlow through SmsResultCollector, which can open SMS
 * verification with request code 100. onActivityResult receives both verification flows: code 98
 * stores a newly bound mobile, and code 100 hands the verified parts to the view model. onResume
 * asks the view model to reload user info each time the activity comes to the foreground.
 */
package com.quavovo.solrivo.function.user_page.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.km.solrivo.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.ab.ConfigureService
import app.ab.GlobalConfigHelper
import app.config.GlobalConfig
import app.navigation.navTo
import app.navigation.openPingTest
import app.navigation.openSmsVerification
import app.navigation.openWebPageWithDefaults
import app.navigation.toBundle
import app.navigation.withExtras

@AndroidEntryPoint
class SettingActivity : Hilt_SettingActivity() {

    /**
     * One activity-scoped instance is shared by the Compose graph, onActivityResult and the event
     * collector, so state and events stay consistent between them.
     */
    private val viewModel: SettingViewModel by viewModels()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // bind phone
            98 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.run {
                        val mobile = getStringExtra("result_sms_mobile") ?: ""
                        val code = getStringExtra("result_sms_zone_code") ?: ""
                        val token = getStringExtra("result_sms_token") ?: ""
                        // The mobile is joined as "+code-mobile", so code "44" and mobile
                        // "7700900000" give "+44-7700900000"; onBindPhoneClicked splits this same
                        // format back apart. A missing extra becomes an empty string, so the view
                        // model is still called.
                        viewModel.updateMobile("+${code}-${mobile}", token)
                    }
                }
            }
            // reset password via SMS
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.run {
                        val mobile = getStringExtra("result_sms_mobile") ?: ""
                        val code = getStringExtra("result_sms_zone_code") ?: ""
                        val token = getStringExtra("result_sms_token") ?: ""
                        // Unlike request 98, the parts are passed separately rather than joined
                        // into one string.
                        viewModel.setBindInfo(mobile, code, token)
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // onBindPhoneClicked splits on "-": "+44-7700900000" gives code "44" and mobile
            // "7700900000". A value without "-" becomes the whole code, minus "+", with an empty
            // mobile.
            SettingScreen.SettingPageNavGraph(viewModel = viewModel,
                navToBack = {
                    finish()
                },
                onBindPhoneClicked = { mobile ->
                    val phones = mobile.split("-")
                    val code = (phones.getOrNull(0)?:"").replace("+","")
                    val mobile = phones.getOrNull(1)?:""
                    openSmsVerification(
                        phone = mobile,
                        countryCode = code,
                        from = 2,
                        requestCode = 98,
                        scene = 5
                    )
                },
                onUpdatePasswordClicked = {
                    if (viewModel.state.mobile.isNullOrEmpty()) {
                        // With no bound mobile, the user is told to bind one first and sent to the
                        // same bind-phone verification (request 98, scene 5) with empty phone and
                        // code.
                        toast.ToastUtil.show(app.context.AppContextHolder.getContext(), com.km.solrivo.R.string.binding_mobile_phone_number_required_before_setting_password)
                        openSmsVerification(
                            phone = "",
                            countryCode = "",
                            from = 2,
                            requestCode = 98,
                            scene = 5
                        )
                    } else {
                        // With a mobile bound, the view model emits an event that
                        // SmsResultCollector turns into the reset-password SMS flow handled under
                        // request 100.
                        viewModel.emitPhoneEvent()
                    }
                },
                onCancel = {
                    openWebPageWithDefaults(GlobalConfig.cancelAccountUrl)
                },
                onAccountDeactivation = {
                    openWebPageWithDefaults(GlobalConfig.deleteAccountUrl)
                },
                onContactOfficialCustomerAssistant = {
                    val officialId = (GlobalConfigHelper.getConfigFlow().value as ConfigureService.ConfigureResult).assistantUid
                    navTo("/im/c2chat"){
                        // The chat route receives the configured assistant uid, a localized
                        // display name and an isAssistant flag as extras.
                        withExtras(
                            toBundle(
                                "uid" to officialId,
                                "name" to getString(R.string.official_customer_service),
                                "isAssistant" to true
                            )
                        )
                    }
                },
                onLiveServiceClick = {
                    openWebPageWithDefaults(GlobalConfig.liveServiceUrl)
                },
                userProtocolClick = {
                    openWebPageWithDefaults(GlobalConfig.userAgreementUrl)
                },
                privatePolicyClick = {
                    openWebPageWithDefaults(GlobalConfig.pkAnchorUrlPlaceholder)
                },
                useProtocolClick = {
                    openWebPageWithDefaults(GlobalConfig.agreementUrl)
                },
                onGuardianshipAgreementClick = {
                    openWebPageWithDefaults(GlobalConfig.standardAgreementUrl)
                },
                onPingTest = {
                    openPingTest()
                })
        }
        // Collection runs in lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.eventFlow.collect(SmsResultCollector(this@SettingActivity))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets state.mobile, which onUpdatePasswordClicked checks,
        // reflect a binding made in the verification screen.
        viewModel.loadUserInfo()
    }

}
