/*
 * Renders SettingSecondPage.renderWithViewModel as a navigation destination's content, from the
 * view model and NavController given at construction.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.animation.AnimatedContentScope

import androidx.compose.runtime.Composer

import androidx.navigation.NavBackStackEntry

import androidx.navigation.NavController

class SettingSecondRouteContent(
    private val viewModel: SettingViewModel,
    private val state: NavController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // The leading null with default mask 1 lets the page use its own default for the first
        // argument.
        SettingSecondPage.renderWithViewModel(
            null,
            viewModel,
            state,
            composer,
            3072,
            1
        )
    }
}
