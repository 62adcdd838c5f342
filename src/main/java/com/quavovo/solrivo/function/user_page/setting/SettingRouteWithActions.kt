/*
 * Bridges a navigation destination's content callback to SettingActionsPage.content, forwarding
 * the captured view model, NavController and five action callbacks along with the composer.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.animation.AnimatedContentScope

import androidx.compose.runtime.Composer

import androidx.navigation.NavBackStackEntry

import androidx.navigation.NavController

class SettingRouteWithActions(
    private val viewModel: SettingViewModel,
    private val state: NavController,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // The callbacks go in constructor order, so reordering the onAction parameters changes
        // which page control fires which action; the leading null and mask 1 leave the first
        // argument at its default.
        SettingActionsPage.content(
            null,
            viewModel,
            state,
            onAction1,
            onAction2,
            onAction3,
            onAction4,
            onAction5,
            composer,
            100663296,
            1
        )
    }
}
