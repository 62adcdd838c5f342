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
        // The screen's onSubmit is handled here, while its own onPhoneSubmit slot gets
        // thirdAction, a separate callback.
        PhoneBindScreen.BindPhoneContent(
            viewModel = viewModel,
            navController = navController,
            onSubmit = { phone ->
                // A non-empty number opens the bound-phone page; an empty one is passed on.
                if (phone.length > 0) {
                    // This branch skips the constructor's onPhoneSubmit entirely.
                    navController.navigate("已绑定手机页")
                } else {
                    // So this callback only ever receives an empty string.
                    onPhoneSubmit(phone)
                }
            },
            clearCallback = firstAction,
            onClear = secondAction,
            onPhoneSubmit = thirdAction
        )
    }
}
