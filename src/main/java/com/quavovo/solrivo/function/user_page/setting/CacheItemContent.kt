package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import widgets.Text

class CacheItemContent(private val state: SettingViewModel.SettingState) {
    @Composable
    fun drawContent() {
        // Shows cacheSize as-is; any formatting must already be in the state.
        Text(state.cacheSize)
    }
}
