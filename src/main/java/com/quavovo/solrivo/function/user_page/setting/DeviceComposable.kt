/*
 * Supplies the body of a navigation destination that shows the settings screen. renderDevice
 * ignores its animation scope and back-stack entry and passes on only the stored view model and
 * controller.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavController

class DeviceComposable(
    private val viewModel: SettingViewModel,
    private val navController: NavController,
) {
    @Composable
    fun renderDevice(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SettingScreen.renderSettingsScreen(viewModel = viewModel, navController = navController)
    }
}
