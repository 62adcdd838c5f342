package com.quavovo.solrivo.function.user_page.setting

import app.account.LoginViewModel
import kotlinx.coroutines.flow.filterIsInstance
import androidx.navigation.NavController

// Goes back each time a reset-success event is emitted.
suspend fun loadCacheCoroutine(
    viewModel: SettingViewModel,
    navController: NavController
) {
    // Returns only when eventFlow completes; cancel the calling coroutine to stop navigating back.
    viewModel.eventFlow.filterIsInstance<LoginViewModel.ResetSuccessEvent>()
        .collect {
            navController.popBackStack()
        }
}
