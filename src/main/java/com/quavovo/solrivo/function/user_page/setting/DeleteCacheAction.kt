/*
 * Passes a delete-cache request straight to the view model's clearCache.
 */
package com.quavovo.solrivo.function.user_page.setting

class DeleteCacheAction(private val viewModel: SettingViewModel) {
    fun deleteCache() {
        viewModel.clearCache()
    }
}
