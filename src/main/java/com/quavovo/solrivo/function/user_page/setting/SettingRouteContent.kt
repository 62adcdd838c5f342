/*
 * Adapts a navigation destination's content callback to the settings screen: each invoke draws
 * SettingPage.settingsScreen from the view model and NavController captured at construction,
 * handing on the composer but passing fixed flag constants in place of the incoming changed value.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.animation.AnimatedContentScope

import androidx.compose.runtime.Composer

import androidx.navigation.NavBackStackEntry

import androidx.navigation.NavController

class SettingRouteContent(
    private val viewModel: SettingViewModel,
    private val state: NavController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // Leading null is the defaulted first argument, flagged by the trailing default mask 1
        SettingPage.settingsScreen(
            null,
            viewModel,
            state,
            composer,
            3072,
            1
        )
    }
}
