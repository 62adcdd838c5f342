package com.quavovo.solrivo.function.user_page.setting

import a1.b_2

import a2.m_2

import androidx.navigation.c_2

import z7.i_2

class SettingRouteContent(
    private val viewModel: SettingViewModel,
    private val state: i_2
) : Function4<b_2, c_2, m_2?, Int, Unit> {
    /**
     * The scope, the entry and the incoming changed flags are all ignored; the page gets only the
     * view model, state and fixed flags.
     */
    override fun invoke(
        scope: b_2,
        it: c_2,
        composer: m_2?,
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
