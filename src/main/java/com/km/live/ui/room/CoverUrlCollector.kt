/*
 * Collects each new cover URL, refreshes the top-view cover with it, then shows a success toast.
 */
package com.km.live.ui.room

import app.util.LocalizedStrings
import com.km.live.R
import toast.ToastUtil

internal suspend fun LiveHostFragment.collectCoverUrl() {
    getLiveViewModelOf().result.collect { url ->
        getLiveViewModelOf().joinResult().value?.owner?.let { owner ->
            with(getBindingOf().panel.topView) {
                updateCover(url, owner.ap_url ?: "")
            }
        }
        // Shown even if no owner exists and the cover was not updated.
        ToastUtil.show(
            activity,
            LocalizedStrings.getInstance().getString(R.string.live_cover_modify_success)
        )
    }
}
