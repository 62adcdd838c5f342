/*
 * Supplies the body of a navigation destination that shows the settings page. It passes along only
 * the stored view model and controller, and the scope and back-stack entry arguments are unused.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavController

class NavComposable(
    private val viewModel: SettingViewModel,
    private val navController: NavController,
) {
    @Composable
    fun renderNav(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SettingsPage.SettingsScreen(
            viewModel = viewModel,
            navController = navController
        )
    }
}
