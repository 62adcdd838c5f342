package com.quavovo.solrivo.function.user_page.setting

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.login2.SetPasswordScreen
import app.media.ui.TopBar
import app.navigation.openPage
import com.km.solrivo.R

/**
 * Settings navigation graph hosted by SettingActivity: the main list, the account page, the about
 * page, notification switches and language choice. Web pages, SMS verification and chats are
 * opened by the activity through the callbacks.
 */
object SettingScreen {

    private const val ROUTE_MAIN = "设置"
    private const val ROUTE_ACCOUNT = "账号设置"
    private const val ROUTE_ABOUT = "关于我们"
    private const val ROUTE_NOTIFY = "通知设置"
    private const val ROUTE_LANGUAGE = "语言设置"
    private const val ROUTE_BOUND_PHONE = "已绑定手机页"
    private const val ROUTE_RESET_PASSWORD = "重置密码"

    @Composable
    fun SettingPageNavGraph(
        viewModel: SettingViewModel,
        navToBack: () -> Unit,
        onBindPhoneClicked: (String) -> Unit,
        onUpdatePasswordClicked: () -> Unit,
        onCancel: () -> Unit,
        onAccountDeactivation: () -> Unit,
        onContactOfficialCustomerAssistant: () -> Unit,
        onLiveServiceClick: () -> Unit,
        userProtocolClick: () -> Unit,
        privatePolicyClick: () -> Unit,
        useProtocolClick: () -> Unit,
        onGuardianshipAgreementClick: () -> Unit,
        onPingTest: () -> Unit,
    ) {
        val navController = rememberNavController()
        LaunchedEffect(viewModel, navController) {
            // A verified phone (ClearFormEvent) opens the new-password page; a reset success
            // leaves it again.
            resetPasswordCoroutine(this, viewModel, navController)
            loadCacheCoroutine(viewModel, navController)
        }
        NavHost(navController = navController, startDestination = ROUTE_MAIN) {
            composable(ROUTE_MAIN) {
                MainPage(
                    viewModel = viewModel,
                    navController = navController,
                    navToBack = navToBack,
                    onContactOfficialCustomerAssistant = onContactOfficialCustomerAssistant,
                    onLiveServiceClick = onLiveServiceClick,
                )
            }
            composable(ROUTE_ACCOUNT) {
                // PhoneBindPage hands its row callbacks on shifted: onClickBack opens the
                // password row, onSendCodeSuccess cancels and onSendCodeFailure deactivates.
                PhoneBindScreen.PhoneBindPage(
                    viewModel = viewModel,
                    navController = navController,
                    onClickPhoneBind = { phone ->
                        // A bound number opens the bound-phone page; an empty one goes straight to
                        // verification.
                        if (phone.isNotEmpty()) {
                            navController.navigate(ROUTE_BOUND_PHONE)
                        } else {
                            onBindPhoneClicked(phone)
                        }
                    },
                    onClickBack = onUpdatePasswordClicked,
                    onSendCodeSuccess = onCancel,
                    onSendCodeFailure = onAccountDeactivation,
                )
            }
            composable(ROUTE_ABOUT) {
                AboutPage(
                    onClickBack = { navController.popBackStack() },
                    userProtocolClick = userProtocolClick,
                    privatePolicyClick = privatePolicyClick,
                    useProtocolClick = useProtocolClick,
                    onGuardianshipAgreementClick = onGuardianshipAgreementClick,
                    onPingTest = onPingTest,
                )
            }
            composable(ROUTE_BOUND_PHONE) {
                PhoneBindPage.Screen(
                    viewModel = viewModel,
                    navController = navController,
                    onClickPhoneBind = onBindPhoneClicked
                )
            }
            composable(ROUTE_RESET_PASSWORD) {
                SetPasswordScreen.SetPasswordContent(
                    modifier = Modifier.statusBarsPadding(),
                    isReset = true,
                    state = viewModel.getPhoneState(),
                    onClickBack = { navController.popBackStack() },
                    onClickConfirm = { viewModel.resetPassword() }
                )
            }
            composable(ROUTE_NOTIFY) {
                SettingsPage.SettingsScreen(viewModel = viewModel, navController = navController)
            }
            composable(ROUTE_LANGUAGE) {
                LanguageSettingScreen.settingsScreen(viewModel = viewModel, navController = navController)
            }
        }
    }

    @Composable
    private fun MainPage(
        viewModel: SettingViewModel,
        navController: NavController,
        navToBack: () -> Unit,
        onContactOfficialCustomerAssistant: () -> Unit,
        onLiveServiceClick: () -> Unit,
    ) {
        val context = LocalContext.current
        val state = viewModel.state
        var showClearCache by remember { mutableStateOf(false) }
        var showLogout by remember { mutableStateOf(false) }

        state.loadingText?.let { LoadingDialog(it) }
        if (showClearCache) {
            ConfirmDialog(
                text = ComposableSingletons.clearingCacheTip,
                confirm = ComposableSingletons.clearText,
                onDismiss = { showClearCache = false },
                onConfirm = {
                    showClearCache = false
                    viewModel.clearCache()
                })
        }
        if (showLogout) {
            ConfirmDialog(
                text = ComposableSingletons.exitLoginTip,
                confirm = ComposableSingletons.exitLoginText,
                onDismiss = { showLogout = false },
                onConfirm = {
                    showLogout = false
                    viewModel.logout()
                })
        }

        Page(title = ComposableSingletons.settingText, onClickBack = navToBack) {
            SettingRow(ComposableSingletons.accountSettingsText, ComposableSingletons.accountSettingsTrailing) {
                navController.navigate(ROUTE_ACCOUNT)
            }
            // The audit build hides the live service entry.
            if (!state.isBusy) {
                SettingRow(ComposableSingletons.liveServiceText, ComposableSingletons.liveServiceTrailing, onLiveServiceClick)
            }
            SettingRow(ComposableSingletons.newText, ComposableSingletons.newTextTrailing) {
                context.startActivity(Intent(context, ScoreManageActivity::class.java))
            }
            SettingRow(ComposableSingletons.privacySettingText, ComposableSingletons.privacySettingTrailing) {
                context.openPage("/setting/privacy")
            }
            SettingRow(ComposableSingletons.noticeSettingText, ComposableSingletons.noticeSettingTrailing) {
                navController.navigate(ROUTE_NOTIFY)
            }
            SettingRow(ComposableSingletons.blackListTitleText, {}) {
                context.openPage("/setting/blackList")
            }
            SettingRow(ComposableSingletons.contactServiceText, {}, onContactOfficialCustomerAssistant)
            SettingRow(ComposableSingletons.langSelectText, ComposableSingletons.langSelectTrailing) {
                navController.navigate(ROUTE_LANGUAGE)
            }
            SettingRow(ComposableSingletons.clearCacheText, { CacheItemContent(state).drawContent() }) {
                showClearCache = true
            }
            SettingRow(LegalTextLambdas.aboutUsText, ComposableSingletons.contactUsTrailing) {
                navController.navigate(ROUTE_ABOUT)
            }
            Spacer(Modifier.height(20.dp))
            SettingRow(ComposableSingletons.exitLoginText, {}) {
                showLogout = true
            }
        }
    }

    @Composable
    private fun AboutPage(
        onClickBack: () -> Unit,
        userProtocolClick: () -> Unit,
        privatePolicyClick: () -> Unit,
        useProtocolClick: () -> Unit,
        onGuardianshipAgreementClick: () -> Unit,
        onPingTest: () -> Unit,
    ) {
        val context = LocalContext.current
        val versionName = remember {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        }
        Page(title = LegalTextLambdas.aboutUsText, onClickBack = onClickBack) {
            SettingRow(LegalTextLambdas.userAgreementText, {}, userProtocolClick)
            SettingRow(LegalTextLambdas.privacyPolicyText, {}, privatePolicyClick)
            SettingRow(LegalTextLambdas.platformTermsText, {}, useProtocolClick)
            SettingRow(LegalTextLambdas.liveStreamingText, {}, onGuardianshipAgreementClick)
            // The version row opens the network ping test.
            SettingRow({ Text(stringResource(R.string.app)) }, { Text(versionName) }, onPingTest)
        }
    }

    @Composable
    private fun Page(
        title: @Composable () -> Unit,
        onClickBack: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            TopBar.WithNavigation(content = title, onClickBack = onClickBack)
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                content()
            }
        }
    }

    @Composable
    private fun SettingRow(
        title: @Composable () -> Unit,
        trailing: @Composable () -> Unit,
        onClick: () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(53.dp)
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            title()
            Spacer(Modifier.weight(1f))
            trailing()
        }
    }

    @Composable
    private fun ConfirmDialog(
        text: @Composable () -> Unit,
        confirm: @Composable () -> Unit,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        AlertDialog(
            onDismissRequest = onDismiss,
            text = text,
            confirmButton = { TextButton(onClick = onConfirm) { confirm() } },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        )
    }

    @Composable
    private fun LoadingDialog(text: String) {
        // Stays up while the state holds a loading text; the view model clears it.
        AlertDialog(onDismissRequest = {}, confirmButton = {}, text = { Text(text) })
    }
}

/** Settings row label followed by a small "new" badge. */
@Composable
fun SettingRowNew(text: String, content: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        content()
        Spacer(Modifier.width(6.dp))
        Text(
            text = text,
            color = Color.White,
            fontSize = 10.sp,
            modifier = Modifier
                .background(Color(0xFFFF4D4F))
                .padding(horizontal = 4.dp)
        )
    }
}
