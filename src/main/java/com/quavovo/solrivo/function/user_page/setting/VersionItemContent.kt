package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

class VersionItemContent(private val state: SettingViewModel.SettingState) {
    @Composable
    fun drawVersion() {
        // Joins the current blacklist size (total) and its limit (count) with a slash, so "3" and
        // "10" show "3/10".
        Text(state.blackListState.total.toString() + "/" + state.blackListState.count)
    }
}
