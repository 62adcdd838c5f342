package com.quavovo.solrivo.function.user_page.setting

import app.account.LoginViewModel
import kotlinx.coroutines.flow.filterIsInstance
import nav.AppNavController

// Goes back each time a reset-success event is emitted.
suspend fun loadCacheCoroutine(
    viewModel: SettingViewModel,
    navController: AppNavController
) {
    // Returns only when eventFlow completes; cancel the calling coroutine to stop navigating back.
    viewModel.eventFlow.filterIsInstance<LoginViewModel.ResetSuccessEvent>()
        .collect {
            navController.navigateBack()
        }
}
