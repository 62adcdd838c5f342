/*
 * Renders the settings screen for a navigation destination. It forwards the stored view model, the
 * controller and the three click callbacks given at construction.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavController

class PageComposable(
    private val viewModel: SettingViewModel,
    private val navController: NavController,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
    private val thirdAction: () -> Unit,
) {
    @Composable
    fun renderPage(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The three callbacks pass through unchanged and in the same order, so renderSettings
        // decides what each one does.
        SettingScreen.renderSettings(
            viewModel = viewModel,
            navController = navController,
            firstAction = firstAction,
            secondAction = secondAction,
            thirdAction = thirdAction
        )
    }
}
