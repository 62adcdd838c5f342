package com.quavovo.solrivo.function.user_page.setting

import a1.b_2

import a2.m_2

import androidx.navigation.c_2

import z7.i_2

class SettingRouteWithActions(
    private val viewModel: SettingViewModel,
    private val state: i_2,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
) : Function4<b_2, c_2, m_2?, Int, Unit> {
    override fun invoke(
        scope: b_2,
        it: c_2,
        composer: m_2?,
        changed: Int
    ) {
        // All five callbacks share the type () -> Unit and are passed in constructor order.
        // Swapping two compiles fine but makes the page fire the wrong action.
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
