package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavController

class PhoneBindingComposable(
    private val viewModel: SettingViewModel,
    private val navController: NavController,
    private val onPhoneSubmit: (String) -> Unit,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
    private val thirdAction: () -> Unit,
) {
    @Composable
    fun renderScreen(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The screen's phone row is handled here; its three other rows get the three actions.
        PhoneBindScreen.PhoneBindPage(
            viewModel = viewModel,
            navController = navController,
            onClickPhoneBind = { phone ->
                // A non-empty number opens the bound-phone page; an empty one is passed on.
                if (phone.length > 0) {
                    // This branch skips the constructor's onPhoneSubmit entirely.
                    navController.navigate("已绑定手机页")
                } else {
                    // So this callback only ever receives an empty string.
                    onPhoneSubmit(phone)
                }
            },
            onClickBack = firstAction,
            onSendCodeSuccess = secondAction,
            onSendCodeFailure = thirdAction
        )
    }
}
