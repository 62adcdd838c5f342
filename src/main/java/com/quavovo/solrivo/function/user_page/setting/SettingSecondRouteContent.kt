package com.quavovo.solrivo.function.user_page.setting

import a1.b_2

import a2.m_2

import androidx.navigation.c_2

import z7.i_2

class SettingSecondRouteContent(
    private val viewModel: SettingViewModel,
    private val state: i_2
) : Function4<b_2, c_2, m_2?, Int, Unit> {
    override fun invoke(
        scope: b_2,
        it: c_2,
        composer: m_2?,
        changed: Int
    ) {
        // The leading null is the defaulted first argument, flagged by the final mask 1. Incoming
        // changed flags are not passed on.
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
