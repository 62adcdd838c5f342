/*
 * Renders the cache size string held in the setting state as a single Text, without formatting.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

class CacheItemContent(private val state: SettingViewModel.SettingState) {
    @Composable
    fun drawContent() {
        Text(state.cacheSize)
    }
}
