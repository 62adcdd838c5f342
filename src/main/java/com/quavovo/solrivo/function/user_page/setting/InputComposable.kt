/*
 * Supplies the body of a navigation destination that shows the phone-binding page. renderInput
 * passes on the stored view model and controller and routes the page's phone-bind click, with its
 * string, to onInput. The scope and entry arguments are unused.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavController

class InputComposable(
    private val viewModel: SettingViewModel,
    private val navController: NavController,
    private val onInput: (String) -> Unit,
) {
    @Composable
    fun renderInput(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PhoneBindPage.Screen(
            viewModel = viewModel,
            navController = navController,
            onClickPhoneBind = onInput
        )
    }
}
