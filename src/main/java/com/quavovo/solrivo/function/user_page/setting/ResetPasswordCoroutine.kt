/*
 * Launches, in the caller's scope, a collector that navigates to a fixed route on each
 * ClearFormEvent from the view model's event flow. Other event types are dropped.
 */
package com.quavovo.solrivo.function.user_page.setting

import app.account.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import androidx.navigation.NavController

fun resetPasswordCoroutine(
    coroutineScope: CoroutineScope,
    viewModel: SettingViewModel,
    navController: NavController
) {
    coroutineScope.launch {
        viewModel.eventFlow.filterIsInstance<LoginViewModel.ClearFormEvent>()
            .collect {
                navController.navigate("重置密码")
            }
    }
}
